package com.bradebex.assistant.mvp.presenters;

import android.util.Log;

import com.bradebex.assistant.mvp.view.MakeMoneyIView;
import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.http.myrxsubcribe.MySubscriber;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.mvp.MyRequestListener;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.params.MyUserInfoParams;
import com.bradebex.model.HttpResult;
import com.bradebex.model.bean.BaseCountBean;
import com.bradebex.model.bean.ExChangerMoneyBean;
import com.bradebex.model.bean.HomeListBean;
import com.bradebex.model.bean.QianDaoBean;
import com.bradebex.model.bean.WeServiceUserBean;
import com.bradebex.model.holder.BaseMulDataModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the make-money tab: the task list, the user's figures, sign-in days, the daily
 * video's count, reward records and the gold bean exchange.
 */
public class MakeMoneyPresenter extends BasePresenter<MakeMoneyIView> {
    public static String TAG = "tag_赚钱Presenter";
    /** The daily video's activity on the server. */
    public static final String EVERYDAY_MV = "10";
    /** The list the adapter shows; refreshHome hands it over again when it is reloaded. */
    public List<BaseMulDataModel> list = new ArrayList<>();

    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public void showError(String msg) {
        if (getView() != null) {
            getView().showError(msg);
        }
    }

    public List<BaseMulDataModel> getList() {
        return list;
    }

    private <T> void request(Observable<HttpResult<T>> observable, MyRequestListener<T> listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<T>>(this) {
                    @Override
                    public void onSuccess(HttpResult<T> result) {
                        if (result.getStatusCode() == 200 && getView() != null) {
                            listener.success(result);
                        } else {
                            listener.fail(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        listener.fail(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /** Errors of this presenter's requests go to showError. */
    private abstract class Answer<T> implements MyRequestListener<T> {
        @Override
        public void fail(String msg) {
            Log.i(TAG, "请求失败: " + msg);
            showError(msg);
        }
    }

    /** The task list. */
    public void requestHead() {
        request(HttpMethod.getInstance().homeList(1), new Answer<HomeListBean>() {
            @Override
            public void success(HttpResult<HomeListBean> result) {
                list.clear();
                list.addAll(result.getData().list);
                getView().refreshHome(list, result.getData().pages);
            }
        });
    }

    /** A further page of the task list, added below the rows shown. */
    public void requestPage(int page) {
        request(HttpMethod.getInstance().homeList(page), new Answer<HomeListBean>() {
            @Override
            public void success(HttpResult<HomeListBean> result) {
                list.addAll(result.getData().list);
                getView().addPage(list);
            }
        });
    }

    /** The user's figures, kept in MyUserInfoParams. */
    public void getUserInfoFormMyService(String userId) {
        request(HttpMethod.getInstance().getUserInfo(userId), new Answer<WeServiceUserBean>() {
            @Override
            public void success(HttpResult<WeServiceUserBean> result) {
                WeServiceUserBean data = result.getData();
                WeServiceUserBean.UserBean user = data.getUser();
                MyUserInfoParams.give(user.getTreasureA(), user.getTreasureB(), user.getOpenId(), data.getToday_treasureA(),
                        data.getEx_count(), data.isCan_ex(), user.getInviteCode(), user.getInviteUserId());
                App.userId = user.getId();
                MyUserInfoParams.getInstance().setId(user.getId());
                MyUserInfoParams.getInstance().setCreatedAt(user.getCreatedAt());
                getView().refreshUserInfo(user);
            }
        });
    }

    /** The plays left of an activity; for the daily video, the videos watched today. */
    public void commonCount(String position) {
        commonCount(new Answer<BaseCountBean>() {
            @Override
            public void success(HttpResult<BaseCountBean> result) {
                if (result.getStatusCode() != 200 || getView() == null) {
                    fail(result.getMsg());
                    return;
                }
                if (EVERYDAY_MV.equals(position)) {
                    MyUserInfoParams.evertDayMVCount = result.getData().getLimit_count() - result.getData().getAct_count();
                    getView().refreshDayMv(Integer.parseInt(position), result.getData().getAct_count());
                } else {
                    getView().refreshEvedayTask();
                }
            }
        }, position);
    }

    /** The consecutive days of sign-in. */
    public void lxqdCount() {
        request(HttpMethod.getInstance().lxqdCount(), new Answer<QianDaoBean>() {
            @Override
            public void success(HttpResult<QianDaoBean> result) {
                MyUserInfoParams.getInstance().setLx(result.getData().days);
                MyUserInfoParams.qianDaoToday = result.getData().today;
                getView().startContinuteQianDao(result.getData().days, result.getData().today);
            }
        });
    }

    /**
     * Records what an activity paid, then loads the figures again; with showWin the reward window
     * follows.
     */
    public void commonRecord(String amount, String actId, String from, String extra, boolean showWin) {
        request(HttpMethod.getInstance().record(actId, amount), new Answer<BaseCountBean>() {
            @Override
            public void success(HttpResult<BaseCountBean> result) {
                getUserInfoFormMyService("");
                lxqdCount();
                commonCount(EVERYDAY_MV);
                if (showWin) {
                    getView().showCommonWin((int) Double.parseDouble(amount));
                }
            }
        });
    }

    /** Exchanges gold beans for cash. */
    public void treB_ex_change(int treasureA) {
        request(HttpMethod.getInstance().treB_ex_change(treasureA), new Answer<ExChangerMoneyBean>() {
            @Override
            public void success(HttpResult<ExChangerMoneyBean> result) {
                getView().refreshMyUserInfo(result.getData().getUser());
            }
        });
    }
}
