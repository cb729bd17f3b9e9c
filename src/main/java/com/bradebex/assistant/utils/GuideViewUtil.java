/*
 * Drives one guide overlay inside a host FrameLayout and reuses one set of views (title, amount,
 * message, action button, close icon, ad container) for many prompts: onboarding steps, withdrawal
 * speed-up, sign-in and cash rewards, login and permission prompts. Each public show method calls
 * showView and rewrites the texts. The button's click handler then picks an action by comparing
 * its current text with fixed labels, so the labels set in the show methods and the switch cases
 * must stay identical. Rewarded-video clicks go through loadJHLiVideoAd, whose close callback
 * reads the same label to choose which reward to submit. Both constructors run setView, which
 * finds the views that every other method uses.
 */
package com.bradebex.assistant.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradebex.assistant.MainActivity;
import com.bradebex.assistant.R;
import com.bradebex.assistant.activity.game.GameGGLPreActivity;
import com.bradebex.assistant.mvp.presenters.MainPrsenter;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.params.MyUserInfoParams;
import com.bradebex.baselib.utils.LoadDialogUtil;
import com.bradebex.baselib.utils.PublicMethodUtils;
import com.bradebex.baselib.utils.advutils.AdvertUtil;
import com.bradebex.baselib.utils.advutils.TXInformationFlowAd;
import com.bradebex.baselib.utils.advutils.UIUtils;
import com.bradebex.baselib.utils.jhad.JHInformationAd;
import com.bradebex.baselib.utils.jhad.JHJiLiVideoAd;
import com.bradebex.model.event.SignInEvent;
import com.bradebex.model.event.WithdrawalOptionsEvent;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class GuideViewUtil {


    public Activity mActivity;
    public BasePresenter basePresenter;
    public FrameLayout frameLayout;
    /**
     * Set by the second constructor: 0 starts the onboarding steps, any other value runs showDig,
     * and 2 also selects a different analytics event when the permission button is pressed.
     */
    public int isShowVideo;
    /**
     * 当天开红包剩余次数
     */
    public int cashCont;
    /**
     * 红包金额显示
     */
    public String amountMoney;
    /**
     * 金豆显示
     */
    public String Jindou;
    /**
     * 权限开启提示文字
     */
    public String tisMessage;
    /**
     * This field and the view fields below stay null until setView has looked them up in
     * frameLayout, which both constructors do before returning.
     */
    public FrameLayout flGuideView;
    public TextView tvGuideNum;
    public TextView tvGuideContent;
    public TextView tvGuideTop;
    public Button btnGuideTop;
    public ImageView imgClickClose;
    public RelativeLayout relative_content_parent;
    /**
     * Replaced by a new instance on each loadJHInformationAd call, so only the most recent
     * information-flow ad is referenced here.
     */
    public JHInformationAd jHinformationAd;
    /**
     * Built in stepFour so that only the name of the setting to enable, without its quote marks,
     * is colored red.
     */
    public SpannableString mSpannableString;
    public TXInformationFlowAd txInformationFlowAd;
    /**
     * Keeps its last value between video closes and starts at 0.0, so a bean count that matches no
     * case in adClose submits the previous amount.
     */
    public double cash;


    /**
     * Used for the cash reward flow: it only finds the views and wires the listeners, and shows no
     * content until a show method is called.
     */
    public GuideViewUtil(Activity mActivity, FrameLayout frameLayout, BasePresenter basePresenter, int cashCont) {
        this.mActivity = mActivity;
        this.basePresenter = basePresenter;
        this.frameLayout = frameLayout;
        this.cashCont = cashCont;
        isShowView();
        setView(true);
        Log.e("tag_显示", "------");
    }


    /**
     * Used for the withdrawal guide: after wiring the views, it starts onboarding step one when
     * isShowVideo is 0 and otherwise lets showDig choose a prompt from App.showNum.
     */
    public GuideViewUtil(Activity mActivity, FrameLayout frameLayout, BasePresenter basePresenter, int isShowVideo, String amountMoney) {
        this.mActivity = mActivity;
        this.basePresenter = basePresenter;
        this.frameLayout = frameLayout;
        this.isShowVideo = isShowVideo;
        this.amountMoney = amountMoney;
        isShowView();
        setView(false);
        Log.e("tag_显示", "------2");
    }


    /**
     *  显示
     */
    private void isShowView() {
        // Only the host frame is made visible here, because the inner views are not yet looked up
        // when the constructor calls this.
        frameLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 设置View的初始化
     *
     * @param isTrue 为true时只初始化View，不显示引导内容
     */
    private void setView(boolean isTrue) {
        flGuideView = frameLayout.findViewById(R.id.fl_guide_view);
        tvGuideNum = frameLayout.findViewById(R.id.tv_guide_num);
        tvGuideContent = frameLayout.findViewById(R.id.tv_guide_content);
        tvGuideTop = frameLayout.findViewById(R.id.tv_guide_top);
        btnGuideTop = frameLayout.findViewById(R.id.btn_guide_top);
        imgClickClose = frameLayout.findViewById(R.id.img_click_close);
        relative_content_parent = frameLayout.findViewById(R.id.relative_content_parent);
        // The onboarding and speed-up prompts are shown only after the views are found and before
        // the listeners are set, so a prompt may be visible briefly before its button responds.
        if (!isTrue) {
            if (isShowVideo == 0) {
                stepOne();
            } else {
                showDig();
            }
        }

        // Closing also clears the global App.isShow flag, so other screens can see that the
        // overlay was dismissed.
        imgClickClose.setOnClickListener(v -> {
            hideView();
            App.isShow = false;
        });
        btnGuideTop.setOnClickListener(v -> {
            // The action is chosen by the label currently shown, not by which show method ran, so
            // any label rename in a show method must be repeated in the matching case here.
            String charSequence = btnGuideTop.getText().toString();
            switch (charSequence) {
                // The first two step labels do nothing on click and leave the overlay open;
                // stepTwo and stepThree are expected to be called from elsewhere to move on.
                case "第1步：设定瘦身目标":
                    break;
                case "第2步：兑换运动步数":
                    break;
                case "第3步：赚取黄金豆":
                    hideView();
                    break;
                case "马上登陆":
                    hideView();
                    // A bare Boolean is posted on the event bus, so any subscriber that takes a
                    // Boolean receives this login request.
                    EventBus.getDefault().post(true);
                    break;
                case "马上看视频":
                    hideView();
                    MobclickAgent.onEvent(mActivity, "ng-1th");
                    loadJHLiVideoAd();
                    break;
                case "看视频领取":
                    MobclickAgent.onEvent(mActivity, "Ntips-click");
                    hideView();
                    loadJHLiVideoAd();
                    break;
                case "继续看视频":
                    hideView();
                    MobclickAgent.onEvent(mActivity, "ng-2th");
                    loadJHLiVideoAd();
                    break;
                case "马上观看":
                    hideView();
                    loadJHLiVideoAd();
                    break;
                case "马上开启":
                    hideView();
                    // Settings screens are opened only on API 23 or higher, where runtime
                    // permissions and overlay checks exist; older devices only log.
                    if (Build.VERSION.SDK_INT >= 23) {
                        //跳转权限设置
                        goVivoMainager(App.context);
                    } else {
                        Log.e("tag_获取厂商", "正常响应事件");
                    }
                    if (isShowVideo == 2) {
                        MobclickAgent.onEvent(mActivity, "zq-sp-click");
                    } else {
                        MobclickAgent.onEvent(mActivity, "ng-sp");
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        }, 2000);
                    }
                    break;
                case "马上去提现":
                    // The overlay is hidden first and then rebuilt by stepFour, whose showView
                    // call makes it visible again with the permission prompt.
                    frameLayout.setVisibility(View.GONE);
                    flGuideView.setVisibility(View.GONE);
                    tvGuideContent.setVisibility(View.VISIBLE);
                    stepFour(true);
                    break;
                case "玩玩刮刮卡":
                    hideView();
                    tvGuideContent.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(mActivity, "ng-ggk");
                    Intent intent = new Intent(mActivity, GameGGLPreActivity.class);
                    mActivity.startActivity(intent);
                    break;
                default:
                    break;
            }
        });
    }


    /**
     * 小米
     *
     * @param context
     */
    public static void jumpToPermissionsEditorActivity(Context context) {
        // Tries two security-center editor components in order and falls back to the standard app
        // details screen if both fail to start.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(localIntent);
            } catch (Exception e1) {
                //否则跳转到应用详情
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI has the form package:<this app's package name>, which the app
                // details settings action needs to open this app's page.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        }
    }

    /**
     * 通过反射检测是否允许后台弹出界面（op 10021）
     */
    private boolean canBackgroundStart(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // The op number comes from the doc comment above; it is passed to checkOpNoThrow
            // through reflection because the method taking this op is not called directly.
            Integer op = 10021;
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Integer result = (Integer) method.invoke(ops, op, android.os.Process.myUid(), context.getPackageName());
            // Any reflection or invocation failure returns false, which makes goVivoMainager open
            // the permission editor rather than skip it.
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 跳转通知开启管理
     */
    @SuppressLint("NewApi")
    private void goVivoMainager(Context context) {
        Log.e("tag_获取厂商", android.os.Build.MANUFACTURER);
        // Manufacturer and model are matched by substring: the first branch picks a tab screen for
        // two model families, excluding names containing the Y85A suffix, and a detail screen for
        // the rest.
        if (android.os.Build.MANUFACTURER.contains("vivo")) {
            if ((android.os.Build.MODEL.contains("Y85") && (!android.os.Build.MODEL.contains("Y85A"))) || (android.os.Build.MODEL.contains("vivo Y53L"))) {
                Intent appIntent = new Intent();
                appIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                appIntent.putExtra("packagename", context.getPackageName());
                appIntent.putExtra("tabId", "1");
                context.startActivity(appIntent);
            } else {
                Intent appIntent = new Intent();
                appIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                appIntent.setAction("secure.intent.action.softPermissionDetail");
                appIntent.putExtra("packagename", context.getPackageName());
                context.startActivity(appIntent);
            }
        } else if (android.os.Build.MANUFACTURER.contains("Xiaomi")) {
            //小米
            if (!canBackgroundStart(context)) {
                jumpToPermissionsEditorActivity(context);
            }
        } else {
            Log.e("tag_获取厂商", "为了更好获得提现通知");
            // For manufacturers outside the two matched ones, no settings screen is opened; the
            // overlay permission is only queried and the result is not used.
            Settings.canDrawOverlays(context);
        }

    }


    /**
     * 显示信息流广告
     */
    private void showAd(Activity mActivity, String isSignIn, BasePresenter basePresenter, String source) {

        // The isSignIn and source arguments are passed through to loadJHInformationAd but take no
        // part in the ad request made there.
        Log.e("tag_加载", "显示广告");
        //聚合广告
        loadJHInformationAd(mActivity, isSignIn, basePresenter, source);
    }

    /**
     * 不显示
     */
    private void hideView() {
        frameLayout.setVisibility(View.GONE);
        flGuideView.setVisibility(View.GONE);
        // Hiding the close icon here makes the next showView start its ten-second wait with the
        // icon hidden again.
        imgClickClose.setVisibility(View.GONE);
    }

    /**
     * 显示，10秒后显示关闭按钮
     */
    private void showView() {
        Log.e("tag_显示", "-----------3");
        frameLayout.setVisibility(View.VISIBLE);
        flGuideView.setVisibility(View.VISIBLE);
        // Each call starts its own timer, which ends itself once it has run. The close button
        // lives inside frameLayout, so it is seen only while the overlay is visible.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgClickClose.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 10000);
    }

    //提现加速：看第一个视频
    public void showOne() {
        MobclickAgent.onEvent(mActivity, "ng-sign");
        showView();
        // The balance is read from the static MyUserInfoParams.treasureB at call time, so it
        // reflects the value last stored there.
        tvGuideNum.setText("账户余额" + MyUserInfoParams.treasureB + "元");
        tvGuideContent.setVisibility(View.VISIBLE);
        tvGuideContent.setText("新用户24小时后才可提现\n看2个视频可在5分钟后提现");
        tvGuideTop.setText("提现加速");
        btnGuideTop.setText("马上看视频");
        // Hiding the ad container keeps an ad from a previous prompt from showing under this one.
        relative_content_parent.setVisibility(View.GONE);
    }

    //提现加速：看第二个视频
    public void showTwo() {
        showView();
        tvGuideNum.setText("账户余额" + MyUserInfoParams.treasureB + "元");
        tvGuideContent.setVisibility(View.VISIBLE);
        tvGuideContent.setText("已看完1个视频\n再看1个视频可在5分钟后提现");
        tvGuideTop.setText("提现加速");
        btnGuideTop.setText("继续看视频");
        relative_content_parent.setVisibility(View.GONE);
    }

    //根据剩余次数显示提现加速
    public void showDig() {
        //次数用完则隐藏并发送提现选项事件
        int showNum = App.showNum;
        // App.showNum counts remaining speed-up videos: 2 shows the first prompt, 1 the second, 0
        // or less hides the overlay and posts a WithdrawalOptionsEvent. A value above 2 matches no
        // branch and leaves the overlay contents unchanged.
        if (showNum <= 0) {
            hideView();
            EventBus.getDefault().post(new WithdrawalOptionsEvent());
        } else {
            if (showNum == 1) {
                showTwo();
            } else if (showNum == 2) {
                showOne();
            }
        }
    }


    //新用户礼包
    public void showRedEnvelopes() {
        MobclickAgent.onEvent(mActivity, "Ntips-show");
        showView();
        tvGuideNum.setText("最高9.9元现金");
        tvGuideContent.setText("新用户现金礼包\n观看视频就可领取");
        tvGuideTop.setText("新用户礼包");
        btnGuideTop.setText("看视频领取");
        //调广告
        showAd(mActivity, "5", basePresenter, "11");
    }

    //红包领取成功
    public void showRedEnvelopesSuccess() {
        showView();
        tvGuideNum.setText("+" + amountMoney + "元现金");
        // cashCont is lowered by setAmountMoney; for example, 3 becomes 2 and the text says two
        // chances remain, while 0 switches the button to the scratch-card game.
        if (cashCont != 0) {
            tvGuideContent.setText("现金已经存入账户\n今天还有" + cashCont + "次机会哦");
            btnGuideTop.setText("看视频领取");
        } else {
            tvGuideContent.setText("现金已经存入账户\n红包连续赠送7天哦");
            btnGuideTop.setText("玩玩刮刮卡");
        }
        tvGuideTop.setText("领取成功");
        //调广告
        showAd(mActivity, "5", basePresenter, "11");
    }


    //获取现金
    public void getRedEnvelope(String money) {
        showView();
        tvGuideNum.setText("+" + money + "元现金");
        tvGuideContent.setText("");
        tvGuideContent.setVisibility(View.GONE);
        btnGuideTop.setText("玩玩刮刮卡");
        tvGuideTop.setText("领取成功");
        //调广告
        showAd(mActivity, "5", basePresenter, "11");
    }

    //提现通知设置
    public void stepFour(boolean isShow) {
        showView();
        tvGuideNum.setText("提现通知设置");
        if (android.os.Build.MANUFACTURER.contains("vivo")) {
            tisMessage = "为了更及时获得提现通知\n需要开启“后台弹出界面”";
            mSpannableString = new SpannableString(tisMessage);
            // The span covers indices 17 to 23, end exclusive: 11 characters of the first line
            // plus the newline make 12, the four-character verb brings the opening quote to 16, so
            // the six quoted characters fill 17 to 22. The other branches use the same start with
            // ends 22 and 28 for five and eleven quoted characters.
            mSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 17, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (android.os.Build.MANUFACTURER.contains("Xiaomi")) {
            tisMessage = "为了更及时获得提现通知\n需要开启“后台弹出界面”";
            mSpannableString = new SpannableString(tisMessage);
            mSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 17, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (android.os.Build.MANUFACTURER.contains("OPPO")) {
            tisMessage = "为了更及时获得提现通知\n需要开启“打开悬浮窗”";
            mSpannableString = new SpannableString(tisMessage);
            mSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 17, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            tisMessage = "为了更及时获得提现通知\n需要开启“允许显示在其他应用上层”";
            mSpannableString = new SpannableString(tisMessage);
            mSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 17, 28, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Logs the message length, which helps check the span ends against the text.
        Log.e("tag_String", "" + tisMessage.length());
        tvGuideContent.setText(mSpannableString);
        tvGuideTop.setText("加速成功");
        btnGuideTop.setText("马上开启");
        if (isShow) {
            relative_content_parent.setVisibility(View.GONE);
        } else {
            relative_content_parent.setVisibility(View.GONE);
        }
    }

    //步数第一步
    private void stepOne() {
        showView();
        // The balance in this onboarding step is a fixed literal, unlike showOne and showTwo,
        // which read the stored balance.
        tvGuideNum.setText("账户余额 188.8元");
        tvGuideContent.setText("提现需分6个阶段\n马上开始第1步");
        tvGuideTop.setText("加速成功");
        btnGuideTop.setText("第1步：设定瘦身目标");
    }

    //步数第二步
    public void stepTwo() {
        showView();
        tvGuideNum.setText("+ 3000黄金豆");
        tvGuideContent.setText("设定成功，坚持运动即可提现\n马上开始第2步");
        tvGuideTop.setText("设定成功");
        btnGuideTop.setText("第2步：兑换运动步数");
    }

    //步数第三步
    public void stepThree() {
        showView();
        tvGuideNum.setText("+ 50黄金豆");
        tvGuideTop.setText("兑换成功");
        btnGuideTop.setText("第3步：赚取黄金豆");
    }


    //未登录时提示微信登录
    public void wxLogin() {
        // The login prompt appears only when the stored device number is empty or equals the fixed
        // constant compared here; otherwise the method changes nothing.
        if (TextUtils.isEmpty(MyUserInfoParams.getInstance().getDevNum()) || "00000000-0000-0000-0000-000000000000".equals(MyUserInfoParams.getInstance().getDevNum())) {
            showView();
            tvGuideNum.setText("+188.8元现金");
            tvGuideContent.setText("微信登录后即可查看");
            tvGuideTop.setText("领取成功");
            btnGuideTop.setText("马上登陆");
            relative_content_parent.setVisibility(View.GONE);
        }

    }

    private void loadJHInformationAd(Activity mActivity, String isSign, BasePresenter basePresenter, String score) {
        // Ad type "5" and its id from AdvertUtil are used, and relative_content_parent is passed
        // as the container that holds the ad.
        jHinformationAd = new JHInformationAd(mActivity, 0, "5", AdvertUtil.getJHAdvId("5"), relative_content_parent);
        //加载信息流广告
        jHinformationAd.loadJHInformationAdCallback(UIUtils.getScreenWidth(App.activity) - UIUtils.dip2px(App.activity, 40));
        jHinformationAd.setOnJHinformationAdListener(new JHInformationAd.OnJHinformationAdListener() {
            @Override
            public void loadShow(boolean isShow) {
                // The container is shown only when the ad reports it is showing, so prompts that
                // hid it stay clean when no ad loads.
                if (isShow) {
                    if (relative_content_parent != null) {
                        relative_content_parent.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (relative_content_parent != null) {
                        relative_content_parent.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    //激励视频广告
    private void loadJHLiVideoAd() {
        // The loading dialog opened here is cancelled in loadShow, so it stays up until the ad
        // reports a load result.
        LoadDialogUtil.getInstance(mActivity, "正在加载中", 7).show();
        ((MainActivity) mActivity).getJHJiLiVideoAd().setOnJHJiLiVideoAdListener(new JHJiLiVideoAd.OnJHJiLiVideoAdListener() {
            @Override
            public void adClose() {
                // The label is read when the video closes; hideView does not change button text,
                // so it still names the prompt that started the video.
                if ("看视频领取".equals(btnGuideTop.getText().toString())) {
                    // Cash type "54" is submitted only when the presenter is a MainPrsenter; any
                    // other presenter type skips the reward.
                    if (basePresenter instanceof MainPrsenter) {
                        PublicMethodUtils.submissionCash("54", (MainPrsenter) basePresenter, "guide");
                    }
                } else if ("马上看视频".equals(btnGuideTop.getText().toString()) || "继续看视频".equals(btnGuideTop.getText().toString())) {
                    // The submission for the speed-up videos waits 2 seconds on a one-shot Timer
                    // and then runs on the UI thread.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PublicMethodUtils.submissionCash("52", (MainPrsenter) basePresenter, "guide");
                                }
                            });
                        }
                    }, 2000);
                }else {
                    if ("马上观看".equals(btnGuideTop.getText().toString()) && !TextUtils.isEmpty(Jindou)) {
                        // Jindou holds the bean count stored by signIn; a value that is not a
                        // number makes parseInt throw NumberFormatException here.
                        int i = Integer.parseInt(Jindou);
                        // Each bean count maps to a fixed cash amount; for example, signIn("59")
                        // followed by a closed video sets cash to 1.88.
                        switch (i) {
                            case 159:
                                cash = 2.88;
                                break;
                            case 129:
                                cash = 2.68;
                                break;
                            case 99:
                                cash = 2.38;
                                break;
                            case 79:
                                cash = 2.08;
                                break;
                            case 59:
                                cash = 1.88;
                                break;
                            case 29:
                                cash = 1.08;
                                break;
                            case 19:
                                cash = 0.88;
                                break;
                            default:
                                break;
                        }
                        MainPrsenter mainPrsenter = (MainPrsenter) basePresenter;
                        // The chosen amount is submitted under type "51" and then posted as a
                        // doubled SignInEvent, so listeners see the same amount that was
                        // submitted.
                        PublicMethodUtils.submissionJinDouNum("51", "" + cash, mainPrsenter);

                        SignInEvent signInEvent = new SignInEvent(1);
                        signInEvent.setDoubling(true);
                        signInEvent.setJinDou("" + cash);
                        EventBus.getDefault().post(signInEvent);
                    }
                }

            }

            @Override
            public void loadShow(boolean isShow) {
                // The same loading dialog obtained in loadJHLiVideoAd is cancelled whether or not
                // the ad loaded.
                LoadDialogUtil.getInstance(mActivity, "正在加载中", 7).cancel();
                if (isShow) {
                    // After a video has shown once, App.isFirstPlay is cleared and the next video
                    // is requested with ad id "2", so later clicks call showVideo instead of
                    // loading.
                    App.isFirstPlay = false;
                    ((MainActivity) mActivity).getJHJiLiVideoAd().loadJHJiLiVideoCallback(false, AdvertUtil.getJHAdvId("2"));
                }
            }
        });
        // The first play loads with ad id "3"; later plays show the video requested in loadShow.
        // The casts mean mActivity must be a MainActivity.
        if (App.isFirstPlay) {
            ((MainActivity) mActivity).getJHJiLiVideoAd().loadJHJiLiVideoCallback(true, 0, false, AdvertUtil.getJHAdvId("3"));
        } else {
            ((MainActivity) mActivity).getJHJiLiVideoAd().showVideo(0, false);
        }

    }


    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
        // values to the nearest pixel: 40 dp at density 2.75 gives 110.5, then 110.
        return (int) (dpValue * scale + 0.5f);
    }

    public void accelerateSuccess(int showType) {
        // Visibility is set directly rather than through showView, so no close-icon timer starts
        // and the icon keeps its current state.
        frameLayout.setVisibility(View.VISIBLE);
        flGuideView.setVisibility(View.VISIBLE);
        tvGuideNum.setVisibility(View.VISIBLE);
        tvGuideNum.setText("现在就可提现啦");
        tvGuideContent.setText("进入”我的”页面就可提现");

        // Only 0, 1 and 2 set a title; any other showType leaves the previous title in place.
        if (showType == 0) {
            tvGuideTop.setText("加速成功");
        } else if (showType == 1) {
            tvGuideTop.setText("领取成功");
        } else if (showType == 2) {
            tvGuideTop.setText("兑换成功");
        }

        btnGuideTop.setText("马上去提现");
        relative_content_parent.setVisibility(View.GONE);
    }

    public void signIncash(String jinDouNum) {
        showView();
        tvGuideNum.setText("+" + jinDouNum + "元现金");
        tvGuideContent.setText("");
        tvGuideContent.setVisibility(View.GONE);
        btnGuideTop.setText("玩玩刮刮卡");
        tvGuideTop.setText("签到成功");
        //调广告
        showAd(mActivity, "5", basePresenter, "11");
    }

    //签到
    public void signIn(String jinDouNum) {
        showView();
        tvGuideNum.setText("+" + jinDouNum + "黄金豆");
        tvGuideContent.setText("视频签到领现金红包");
        btnGuideTop.setText("马上观看");
        // The bean count is kept so adClose can convert it to a cash amount after the user watches
        // the video from this prompt.
        Jindou = jinDouNum;
        tvGuideTop.setText("签到成功");
        //调广告
        showAd(mActivity, "5", basePresenter, "11");
    }

    public void setAmountMoney(String amountMoney) {
        this.amountMoney = amountMoney;
        // Each new amount uses up one of today's chances, so showRedEnvelopesSuccess shows the
        // count after this decrement.
        cashCont--;
    }
}
