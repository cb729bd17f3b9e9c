/*
 * Drives the network work of the withdrawal screen. Each public method starts one RxJava request
 * through the HttpMethod singleton, runs it on a background scheduler and handles the reply on the
 * Android main thread, where it updates the WithdrawalIView, shared user state or the EventBus.
 * WeChat login runs as a chain of calls: a successful refreshToken calls getUserInfoFormWx, which
 * calls wxRegister, and a status-200 registration then calls getUserInfoFormMyService to load
 * balance and invite data into MyUserInfoParams and preferences. Withdrawal, invite-code binding,
 * avatar upload and the invitee list are standalone requests. Server replies count as good on
 * statusCode 200, WeChat replies on errcode 0.
 */
package com.bradebex.assistant.mvp.presenters;

import android.text.TextUtils;
import android.util.Log;

import com.bradebex.assistant.mvp.view.WithdrawalIView;
import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.http.myrxsubcribe.MySubscriber;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.params.MyUserInfoParams;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.model.HttpResult;
import com.bradebex.model.bean.CommonActBean;
import com.bradebex.model.bean.FriendsListBean;
import com.bradebex.model.bean.LoginWxBean;
import com.bradebex.model.bean.MoneyBean;
import com.bradebex.model.bean.RenZhengBean;
import com.bradebex.model.bean.SlimmingBaseBean;
import com.bradebex.model.bean.WeServiceUserBean;
import com.bradebex.model.bean.WxRefreshTokenBean;
import com.bradebex.model.bean.WxUserInfo;
import com.bradebex.model.event.AppStartEvent;
import com.bradebex.model.event.TiXianEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Declares no fields of its own. Every value it changes lives in App, MyUserInfoParams,
 * MySharedPreferences, the view, or on the default EventBus.
 */
public class WithdrawalPresenter extends BasePresenter<WithdrawalIView> {
    @Override
    public boolean isUseEventBus() {
        // The EventBus posts below go straight to EventBus.getDefault(), and posting works whether
        // or not this presenter is registered as a subscriber.
        return false;
    }

    @Override
    public void showError(String msg) {

    }
    //刷新token
    public void refreshToken(String appid, String grantType, String refreshToken,String lang) {
        // Subscribes on the shared single-thread scheduler and observes on the main thread, so the
        // getView() calls in the callbacks run on the UI thread.
        HttpMethod.getInstance().refreshAccessToken(appid, grantType, refreshToken)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<WxRefreshTokenBean>(this) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.i("tag_提现Presenter", " refreshToken请求失败: " + e.getMessage());
                        showError("refreshToken请求失败: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(WxRefreshTokenBean response) {
                        // The view receives the refresh and access tokens before errcode is
                        // checked. It is therefore called even when WeChat reports an error, and
                        // then gets whatever token fields the error reply holds.
                        getView().refreshToken(response.getRefresh_token(), response.getAccess_token());
                        if (response.getErrcode() == 0) {
                            Log.i("tag_提现Presenter", "刷新tokenc成功");
                            // Only errcode 0 continues the login chain. The lang argument given to
                            // refreshToken is passed through here unchanged.
                            getUserInfoFormWx(response.getAccess_token(), response.getOpenid(),lang);
                        } else {
                            Log.i("tag_提现Presenter", "刷新token失败: " + response.getErrcode() + "   msg: " + response.getErrmsg());
                            showError("刷新token失败: " + response.getErrmsg() + "  CODE: " + response.getErrcode());
                        }
                    }
                });
    }
    //获取微信用户信息
    public void getUserInfoFormWx(String access_token, String openid,String lang) {
        Log.i("tag_提现Presenter", "openId: " + openid + "    lang: " + lang);
        // Uses the same single-thread scheduler as the token refresh, so this request is
        // subscribed only after the refresh reply has been handled.
        HttpMethod.getInstance().getWxUserInfo(access_token, openid, lang)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<WxUserInfo>(this) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.i("tag_提现Presenter", " getUserInfoFormWx请求失败: " + e.getMessage());
                        showError("getUserInfoFormWx: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(WxUserInfo response) {
                        if (response.getErrcode() == 0) {
                            // The nickname and avatar are posted to EventBus listeners before the
                            // server registration starts. Listeners therefore see them even if
                            // wxRegister later fails.
                            LoginWxBean loginWxBean = new LoginWxBean(true, response.getNickname(), response.getHeadimgurl());
                            EventBus.getDefault().post(loginWxBean);
                            Log.i("tag_提现Presenter", "获取到用户头像地址信息" + response.getNickname() + "---" + response.getHeadimgurl());
                            // The openid comes from this WeChat reply, not from the method
                            // argument. The avatar URL and nickname are sent along for server
                            // registration.
                            wxRegister(response.getOpenid(), "0", response.getHeadimgurl(), response.getNickname());
                        } else {
                            Log.i("tag_提现Presenter", "获取微信用户信息失败: "+response.getErrcode());
                            showError("获取微信用户信息失败: " + response.getErrmsg());
                        }
                    }
                });
    }
    //提交现金
    public void money_ex_change(RenZhengBean renZhengBean) {

        // Runs on a fresh thread for each call rather than the shared single scheduler used by the
        // login chain.
        HttpMethod.getInstance().money_ex_change(renZhengBean)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<MoneyBean>>(this) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.i("tag_提现Presenter", "提交现金失败msg: " + e.getMessage());
                        showError(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onSuccess(HttpResult<MoneyBean> response) {
                        // Status 200 passes the new treasureB balance from the reply's user object
                        // to the view. Any other status hands the server message to
                        // noTixianPermission. A transport error only reaches onFail.
                        if (response.getStatusCode() == 200) {
                            Log.i("tag_提现Presenter", "提现成功: " + response.getData().getUser().getTreasureB());
                            getView().refreshMyMoney(response.getData().getUser().getTreasureB());
                        } else {
                            Log.i("tag_提现Presenter", "提现失败: " + response.getMsg());
                            getView().noTixianPermission(response.getMsg());
                        }
                    }
                });
    }
    //邀请码
    public void invitationCode(String openId, String inviteCode) {

        HttpMethod.getInstance().invitationCode(openId, inviteCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<SlimmingBaseBean>>(this) {
                    @Override
                    public void onCompleted() {
                        Log.e("tag_邀请活动奖励", "onCompleted");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("tag_邀请活动奖励", "onFail" + e.toString());
                        // A failed request is reported as status 0 with a fixed message, so the
                        // view gets exactly one InvitationSucceeded call whether the request fails
                        // or returns.
                        getView().InvitationSucceeded(0,"请求失败");
                    }

                    @Override
                    public void onSuccess(HttpResult<SlimmingBaseBean> response) {
                        if (response.getStatusCode() == 200) {
                            Log.e("tag_邀请活动奖励", "提交成功" + response.toString());
                        }
                        // Called for every returned status, not only 200, so the view must tell
                        // success apart by the code it receives. For example, 200 with the server
                        // message means success.
                        getView().InvitationSucceeded(response.getStatusCode(),response.getMsg());
                    }
                });
    }

    //微信授权登录上次服务器请求数据
    public void wxRegister(String openid, String wxOp, String iconurl, String nickname) {
        // The device number is read from preferences through App.activity and sent with the WeChat
        // identity when registering.
        String devNum = MySharedPreferences.getInstance(App.activity).getDevNum();
        HttpMethod.getInstance().wxRegister(devNum, openid, wxOp, iconurl, nickname)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<SlimmingBaseBean>>(this) {
                    @Override
                    public void onCompleted() {
                        Log.e("tag_微信绑定", "onCompleted取消");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("tag_微信绑定", "onFail" + e.toString());
                        getView().showError("微信登录失败");
                    }

                    @Override
                    public void onSuccess(HttpResult<SlimmingBaseBean> response) {
                        Log.e("tag_微信绑定", response.toString());
                        if (response.getStatusCode() == 200) {
                            // The global user id is set first. AppStartEvent is then posted, and
                            // after that the full profile is fetched, so the balance and invite
                            // data refresh right after each successful registration.
                            App.userId = response.getData().getUser().getId();
                            EventBus.getDefault().post(new AppStartEvent(true, "微信"));
                            getUserInfoFormMyService("");
                            if (response.getData().getIsNew()) {
                                if (!TextUtils.isEmpty(MyUserInfoParams.getInstance().getDevNum()) && !"00000000-0000-0000-0000-000000000000".equals(MyUserInfoParams.getInstance().getDevNum())) {

                                }
                            }
                        } else {
                            // This branch and onFail both report through the view's showError, so
                            // the user sees a message for either kind of failure.
                            getView().showError("微信登录失败: " + response.getMsg());
                        }
                    }
                });
    }
    //获取身上的钱
    public void getUserInfoFormMyService(String userId) {
        // Loads the balance, withdrawal count and invite data from the app server. It is the last
        // step of the login chain and can also be called on its own.
        HttpMethod.getInstance().getUserInfo(userId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<WeServiceUserBean>>(this) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.i("tag_提现Presenter", " getUserInfoFormMyService: " + e.getMessage());
                        showError("getUserInfoFormMyService: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(HttpResult<WeServiceUserBean> weServiceUserBeanHttpResult) {
                        // Both status 200 and non-null data are required. A 200 reply without data
                        // takes the error branch with the server message.
                        if (weServiceUserBeanHttpResult.getStatusCode() == 200 && weServiceUserBeanHttpResult.getData() != null) {
                            // Stores treasureA, treasureB, openId, today's treasureA, the
                            // withdrawal count, the can-withdraw flag, the invite code and the
                            // inviter id in MyUserInfoParams before the individual setters below
                            // run.
                            MyUserInfoParams.give(weServiceUserBeanHttpResult.getData().getUser().getTreasureA(),
                                    weServiceUserBeanHttpResult.getData().getUser().getTreasureB(),
                                    weServiceUserBeanHttpResult.getData().getUser().getOpenId(),
                                    weServiceUserBeanHttpResult.getData().getToday_treasureA(),
                                    weServiceUserBeanHttpResult.getData().getEx_count(),
                                    weServiceUserBeanHttpResult.getData().isCan_ex(),
                                    weServiceUserBeanHttpResult.getData().getUser().getInviteCode(),
                                    weServiceUserBeanHttpResult.getData().getUser().getInviteUserId());
                            int tixian_num = weServiceUserBeanHttpResult.getData().getEx_count();
                            App.userId = weServiceUserBeanHttpResult.getData().getUser().getId();
                            // The id is written both to App.userId and to the MyUserInfoParams
                            // instance. Code reading either one sees the same value after this
                            // reply.
                            MyUserInfoParams.getInstance().setId(weServiceUserBeanHttpResult.getData().getUser().getId());
                            MyUserInfoParams.getInstance().setNewUser(weServiceUserBeanHttpResult.getData().isNewUser());
                            MyUserInfoParams.getInstance().setLx(weServiceUserBeanHttpResult.getData().getUser().getLx());
                            MyUserInfoParams.setInviteCode(weServiceUserBeanHttpResult.getData().getUser().getInviteCode());
                            MyUserInfoParams.setInviteUserId(weServiceUserBeanHttpResult.getData().getUser().getInviteUserId());
                            MyUserInfoParams.getInstance().setCreatedAt(weServiceUserBeanHttpResult.getData().getUser().getCreatedAt());
                            // Persists treasureB in preferences through App.context, so the amount
                            // survives beyond this in-memory state.
                            MySharedPreferences.getInstance(App.context).setAmountMoney(weServiceUserBeanHttpResult.getData().getUser().getTreasureB());
                            Log.i("tag_提现Presenter", "getUserInfoFormMyServicetixian_num： " + tixian_num + "   weServiceUserBeanHttpResult.getData().isNewUser(): " + weServiceUserBeanHttpResult.getData().isNewUser() + "   openid: " + MyUserInfoParams.oppenId);
                            // The view gets MyUserInfoParams.tixianNum and treasureB converted to
                            // a string, read after the stores above.
                            getView().refrengTixianNum(MyUserInfoParams.tixianNum,String.valueOf(weServiceUserBeanHttpResult.getData().getUser().getTreasureB()));
                        } else {
                            showError("获取用户金豆数据失败: " + weServiceUserBeanHttpResult.getMsg());
                        }
                    }
                });
    }

    /**
     * 更换头像
     *
     * @param url
     */
    public void updateHeadImg(String url) {
        // The upload result is only logged. Neither success nor failure is passed to the view or
        // the EventBus.
        HttpMethod.getInstance().updateHeadImg(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<CommonActBean>>(this) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.i("tag_提现Presenter", "头像提交失败");
                    }

                    @Override
                    public void onSuccess(HttpResult<CommonActBean> response) {
                        // Success needs status 200 and non-null data. A 200 reply with null data
                        // is logged as a failure.
                        if (response.getStatusCode() == 200 && response.getData() != null) {
                            Log.i("tag_提现Presenter", "头像提交成功");
                        } else {
                            Log.i("tag_提现Presenter", "头像提交失败");
                        }
                    }
                });
    }

//获取被邀请人列表
public void getFriendsList() {
    // Reports only the number of invitees, posted as a TiXianEvent, not the list itself.
    HttpMethod.getInstance().getInviteList()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MySubscriber<HttpResult<FriendsListBean>>(this) {
                @Override
                public void onCompleted() {
                    Log.e("tag_获取被邀请人列表", "onCompleted取消");
                }

                @Override
                public void onFail(Throwable e) {
                    // A request failure posts 0, so listeners still get an event and can treat it
                    // as no invitees.
                    EventBus.getDefault().post(new TiXianEvent(0));
                    Log.e("tag_获取被邀请人列表", "onFail" + e.toString());
                }

                @Override
                public void onSuccess(HttpResult<FriendsListBean> response) {
                    Log.e("tag_获取被邀请人列表", response.toString());
                    // A non-200 response posts 0, as the failure path does.
                    if (response.getStatusCode() == 200 ) {
                        FriendsListBean friendsListBean = response.getData();

                        // A 200 reply with a list posts its size, for example three invitees post
                        // 3. A missing list posts 0, as do failure and a non-200 status.
                        if (friendsListBean.getInviteList()!=null){
                            EventBus.getDefault().post(new TiXianEvent(friendsListBean.getInviteList().size()));
                        }else {
                            EventBus.getDefault().post(new TiXianEvent(0));
                        }
                    } else {
                        EventBus.getDefault().post(new TiXianEvent(0));
                    }
                }
            });
}


}
