/*
 * Runs the app's main screen: four bottom tabs backed by fragments that share one container, plus
 * overlay layers for guides, a red-envelope prompt and a backdrop shown under interstitial ads.
 * Most behaviour arrives as EventBus events handled on the main thread. Activity counts pick a
 * reward or guide screen, sign-in events build a fresh GuideViewUtil, and network tips open tool
 * activities. onCreate binds views, posts an ongoing notification once per process, registers a
 * receiver for network, power and screen changes, fills the shared rule map and hooks the video
 * SDK callbacks, and onDestroy releases the receiver and callbacks. Static flags in App carry
 * state between this screen and the rest of the app, such as tab lock flags, the red-video
 * counter, isShowJL and channelId.
 */
package com.bradebex.assistant;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bradebex.assistant.activity.NetworkAccelerationActivity;
import com.bradebex.assistant.activity.ScratchDetectionActivity;
import com.bradebex.assistant.activity.SignalEnhancementActivity;
import com.bradebex.assistant.activity.game.GameCaiActivity;
import com.bradebex.assistant.activity.game.GameCircleActivity;
import com.bradebex.assistant.activity.game.GameGGLPreActivity;
import com.bradebex.assistant.activity.game.GameJLActivity;
import com.bradebex.assistant.activity.game.GameSmashEggActivity;
import com.bradebex.assistant.activity.game.GameTreeActivity;
import com.bradebex.assistant.fragment.ConnectFragment;
import com.bradebex.assistant.fragment.MakeMoneyFragment;
import com.bradebex.assistant.fragment.WithdrawalFragment;
import com.bradebex.assistant.mvp.presenters.MainPrsenter;
import com.bradebex.assistant.mvp.view.MainIView;
import com.bradebex.assistant.receiver.NetworkConnectChangedReceiver;
import com.bradebex.assistant.receiver.NotificationBroadcastReceiver;
import com.bradebex.assistant.utils.GuideViewUtil;
import com.bradebex.assistant.utils.MethodDigUtil;
import com.bradebex.assistant.utils.ShowPopupUtils;
import com.bradebex.baselib.PlayEveryDayMVBean;
import com.bradebex.baselib.base.BaseMvpActivity;
import com.bradebex.baselib.base.BaseParams;
import com.bradebex.baselib.manager.MyServicePreferencesManger;
import com.bradebex.baselib.manager.WxSharePreferManager;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.params.ApplicationPrams;
import com.bradebex.baselib.utils.IsUserLoginUtil;
import com.bradebex.baselib.utils.LoadDialogUtil;
import com.bradebex.baselib.utils.MobileInfoUtil;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.baselib.utils.PublicMethodUtils;
import com.bradebex.baselib.utils.RxPermissionUtil;
import com.bradebex.baselib.utils.WifiUtil;
import com.bradebex.baselib.utils.WxUtils;
import com.bradebex.baselib.utils.advutils.AdvertUtil;
import com.bradebex.baselib.utils.advutils.MyChaPingAd;
import com.bradebex.baselib.utils.config.GMAdManagerHolder;
import com.bradebex.baselib.utils.jhad.JHChaPingAd;
import com.bradebex.baselib.utils.jhad.JHFullVideoAd;
import com.bradebex.baselib.utils.jhad.JHJiLiVideoAd;
import com.bradebex.baselib.widget.CustomRoundAngleImageView;
import com.bradebex.model.bean.BasePostManHomeBean;
import com.bradebex.model.bean.LoginServiceBean;
import com.bradebex.model.bean.LoginWxCallBackBean;
import com.bradebex.model.bean.RefreshMyMoneyBean;
import com.bradebex.model.bean.RuleType;
import com.bradebex.model.event.APPAdvEvent;
import com.bradebex.model.event.ActivityPermission;
import com.bradebex.model.event.ActivityTimes;
import com.bradebex.model.event.AppStartEvent;
import com.bradebex.model.event.ChaPingCloseEvent;
import com.bradebex.model.event.CheckModelEvent;
import com.bradebex.model.event.ConnectEvent;
import com.bradebex.model.event.ExposurePreservationEvent;
import com.bradebex.model.event.MethodDigEvent;
import com.bradebex.model.event.NetworkTipsEvent;
import com.bradebex.model.event.SessionStageEvent;
import com.bradebex.model.event.ShowRedVideoEvent;
import com.bradebex.model.event.SignInEvent;
import com.bradebex.model.event.WithdrawalOptionsEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yilan.sdk.data.entity.MediaInfo;
import com.yilan.sdk.ui.configs.YLUIConfig;
import com.yilan.sdk.ui.configs.callback.CommentCallback;
import com.yilan.sdk.ui.configs.callback.LikeCallback;
import com.yilan.sdk.ui.configs.callback.ShareCallback;

import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the MainIView of MainPrsenter, so the presenter's download, failure and token results
 * come back through onUpdateFail, onUpdateProgress, onUpdateSuccess, statrUpdateProgress and
 * refreshToken below.
 */
public class MainActivity extends BaseMvpActivity<MainIView, MainPrsenter> implements MainIView {
    /**
     * Container into which switchFragment adds all four tab fragments; they stay attached and are
     * only hidden or shown afterwards.
     */
    @BindView(R.id.fragment)
    public FrameLayout fragment;

    @BindView(R.id.main_pager)
    public ViewPager  mainPager;

    @BindView(R.id.btn_listitem_creative)
    public Button btnListitemCreative;

    /**
     * Built only by initMethodDigUtil, either in initView once the user-info prompt has been seen,
     * or after a permission result while showUserInfo is 1; cleared again in onDestroy.
     */
    public MethodDigUtil  methodDigUtil;
    /**
     * Holds the presenter returned from createPresenter; most callers check it for null before
     * use.
     */
    public MainPrsenter   mainPresenter;
    /**
     * Kept so onDestroy can pass the same instance to unregisterReceiver that
     * registerNetworkReceiver registered.
     */
    public NetworkConnectChangedReceiver networkReceiver;
    /**
     * Created lazily in initView or shareVideoToWeChat; authWeChat dereferences it directly, so it
     * relies on initView having run first.
     */
    public IWXAPI wxApi;
    /**
     * Created inside statrUpdateProgress; the failure and progress callbacks check it for null
     * because they can arrive before it exists.
     */
    public ProgressDialog progressDialog;


    /**
     * 展示权限弹框状态：0，未展示过，1，已展示
     */
    public int showUserInfo;
    /**
     * Unbound in onDestroy only when it has been set.
     */
    public ServiceConnection  serviceConnection;

    /**
     * Bottom tab bar: each rl_click_* cell switches to one fragment, and selectModel toggles the
     * selected state of its image and text pair.
     */
    @BindView(R.id.lay_modele_view)
    public LinearLayout lyModelView;
    @BindView(R.id.rl_click_one)
    public RelativeLayout rlClickOne;
    @BindView(R.id.img_modle_one)
    public ImageView      imgModleOne;
    @BindView(R.id.tv_modle_one)
    public TextView       tvModleOne;
    @BindView(R.id.rl_click_two)
    public RelativeLayout rlClickTwo;
    @BindView(R.id.img_modle_two)
    public ImageView      imgModleTwo;
    @BindView(R.id.tv_modle_two)
    public TextView       tvModleTwo;
    @BindView(R.id.rl_click_three)
    public RelativeLayout rlClickThree;
    @BindView(R.id.img_modle_three)
    public ImageView      imgModleThree;
    @BindView(R.id.tv_modle_three)
    public TextView       tvModleThree;
    @BindView(R.id.rl_click_four)
    public RelativeLayout rlClickFour;
    @BindView(R.id.img_modle_four)
    public ImageView      imgModleFour;
    @BindView(R.id.tv_modle_four)
    public TextView       tvModleFour;
    @BindView(R.id.img_click_close)
    public ImageView   imgClickClose;
    /**
     * Hidden whenever a sign-in or red-envelope guide is built; tapping it hides the guide
     * backdrop.
     */
    @BindView(R.id.img_close)
    public ImageView imgClose;

    /**
     * Full-screen guide backdrop; methodDigEvent and showRedEnvelopeTips make it visible, and
     * because its click case does nothing, taps on it are consumed without closing it.
     */
    @BindView(R.id.fl_guide_back)
    public FrameLayout     flGuideBack;
    @BindView(R.id.rl_guide_back)
    public RelativeLayout  lyGuideBack;
    @BindView(R.id.tv_guide_content)
    public TextView        tvGuideContent;
    @BindView(R.id.tv_guide_num)
    public TextView        tvGuideNum;
    @BindView(R.id.btn_guide_top)
    public Button          btnGuideTop;
    @BindView(R.id.tv_guide_top)
    public TextView        tvGuideTop;
    @BindView(R.id.fl_guide_view)
    public FrameLayout     flGuideView;

    /**
     * Red-envelope prompt laid over flGuideBack; closed by img_red_close or by a successful reward
     * video in red-envelope mode.
     */
    @BindView(R.id.ly_red_envelopes_view)
    public LinearLayout lyRedEnvelopesView;


    @BindView(R.id.iv_listitem_image)
    public CustomRoundAngleImageView ivListitemImage;
    @BindView(R.id.tv_listitem_ad_title)
    public TextView tvListitemAdTitle;

    /**
     * Backdrop shown under an interstitial ad; hidden when loading fails, when the ad closes, or
     * when a ChaPingCloseEvent arrives.
     */
    @BindView(R.id.rl_back)
    public RelativeLayout rlBack;

    @BindView(R.id.img_red_close)
    public ImageView imgRedClose;
    @BindView(R.id.img_red_open)
    public ImageView imgRedOpen;

    /**
     * Hidden whenever the red-envelope prompt or a sign-in guide appears, so the two overlays
     * never show together.
     */
    @BindView(R.id.rl_wifi_tips)
    public RelativeLayout rlWifiTips;
    @BindView(R.id.relative_content_parent)
    public RelativeLayout relativeContentParent;

    /**
     * Replaced with a new instance on each reward or sign-in event; the previous instance is
     * simply dropped.
     */
    public GuideViewUtil guideViewUtil;

    /**
     * The four tab fragments are created lazily the first time their tab is chosen, then only
     * hidden or shown so their state survives tab switches.
     */
    public ConnectFragment connectFragment;//首页
    public WebFragment     webFragment;//网赚
    public MakeMoneyFragment makeMoneyFragment;//赚钱
    public WithdrawalFragment withdrawalFragment;//提现

    /**
     * Destroyed in onDestroy when it has been set.
     */
    public MyChaPingAd chaPingAd;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void activityPermission(ActivityPermission activityPermission) {
        if (activityPermission.isPermission()) {
            new RxPermissionUtil().getPermission(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void methodDigEvent(MethodDigEvent event) {
        if (!event.isShow()) {
            flGuideBack.setVisibility(View.GONE);
        } else {
            flGuideBack.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkModelEvent(CheckModelEvent checkModelEvent) {
        switchFragment(checkModelEvent.getPositon());
    }

    @OnClick({R.id.rl_click_one, R.id.rl_click_two, R.id.rl_click_three, R.id.rl_click_four, R.id.img_close, R.id.img_red_close, R.id.img_red_open, R.id.fl_guide_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_click_one:
                switchFragment(0);
                break;
            case R.id.rl_click_two:
                if (!App.isShowHomeLockOne) {
                    loadFullVideoAd(1);
                    App.isShowHomeLockOne = true;
                }
                switchFragment(1);
                break;
            case R.id.rl_click_three:
                if (!App.isShowHomeLockTwo) {
                    loadFullVideoAd(1);
                    App.isShowHomeLockTwo = true;
                }
                switchFragment(2);
                break;
            case R.id.rl_click_four:
                if (!App.isShowHomeLockThree) {
                    loadFullVideoAd(1);
                    App.isShowHomeLockThree = true;
                }
                switchFragment(3);
                break;
            case R.id.img_close:
                flGuideBack.setVisibility(View.GONE);
                break;
            // Closing the red envelope removes both the prompt and the backdrop under it.
            case R.id.img_red_close:
                flGuideBack.setVisibility(View.GONE);
                lyRedEnvelopesView.setVisibility(View.GONE);
                break;
            // Plays a reward video in red-envelope mode (type 1), which chains a second video; see
            // loadJiLiVideoAd.
            case R.id.img_red_open:
                loadJiLiVideoAd(1);
                break;
            // Kept as a case so the backdrop takes the click and nothing under it reacts.
            case R.id.fl_guide_back:
                break;
        }
    }

    /**
     * 根据活动次数处理回访奖励、红包与签到
     *
     * @param activtiesEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void activityTimes(ActivityTimes activtiesEvent) {
        int num = activtiesEvent.getContent();
        Log.e("tag_活动", "id:" + activtiesEvent.getActType() + "次数:" + num);
        switch (activtiesEvent.getActType()) {
            case "11":
                // Type "11" gives a return-visit reward only when the count is above zero.
                if (num > 0) {
                    // Math.random() lies in [0,1), so the value lies in [20,51) and the int cast
                    // gives 20 to 50; for example 0.5 gives 15.5 + 20 = 35.5, which becomes 35.
                    int jinbi = (int) ((Math.random() * (51 - 20)) + 20);
                    ShowPopupUtils.showReward(MainActivity.this, "11", mPresenter, "欢迎回来", jinbi +
                            "黄金豆", "奖励", jinbi + "");
                    // The same jinbi value is passed to the popup and to the submission, so the
                    // amount shown matches the amount reported.
                    PublicMethodUtils.submissionJinDouNum("11", jinbi + "", mPresenter, "回访", -1, false);
                }
                break;
            case "54":
                // With no red envelopes left, falls back to querying activity type "11" with the
                // same presenter and the source "main"; otherwise the guide shows num red
                // envelopes.
                if (num == 0) {
                    PublicMethodUtils.getActivityTimes("11", mPresenter, "main");
                } else {
                    guideViewUtil = null;
                    guideViewUtil = new GuideViewUtil(MainActivity.this, flGuideBack, mainPresenter, num);
                    guideViewUtil.showRedEnvelopes();
                }
                break;
            case "52":
                // App.showNum is stored before any branching, so it is updated even when no guide
                // is built. With an empty source nothing else happens. A "guide" source builds a
                // guide with the stored amount, and any other source either posts
                // WithdrawalOptionsEvent when num ≤ 0 or builds the same guide when num is
                // positive.
                App.showNum = num;
                if (num <= 0) {
                    if (!TextUtils.isEmpty(activtiesEvent.getFrom())) {
                        if (activtiesEvent.getFrom().equals("guide")) {
                            guideViewUtil = new GuideViewUtil(MainActivity.this, flGuideBack, mainPresenter, 1,MySharedPreferences.getInstance(MainActivity.this).getAmountMoney());
                        } else {
                            EventBus.getDefault().post(new WithdrawalOptionsEvent());
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(activtiesEvent.getFrom())) {
                        if (activtiesEvent.getFrom().equals("guide")) {
                            guideViewUtil = new GuideViewUtil(MainActivity.this, flGuideBack, mainPresenter, 1,MySharedPreferences.getInstance(MainActivity.this).getAmountMoney());
                        } else {
                            guideViewUtil = new GuideViewUtil(MainActivity.this, flGuideBack, mainPresenter, 1,MySharedPreferences.getInstance(MainActivity.this).getAmountMoney());
                        }
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appAdvEvent(APPAdvEvent appAdvEvent) {
        // Every APPAdvEvent loads the type-0 full-screen video, subject to the channel rules in
        // loadFullVideoAd.
        loadFullVideoAd(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appStartEvent(AppStartEvent appStartEvent) {
        // Only a successful start-up fetches ad info, using BaseParams.isNEW, the current user id
        // and login day, with the source "main".
        if (appStartEvent.isSuccess()) {
            if (mainPresenter != null) {
                mainPresenter.getAdvInfo(BaseParams.isNEW, App.userId + "", App.loginDay + "", "main");
            }
        }
    }

    /**
     * 插屏广告关闭事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chaPingCloseEvent(ChaPingCloseEvent event) {
        // Removes the backdrop that showChaPingAd placed under the interstitial.
        rlBack.setVisibility(View.GONE);
    }


    /**
     * 点击签到（红包）显示提示信息
     *
     * @param signInEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signInEvent(SignInEvent signInEvent) {
        // Type 1 is a sign-in, either doubled or plain; type 2 opens a red envelope; any other
        // type is ignored. Each path hides the Wi-Fi tips and close button before building a
        // type-0 guide and then asks for a balance refresh.
        if (signInEvent.getType() == 1) {
            if (signInEvent.isDoubling()) {
                //导游加倍后领取的业务逻辑
                guideViewUtil = null;
                if (guideViewUtil == null) {
                    rlWifiTips.setVisibility(View.GONE);
                    imgClose.setVisibility(View.GONE);
                    guideViewUtil = new GuideViewUtil(MainActivity.this, flGuideBack, mainPresenter, 0);
                    guideViewUtil.signIncash(signInEvent.getJinDou());
                    // Posted with false, so this activity's own appStartEvent handler skips the
                    // ad-info request; other subscribers still receive it.
                    EventBus.getDefault().post(new AppStartEvent(false, "guid"));
                    EventBus.getDefault().post(new RefreshMyMoneyBean());
                }
            } else {
                //点击签到的业务逻辑
                guideViewUtil = null;
                if (guideViewUtil == null) {
                    rlWifiTips.setVisibility(View.GONE);
                    imgClose.setVisibility(View.GONE);
                    guideViewUtil = new GuideViewUtil(MainActivity.this, flGuideBack, mainPresenter, 0);
                    guideViewUtil.signIn(signInEvent.getJinDou());
                    //刷新我的余额
                    EventBus.getDefault().post(new RefreshMyMoneyBean());
                }
            }
        } else if (signInEvent.getType() == 2) {
            guideViewUtil = null;
            if (guideViewUtil == null) {
                rlWifiTips.setVisibility(View.GONE);
                imgClose.setVisibility(View.GONE);
                guideViewUtil = new GuideViewUtil(MainActivity.this, flGuideBack, mainPresenter, 0);
                guideViewUtil.getRedEnvelope(signInEvent.getJinDou());
                //刷新我的余额
                EventBus.getDefault().post(new RefreshMyMoneyBean());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectEvent(ConnectEvent connectEvent) {
        // getType must not be null, since equals is called on it.
        String connectStatus = connectEvent.getType();
        if (connectStatus.equals("权限")) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setShowRedVideoEvent(ShowRedVideoEvent showRedVideoEvent) {
        //显示红包视频的提示
        if (App.advertBeanList != null && App.advertBeanList.size() > 0) {
            showRedEnvelopeTips();
        }
    }

    /**
     * 提交保存的广告曝光数
     *
     * @param exposurePreservationEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exposurePreservationEvent(ExposurePreservationEvent exposurePreservationEvent) {
        //开屏曝光数
        boolean expRecord = MySharedPreferences.getInstance(MainActivity.this).getExpRecord();
        int expRecordNum = MySharedPreferences.getInstance(MainActivity.this).getExpRecordNum();
        if (expRecord && IsUserLoginUtil.isLogin()) {
            Log.e("tag_开屏曝光", "提交保存的曝光：" + expRecordNum);
            if (mPresenter != null) {
                mPresenter.expRecord("kp", expRecordNum, true);
            }
        }

        //激励曝光数
        boolean jlExpRecord = MySharedPreferences.getInstance(MainActivity.this).getJLExpRecord();
        int jlExpRecordNum = MySharedPreferences.getInstance(MainActivity.this).getJLExpRecordNum();
        if (jlExpRecord && IsUserLoginUtil.isLogin()) {
            Log.e("tag_激励曝光", "提交保存的曝光：" + jlExpRecordNum);
            if (mPresenter != null) {
                mPresenter.expRecord("jl", jlExpRecordNum, true);
            }
        }

        //信息流曝光数
        boolean xxExpRecord = MySharedPreferences.getInstance(MainActivity.this).getXXExpRecord();
        int xxExpRecordNum = MySharedPreferences.getInstance(MainActivity.this).getXXExpRecordNum();
        if (xxExpRecord && IsUserLoginUtil.isLogin()) {
            Log.e("tag_信息流曝光", "提交保存的曝光：" + xxExpRecordNum);
            if (mPresenter != null) {
                mPresenter.expRecord("xx", xxExpRecordNum, true);
            }
        }

        //插屏曝光数
        boolean cpExpRecord = MySharedPreferences.getInstance(MainActivity.this).getCPExpRecord();
        int cpExpRecordNum = MySharedPreferences.getInstance(MainActivity.this).getCPExpRecordNum();
        if (cpExpRecord && IsUserLoginUtil.isLogin()) {
            Log.e("tag_插屏曝光", "提交保存的曝光：" + cpExpRecordNum);
            if (mPresenter != null) {
                mPresenter.expRecord("cp", cpExpRecordNum, true);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(Boolean isLogin) {
        authWeChat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logincallback(LoginWxCallBackBean loginWxCallBackBean) {
        new WxSharePreferManager(this).putWxLang(loginWxCallBackBean.getLang());
        if (mPresenter != null) {
            mPresenter.requeseWxLogin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", loginWxCallBackBean.getCode(),
                    loginWxCallBackBean.getLang(), 0, App.restartLogin.get());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees the flag during its own setup.
        setCanReauestPermission(true);
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, because switchFragment calls selectModel, which
        // uses the bound tab views.
        ButterKnife.bind(this);
        // App.registNotifica makes the ongoing notification post only once per process, even when
        // the activity is recreated.
        if (!App.registNotifica) {
            showNotification();
        }
        initView();
        initRuleMap();
        initYiLan();

        // With ads configured, the red-video prompt is posted unless it was already shown, either
        // as saved in preferences or in this process. Without ads the same check runs, but it is
        // skipped on the "huawei" channel. channelId must not be null here.
        if (App.advertBeanList != null && App.advertBeanList.size() > 0) {
            //视频红点显示
            if (!MySharedPreferences.getInstance(MainActivity.this).getIsShowRed() && !App.isShowRed) {
                EventBus.getDefault().post(new ShowRedVideoEvent());
            }
        } else {
            if (!App.channelId.equals("huawei")) {
                if (!MySharedPreferences.getInstance(MainActivity.this).getIsShowRed() && !App.isShowRed) {
                    EventBus.getDefault().post(new ShowRedVideoEvent());
                }
            }
        }

    }

    /**
     * The share callback forwards the video to WeChat; the comment and like callbacks do nothing,
     * and onCommentShow returns false. All three are unregistered in onDestroy.
     */
    private void initYiLan() {
        //注册分享的回调
        YLUIConfig.getInstance().registerShareCallBack(new ShareCallback() {
            @Override
            public void onShare(Context context, MediaInfo mediaInfo) {
                Log.e("tag_一览分享", "开始调用");
                shareVideoToWeChat(mediaInfo);
            }
        });

        // 注册评论按钮的点击回调
        YLUIConfig.getInstance().registerCommentCallBack(new CommentCallback() {
            @Override
            public boolean onCommentShow(String s) {
                return false;
            }

            @Override
            public void onCommentHide(String s) {
            }

            @Override
            public void onCommentSend(String s) {
            }

            @Override
            public void onCommentClick(String s) {
            }
        });


        // 注册点赞的监听
        YLUIConfig.getInstance().registerLikeCallBack(new LikeCallback() {
            @Override
            public void onLike(String s, boolean b) {
            }
        });
    }

    /**
     * Called from initView on every onCreate, and registers one receiver for Wi-Fi state,
     * connectivity, supplicant changes, power plug and unplug, screen on and off, and unlock. The
     * activity context owns it, so it must be unregistered in onDestroy.
     */
    public final void registerNetworkReceiver() {
        Log.e("tag_mainActivity", "注册广播");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);  //检测wifi的连接状态
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//检测wifi是否开启
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);//接通电源
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);//断开电源
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);//监听锁屏

        intentFilter.addAction(Intent.ACTION_SCREEN_ON);    //屏幕点亮
        intentFilter.addAction(Intent.ACTION_USER_PRESENT); //解锁
        networkReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(networkReceiver, intentFilter);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void showNotification() {
        // The click and dismiss intents target the same receiver with request code 0, but their
        // actions differ, so FLAG_UPDATE_CURRENT keeps them as two separate PendingIntents rather
        // than merging them.
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("type", 2);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent dismissIntent = new Intent(this, NotificationBroadcastReceiver.class);
        dismissIntent.setAction("notification_cancelled");
        dismissIntent.putExtra("type", 2);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(this, 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);

        //通知布局
        RemoteViews expandedView = new RemoteViews(getPackageName(), com.bradebex.assistant.R.layout.item_expanded);
        expandedView.setTextViewText(com.bradebex.assistant.R.id.notify_expanded_title, getResources().getString(com.qq.e.R.string.app_name));
        expandedView.setTextViewText(com.bradebex.assistant.R.id.notify_expanded_content, "让你的网络飞起来");
        expandedView.setImageViewResource(com.bradebex.assistant.R.id.notify_expanded_icon, com.bradebex.baselib.R.drawable.app_log);

        //通知收起布局
        RemoteViews collapsedView = new RemoteViews(getPackageName(), com.bradebex.assistant.R.layout.item_collapsed);
        collapsedView.setTextViewText(R.id.notify_collapsed_title, getResources().getString(com.qq.e.R.string.app_name));
        collapsedView.setTextViewText(R.id.notify_collapsed_content, "让你的网络飞起来");
        collapsedView.setImageViewResource(R.id.notify_collapsed_icon, com.bradebex.baselib.R.drawable.app_log);

        // Custom collapsed and expanded layouts are applied only above API 23; the plain title,
        // icon and text set next are used on every version.
        if (Build.VERSION.SDK_INT > 23) {
            builder.setCustomContentView(collapsedView);//收起布局
            builder.setCustomBigContentView(expandedView);//展开布局
        }
        builder.setContentTitle("WiFi小帮手")
                .setSmallIcon(com.bradebex.baselib.R.drawable.app_log)  // 必须设置
                .setContentText("让你的网络飞起来");

        // The channel, content intent and delete intent are attached only on API 26 and above;
        // creating a channel with an id that already exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            String id = "AppTestNotificationId";
            String name = "AppTestNotificationName";
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);

            builder.setContentIntent(pendingIntent);//设置通知的点击事件
            builder.setDeleteIntent(dismissPendingIntent);//清除通知事件
            builder.setChannelId(id);
        }

        Notification notification = builder.build();
        // FLAG_NO_CLEAR with FLAG_ONGOING_EVENT keeps the notification from being swiped or
        // cleared, and the fixed id 1 makes a repeat post replace it.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        manager.notify(1, notification);
        App.registNotifica = true;
    }

    /**
     * Runs during onCreate: registers the receiver, makes sure the WeChat API exists, then
     * branches on the stored prompt state. It always ends by showing the first tab.
     */
    public final void initView() {
        registerNetworkReceiver();
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        showUserInfo = MySharedPreferences.getInstance(this).getShowUserInfo();
        // 0 means the user-info prompt has not been shown yet, so the prompt comes first.
        // Otherwise the helper is built, an update check runs and the session start is posted.
        if (showUserInfo == 0) {
            showUserTips();
        } else {
            initMethodDigUtil();
            if (mainPresenter != null) {
                mainPresenter.checkUpdate(this);
            }
            EventBus.getDefault().post(new SessionStageEvent());
        }
        switchFragment(0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isUseLayoutRes() {
        return false;
    }

    @Override
    public MainPrsenter createPresenter() {
        mainPresenter = new MainPrsenter();
        return mainPresenter;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void onDestroy() {
        // Releases only what was set up: the helper, the interstitial, a bound service and the
        // receiver. It then detaches the three video SDK callbacks so the SDK stops calling into
        // this destroyed activity.
        super.onDestroy();
        if (methodDigUtil != null) {
            methodDigUtil = null;
        }
        if (chaPingAd != null) {
            chaPingAd.destory();
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        YLUIConfig.getInstance().unRegisterShareCallBack();
        YLUIConfig.getInstance().unregisterCommentCallBack();
        YLUIConfig.getInstance().unregisterLikeCallBack();
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * 加载激励视频
     */
    public final void loadJiLiVideoAd(int type) {
        LoadDialogUtil.getInstance(this, "正在加载中", 7).show();
        getJHJiLiVideoAd().setOnJHJiLiVideoAdListener(new JHJiLiVideoAd.OnJHJiLiVideoAdListener() {
            @Override
            public void loadShow(boolean show) {
                LoadDialogUtil.getInstance(MainActivity.this, "正在加载中", 7).cancel();
                if (show) {
                    // Each successful show starts preloading the next video with ad id key "2", so
                    // the chained second play can use showVideo.
                    getJHJiLiVideoAd().loadJHJiLiVideoCallback(false, AdvertUtil.getJHAdvId("2"));
                    if (type == 1) {
                        Log.e("tag_红包视频", "视频次数" + App.redShoeNum);
                        App.redShoeNum = App.redShoeNum + 1;
                        // The overlay is hidden on the UI thread because the ad SDK may call
                        // loadShow from another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                flGuideBack.setVisibility(View.GONE);
                                lyRedEnvelopesView.setVisibility(View.GONE);
                                if (App.redShoeNum <= 1) {
                                    LoadDialogUtil.getInstance(MainActivity.this, "正在加载中", 7).show();
                                }
                            }
                        });
                    }
                }

            }

            @Override
            public void adClose() {
                if (type == 1) {
                    Log.e("tag_红包视频", "视频次数" + App.redShoeNum);
                    if (App.redShoeNum == 1) {
                        App.isFirstPlay = false;
                        loadJiLiVideoAd(type);
                    } else if (App.redShoeNum > 1) {
                        if (!MySharedPreferences.getInstance(MainActivity.this).getIsShowRed()) {
                            if (mPresenter != null) {
                                mPresenter.commonRecord("0", "53");
                            }
                        }
                    }

                }
            }
        });

        // The first play loads with ad id key "3"; later plays show whatever was preloaded.
        if (App.isFirstPlay) {
            getJHJiLiVideoAd().loadJHJiLiVideoCallback(true, 19, true, AdvertUtil.getJHAdvId("3"));
        } else {
            getJHJiLiVideoAd().showVideo(19, true);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for RxPermissionUtil's request are handled. Indices 0, 3 and 5 follow the
        // order of the requested permission array, so a result array shorter than 6 never reaches
        // the index-5 branch.
        if (requestCode == RxPermissionUtil.REQUEST_CODE) {
            Log.e("tag_权限", "grantResults" + grantResults.length);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Builds the helper here when the prompt was already seen, because initView
                    // skipped it in the first-run branch.
                    if (showUserInfo == 1) {
                        initMethodDigUtil();
                    }
                    for (int i = 0; i < grantResults.length; ++i) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.e("tag_权限", "grantResults" + i + "---" + permissions.toString());
                            if (i == 0) {
                                Log.e("tag_权限", "grantResults[0]");
                                // A grant at index 0 saves the location flag and turns Wi-Fi on if
                                // it is off.
                                MySharedPreferences.getInstance(App.activity).setIsUseLocation(true);
                                WifiUtil mainActwifiUtil = WifiUtil.getInstance(MainActivity.this);
                                if (!mainActwifiUtil.isWifiEnable()) {
                                    mainActwifiUtil.openWifi();
                                }
                            } else if (i == 3) {
                                Log.e("tag_权限", "grantResults[2]");
                                MySharedPreferences.getInstance(App.activity).setIsUseWriteExternal(true);
                            } else if (i == 5) {
                                Log.e("tag_权限", "grantResults[4]");
                                MySharedPreferences.getInstance(App.activity).setIsUsePhoneState(true);

                                // A grant at index 5 marks the device as activated, sends the IMEI
                                // to the server and reports start-up with true, then updates the
                                // ad SDK privacy configuration.
                                MySharedPreferences.getInstance(MainActivity.this).setIsActivation(true);
                                String imei = MobileInfoUtil.getIMEI(MainActivity.this);
                                mainPresenter.updateDev(imei);
                                mainPresenter.appStartUp("1", imei, true, "main");
                                GMMediationAdSdk.updatePrivacyConfig(GMAdManagerHolder.privacyConfigTrue);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 切换Fragment
     *
     * @param position
     */
    public final void switchFragment(int position) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        //先隐藏全部的Fragment
        if (connectFragment != null) {
            fragmentTransaction.hide(connectFragment);
        }

        if (webFragment != null) {
            fragmentTransaction.hide(webFragment);
        }

        if (makeMoneyFragment != null) {
            fragmentTransaction.hide(makeMoneyFragment);
        }

        if (withdrawalFragment != null) {
            fragmentTransaction.hide(withdrawalFragment);
        }

        switch (position) {
            //首页
            case 0:
                if (connectFragment == null) {
                    connectFragment = new ConnectFragment();
                    fragmentTransaction.add(R.id.fragment, connectFragment);
                } else {
                    fragmentTransaction.show(connectFragment);
                }
                selectModel(0);
                break;
            //网赚
            case 1:
                if (webFragment == null) {
                    webFragment = new WebFragment();
                    fragmentTransaction.add(R.id.fragment, webFragment);
                } else {
                    fragmentTransaction.show(webFragment);
                }
                selectModel(1);
                break;
            //赚钱
            case 2:
                if (makeMoneyFragment == null) {
                    makeMoneyFragment = new MakeMoneyFragment();
                    fragmentTransaction.add(R.id.fragment, makeMoneyFragment);
                } else {
                    fragmentTransaction.show(makeMoneyFragment);
                }
                selectModel(2);
                break;
            //提现
            case 3:
                if (withdrawalFragment == null) {
                    withdrawalFragment = new WithdrawalFragment();
                    fragmentTransaction.add(R.id.fragment, withdrawalFragment);
                } else {
                    fragmentTransaction.show(withdrawalFragment);
                }
                selectModel(3);
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Pairs a jump type with the class to open for one entry of the rule map.
     */
    public final RuleType newRuleType(int type, Class myclass) {
        RuleType ruleType = new RuleType();
        ruleType.setTz_type(type);
        ruleType.setMyclass(myclass);
        return ruleType;
    }

    public final void initMethodDigUtil() {
        // Needs the model view and close button already bound; also turns Wi-Fi on when it is off.
        methodDigUtil = new MethodDigUtil(MainActivity.this, lyModelView, imgClose);
        WifiUtil mainActwifiUtil = WifiUtil.getInstance(MainActivity.this);
        if (!mainActwifiUtil.isWifiEnable()) {
            mainActwifiUtil.openWifi();
        }
    }

    /**
     * Clears the shared rule map before refilling it, so a recreated activity leaves no stale
     * entries. The six game keys use type 0, "dayVedio" 1, "sign" 2, "web_link" 3 and "act_yx" 4.
     * Nothing is filled when the map is null.
     */
    public final void initRuleMap() {
        Log.e("tag_initRule", "初始化ruleMap");
        if (ApplicationPrams.ruleMap != null) {
            ApplicationPrams.ruleMap.clear();
            ApplicationPrams.ruleMap.put("act_ccy", newRuleType(0, GameCaiActivity.class));
            ApplicationPrams.ruleMap.put("act_dzp", newRuleType(0, GameCircleActivity.class));
            ApplicationPrams.ruleMap.put("act_yyy", newRuleType(0, GameTreeActivity.class));
            ApplicationPrams.ruleMap.put("act_zjd", newRuleType(0, GameSmashEggActivity.class));
            ApplicationPrams.ruleMap.put("act_jl", newRuleType(0, GameJLActivity.class));
            ApplicationPrams.ruleMap.put("act_ggl", newRuleType(0, GameGGLPreActivity.class));
            ApplicationPrams.ruleMap.put("dayVedio", newRuleType(1, PlayEveryDayMVBean.class));
            ApplicationPrams.ruleMap.put("sign", newRuleType(2, PlayEveryDayMVBean.class));
            ApplicationPrams.ruleMap.put("web_link", newRuleType(3, WebActivity.class));
            ApplicationPrams.ruleMap.put("act_yx", newRuleType(4, GameSmashEggActivity.class));
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen clears App.isHome. The interstitial shows only while
        // App.isShowJL is 1, and a successful interstitial sets it to 0, so it does not repeat
        // until something sets the flag again. The "huawei" channel with an empty ad list is
        // skipped.
        App.isHome = false;
        if (App.isShowJL == 1) {
            if (App.advertBeanList != null && App.advertBeanList.size() > 0) {
                showChaPingAd();
            } else {
                if (!App.channelId.equals("huawei")) {
                    showChaPingAd();
                }
            }
        }
    }

    /**
     * Type 0 and type 1 each pick one full-video ad id, and other types load nothing. When the ad
     * list is empty, the "huawei", "oppo" and "vivo" channels load nothing either.
     */
    public void loadFullVideoAd(int type) {
        Log.e("tag_MainActivity", "开始加载广告");

        if (App.advertBeanList != null && App.advertBeanList.size() > 0) {
            if (type == 0) {
                new JHFullVideoAd(MainActivity.this, "YOUR_FULL_VIDEO_AD_ID_1", true).loadAdWithCallback();
            } else if (type == 1) {
                new JHFullVideoAd(MainActivity.this, "YOUR_FULL_VIDEO_AD_ID_2", true).loadAdWithCallback();
            }
        } else {
            if (!App.channelId.equals("huawei") && !App.channelId.equals("oppo") && !App.channelId.equals("vivo")) {
                if (type == 0) {
                    new JHFullVideoAd(MainActivity.this, "YOUR_FULL_VIDEO_AD_ID_1", true).loadAdWithCallback();
                } else if (type == 1) {
                    new JHFullVideoAd(MainActivity.this, "YOUR_FULL_VIDEO_AD_ID_2", true).loadAdWithCallback();
                }
            }
        }
    }

    /**
     * Clears all four tab highlights and then sets the one for postion; a value outside 0–3 leaves
     * every tab unselected.
     */
    public final void selectModel(int postion) {
        imgModleOne.setSelected(false);
        tvModleOne.setSelected(false);
        imgModleTwo.setSelected(false);
        tvModleTwo.setSelected(false);
        imgModleThree.setSelected(false);
        tvModleThree.setSelected(false);
        imgModleFour.setSelected(false);
        tvModleFour.setSelected(false);
        switch (postion) {
            case 0:
                tvModleOne.setSelected(true);
                imgModleOne.setSelected(true);
                break;
            case 1:
                tvModleTwo.setSelected(true);
                imgModleTwo.setSelected(true);
                break;
            case 2:
                tvModleThree.setSelected(true);
                imgModleThree.setSelected(true);
                break;
            case 3:
                tvModleFour.setSelected(true);
                imgModleFour.setSelected(true);
                break;
        }
    }


    /**
     * 显示插屏广告
     */
    public void showChaPingAd() {
        // The backdrop goes up before loading so the screen stays covered while the ad loads; the
        // load listener or the close event removes it.
        rlBack.setVisibility(View.VISIBLE);
        loadChaPingAd();
    }

    /**
     * 加载插屏广告
     */
    public final void loadChaPingAd() {
        // A new interstitial is built on each call with ad id key "4". A successful show clears
        // App.isShowJL, and a failure removes the backdrop at once.
        JHChaPingAd jhChaPingAd = new JHChaPingAd(MainActivity.this, 1, AdvertUtil.getJHAdvId("4"));
        jhChaPingAd.loadJHInformationAdCallback();
        jhChaPingAd.setOnJHChaPingAdListener(new JHChaPingAd.OnJHChaPingAdListener() {
            @Override
            public void loadShow(boolean show) {
                if (show) {
                    App.isShowJL = 0;
                } else {
                    rlBack.setVisibility(View.GONE);
                }
            }

            @Override
            public void close() {
                rlBack.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onUpdateFail(final int errorInfo, final String info) {
        Log.e("tag_下载", "失败errorInfo " + errorInfo + "info" + info);
        // Posted to the UI thread because the dialog may only be dismissed there; showError is
        // empty in this class, so dismissing the dialog is the only visible effect.
        runOnUiThread(() -> {
            showError(info);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 下载进度
     *
     * @param progress
     */
    @Override
    public void onUpdateProgress(int progress) {
        if (progressDialog != null) {
            // Progress is shown against a maximum of 100, so values are treated as percentages.
            progressDialog.setProgress(progress);
        }
        Log.e("tag_下载", "进度为: " + progress);
    }

    /**
     * 下载成功
     *
     * @param installIntent
     */
    @Override
    public void onUpdateSuccess(Intent installIntent) {
        //下载成功
        progressDialog.dismiss();
        startActivity(installIntent);
    }

    @Override
    public void statrUpdateProgress() {
        Log.e("tag_下载", "开始");
        //开始加载进度
        runOnUiThread(() -> {
            progressDialog = new ProgressDialog(MainActivity.this);
            // The key listener consumes only the search key; together with setCancelable(false),
            // this keeps the dialog up until the download ends.
            progressDialog.setOnKeyListener((dialog, keyCode, event) -> (keyCode == KeyEvent.KEYCODE_SEARCH));
            progressDialog.setTitle("请稍等");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在玩命下载中......");
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.show();
        });

    }

    @Override
    public void refreshToken(String refreshToken, String openId, String userId) {
        WxSharePreferManager wxSharePreferManager = new WxSharePreferManager(this);
        wxSharePreferManager.putWxRefrshToken(refreshToken);
        wxSharePreferManager.putWxOpenId(openId);
        wxSharePreferManager.putFirstLogin(true);
        MyServicePreferencesManger servicePreferencesManger = MyServicePreferencesManger.newInstance(this);
        servicePreferencesManger.putAppToken("");
        servicePreferencesManger.putMyServerUserId(userId);
        EventBus.getDefault().post(new LoginServiceBean(true));
        EventBus.getDefault().post(new BasePostManHomeBean());//刷新首页
        if (mPresenter != null) {
            mPresenter.getAdvInfo(BaseParams.isNEW, userId + "", App.loginDay + "", "main");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sessionStageEvent(SessionStageEvent sessionStageEvent) {
        // Picks the device id for the start-up report. An empty stored number sends the IMEI. A
        // stored number equal to the fixed string below sends App.randomDev instead, and any other
        // value sends the IMEI. All three pass false, unlike the permission path, which passes
        // true.
        if (TextUtils.isEmpty(MySharedPreferences.getInstance(MainActivity.this).getDevNum())) {
            String imei = MobileInfoUtil.getIMEI(this);
            if (mainPresenter != null) {
                mainPresenter.appStartUp("1", imei, false, "main");
            }
        } else {
            if ("00000000-0000-0000-0000-000000000000".equals(MySharedPreferences.getInstance(MainActivity.this).getDevNum())) {
                if (mainPresenter != null) {
                    mainPresenter.appStartUp("1", App.randomDev, false, "main");
                }
            } else {
                String imei = MobileInfoUtil.getIMEI(this);
                if (mainPresenter != null) {
                    mainPresenter.appStartUp("1", imei, false, "main");
                }
            }
        }
    }

    /**
     * 显示红包视频提示
     */
    public final void showRedEnvelopeTips() {
        // App.isShowRed stops onCreate from posting the prompt again in this process.
        App.isShowRed = true;
        rlWifiTips.setVisibility(View.GONE);
        flGuideBack.setVisibility(View.VISIBLE);
        lyRedEnvelopesView.setVisibility(View.VISIBLE);
        // The close button appears only after 10000 ms; the Timer runs on its own thread, so the
        // view change is posted back to the UI thread.
        Timer time = new Timer();
        time.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgRedClose.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 10000);
    }

    //授权微信登录
    public final void authWeChat() {
        Log.i("tag_main", "regToWx： 微信授权");
        // Without WeChat installed it only shows a toast and returns. The state is the package
        // name followed by the current milliseconds, so each request gets a distinct value.
        // logincallback later handles the LoginWxCallBackBean that carries the resulting code and
        // language.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = getPackageName() + String.valueOf(System.currentTimeMillis());
        Log.i("tag_main", req.state);
        wxApi.sendReq(req);

    }

    /**
     * 分享视频到微信好友
     */
    public void shareVideoToWeChat(MediaInfo mediaInfo) {
        // Creates and registers the API when initView has not run yet. The message carries the
        // video's share URL, its title and its publish date as the description, with the app icon
        // as a PNG thumbnail, and goes to a single chat (WXSceneSession).
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = mediaInfo.getShare_url();     //实际上是视频的 share_url
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = mediaInfo.getTitle();
        msg.description = mediaInfo.getPublish_date();

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_log);
        msg.thumbData = bitmapToPngBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WxUtils.buildTransaction("video");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. With recycle true the bitmap cannot
     * be used after this call. An exception from closing the stream is only printed, and the bytes
     * are still returned.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkTipsEvent(NetworkTipsEvent networkTipsEvent) {
        Intent intent = new Intent();
        int stage = networkTipsEvent.getStage();
        // Stage 0 opens signal enhancement and stage 1 network acceleration, both passing the
        // promote value; stage 2 opens scratch detection without extras; any other stage opens
        // nothing.
        switch (stage) {
            case 0:
                intent.setClass(MainActivity.this, SignalEnhancementActivity.class);
                intent.putExtra("promote",networkTipsEvent.getPromote());
                startActivity(intent);
                break;
            case 1:
                intent.setClass(MainActivity.this, NetworkAccelerationActivity.class);
                intent.putExtra("promote",networkTipsEvent.getPromote());
                startActivity(intent);
                break;
            case 2:
                intent.setClass(MainActivity.this, ScratchDetectionActivity.class);
                startActivity(intent);
                break;
        }
    }


}
