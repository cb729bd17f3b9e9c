/*
 * Runs a prize-wheel screen that spends a limited number of plays, pays out gold beans and inserts
 * ads between spins. A tap on the clock button calls spin(), the wheel view rotates and reports
 * back through its listener, and playOrShowAd() then either opens a gift dialog with an
 * interstitial or submits the reward and shows the reward popup. Popup buttons lead to a rewarded
 * video, a gift window, a full-screen video or another spin when auto mode is on. EventBus
 * callbacks return ad, box and submission results to this activity. The flags isRunning,
 * boxReward, adShowing and the counters spinCount and playCount are shared by all these paths.
 */
package com.bradebex.assistant.activity.game;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bradebex.assistant.mvp.presenters.GameCirclePresenter;
import com.bradebex.assistant.mvp.view.GameCirclmpl;
import com.bradebex.assistant.utils.ShowPopupUtils;
import com.bradebex.baselib.R;
import com.bradebex.baselib.base.BaseTitleActivity;
import com.bradebex.baselib.manager.CommonSpecialGifeManager;
import com.bradebex.baselib.manager.GamePreferencesManger;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.mvp.CommonWinClickListener;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.params.MyUserInfoParams;
import com.bradebex.baselib.utils.LoadDialogUtil;
import com.bradebex.baselib.utils.PublicMethodUtils;
import com.bradebex.baselib.utils.Utils;
import com.bradebex.baselib.utils.advutils.AdvertUtil;
import com.bradebex.baselib.utils.advutils.MyChaPingAd;
import com.bradebex.baselib.utils.advutils.MyFullVideoAd;
import com.bradebex.baselib.utils.advutils.MySelfNativeAd;
import com.bradebex.baselib.utils.advutils.UIUtils;
import com.bradebex.baselib.utils.jhad.JHChaPingAd;
import com.bradebex.baselib.utils.jhad.JHInformationAd;
import com.bradebex.baselib.utils.jhad.JHJiLiVideoAd;
import com.bradebex.baselib.widget.CirclePanView;
import com.bradebex.baselib.widget.CommonDialog;
import com.bradebex.baselib.widget.GameProgressBar;
import com.bradebex.baselib.widget.GameStateDialog;
import com.bradebex.baselib.widget.GiftDialog;
import com.bradebex.model.bean.AdverdialogBean;
import com.bradebex.model.bean.GameCircleBoxBean;
import com.bradebex.model.event.ChaPingCloseEvent;
import com.bradebex.model.event.LoadErrorJiLiEvent;
import com.bradebex.model.event.SubmissionJinDouNumEvent;

import java.util.Random;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大转盘
 */
public class GameCircleActivity extends BaseTitleActivity<GameCirclmpl, GameCirclePresenter> implements GameCirclmpl {


    /**
     * Tag for every log call in this activity.
     */
    public static String logTag = "tag_大转盘";
    @BindView(R.id.btn_clock)
    public ImageView btnClock;
    @BindView(R.id.circle_pan_view)
    public CirclePanView circlePanView;
    @BindView(R.id.game_progress_bar)
    public GameProgressBar gameProgressBar;
    @BindView(R.id.residue_num)
    public TextView residueNum;
    @BindView(R.id.bottomParent)
    public RelativeLayout bottomParent;
    @BindView(R.id.auToCheck)
    public Switch auToCheck;
    @BindView(R.id.game_circle_parent)
    public RelativeLayout gameCircleParent;
    @BindView(R.id.img_back)
    public ImageView imgBack;
    @BindView(R.id.toolbar_parent)
    public View toolbarParent;
    @BindView(R.id.menu_icon_image)
    public ImageView menuIconImage;
    //是否正在转动
    public boolean isRunning;
    //广告是否显示状态
    public boolean adShowing = false;
    public MySelfNativeAd nativeAd;

    /**
     * Counts spins since the screen opened; it picks forced landing positions in spin() and the ad
     * cadence in the Utils checks and showFullVideoAd().
     */
    public int spinCount = 0;
    /**
     * Shown as the remaining plays. It starts at 50 until refreshPlayNum() replaces it, and it is
     * decremented locally after each reward or gift dialog.
     */
    public int playCount = 50;

    public Timer timer;
    public GameStateDialog stateDialog;

    //是否是 盒子 宝箱触发的广告
    public boolean boxReward;
    //奖励数量
    public int rewardNum;

    /**
     * Chooses between a first load-and-show and showing an already preloaded rewarded video in
     * loadJiLiVideo().
     */
    public boolean isFirstLoad = true;
    //绑定首选项操作
    public GamePreferencesManger preferencesManager;
    public GiftDialog giftDialog;

    public JHInformationAd informationAd;
    public MyFullVideoAd fullVideoAd;
    public MyChaPingAd chaPingAd;

    /**
     * Button text that routes the reward popup to the gift window instead of the full-screen
     * video; both popup callbacks compare against it.
     */
    public String giftLabel = "领取礼物";


    /**
     * Handles ad results on the main thread and is ignored once the screen is finishing or the
     * presenter is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkAdverdialogBean(AdverdialogBean adverdialogBean) {
        if (isFinishing() || mPresenter == null) {
            return;
        }
        if (adverdialogBean.getType() == 110) {
            adShowing = false;
            onSpinStateChanged(true);
        }
        //激励视频 观看
        if (adverdialogBean.getType() == 24) {
            adShowing = false;
            if (boxReward) {
                Log.i(logTag, "我出发了宝箱提交");
                PublicMethodUtils.submissionJinDouNum("40", String.valueOf(50), mPresenter, "大转盘累计", -1, false);
            } else {
                Log.i(logTag, "我出发了非宝箱提交");
                PublicMethodUtils.submissionJinDouNum("41", String.valueOf(rewardNum * 2), mPresenter, "大转盘翻倍", -1, false);
            }
            // Every popup callback resumes auto spin if the switch is on and clears boxReward, so
            // the next spin is treated as a normal one.
            ShowPopupUtils.showActivityReward(this, mPresenter, new CommonWinClickListener() {
                @Override
                public void onCancel(View v) {
                    //自动转盘状态下的转盘操作
                    if (auToCheck.isChecked()) {
                        spin();
                    }
                    boxReward = false;
                }

                @Override
                public void cutDown(int num, CommonDialog commonDialog) {

                }

                @Override
                public void onConfirm(View v) {
                    //自动转盘状态下的转盘操作
                    if (auToCheck.isChecked()) {
                        spin();
                    }
                    boxReward = false;
                }

                @Override
                public void onDismiss() {
                    //自动转盘状态下的转盘操作
                    if (auToCheck.isChecked()) {
                        spin();
                    }
                    boxReward = false;
                }
            }, "奖励", getResources().getString(R.string.jin_dou) + (boxReward ? "50" : (rewardNum * 2)) + " 黄金豆", "继续玩", "", "奖励");
            // Cleared right after the popup is built as well, so a later spin cannot reuse the box
            // amount even before the popup closes.
            boxReward = false;
        }
    }

    /**
     * When the rewarded video fails to load, continues auto spinning as though the video had
     * closed, and drops any pending box reward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadErrorJiLiEvent(LoadErrorJiLiEvent loadErrorJiLiEvent) {
        //自动转盘状态下的转盘操作
        if (auToCheck.isChecked()) {
            spin();
        }
        boxReward = false;
    }

    /**
     * Box claims are accepted only between spins. The preference keyed by the box type makes each
     * box pay once, until refreshPlayNum() clears the flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkGameCircleBoxBean(GameCircleBoxBean gameCircleBoxBean) {
        Log.i(logTag, "isRunning: " + isRunning);
        if (!isRunning) {
            boolean flag = preferencesManager.getBoxForState(gameCircleBoxBean.getType() + "");
            if (flag) {
                return;
            }
            preferencesManager.putBoxForTrue(gameCircleBoxBean.getType() + "");
            // Marks the box as opened on the progress bar so it is drawn as claimed.
            gameProgressBar.getHasDomap().put(gameCircleBoxBean.getType(), true);
            boxReward = true;
            // Passes false so the reward popup clears boxReward on close instead of showing a
            // video or the gift window.
            playOrShowAd(false);
        }
    }


    /**
     * Only a failed submission gives the user feedback, as a toast with the server message;
     * successful types take no further action here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submissionJinDouNumEvent(SubmissionJinDouNumEvent submissionJinDouNumEvent) {
        Log.e("tag_金豆改变 ", "-----" + "大转盘");
        if (submissionJinDouNumEvent.getStatusCode() != 200) {
            Toast.makeText(this, submissionJinDouNumEvent.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (submissionJinDouNumEvent.getType()) {
            case "大转盘":
                break;
            case "猜成语翻倍":
                break;
        }
    }

    /**
     * Closing the interstitial also closes the gift dialog that hosts it, and auto spin resumes
     * only when no full-screen ad is on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chaPingCloseEvent(ChaPingCloseEvent chaPingCloseEvent) {
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
            if (auToCheck.isChecked() && !adShowing) {
                spin();
            }
        }
    }


    /**
     * Takes server counts. The progress bar is set to limit minus plays left, e.g. limit 100 with
     * 97 left gives progress 3.
     */
    @Override
    public void refreshPlayNum(int hasPlayCountL, int limit_count) {
        playCount = hasPlayCountL;
        Log.i(logTag, "hasPlayCountL " + hasPlayCountL + "   limit_count: " + limit_count + "  thread: " + Thread.currentThread().getName());
        // A count of exactly 100 resets every box flag, so the boxes can be claimed again.
        if (playCount == 100) {
            //重置宝箱缓存标识
            preferencesManager.putBoxForFlase();
        }
        residueNum.setText("剩余次数: " + playCount);
        gameProgressBar.setCurrentPorgress(limit_count - hasPlayCountL);
    }


    @Override
    public int getBodyLayoutRes() {
        return R.layout.activity_game_circle;
    }

    @Override
    public boolean noHeadView() {
        return false;
    }

    @Override
    public boolean isUseLayoutRes() {
        return true;
    }

    @Override
    public boolean isShowMediaPlayProgress() {
        return false;
    }

    @Override
    public boolean hasBackHome() {
        return true;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {

    }

    /**
     * ButterKnife must bind first, because everything below uses the bound views.
     */
    @Override
    public void init() {
        ButterKnife.bind(this);
        attachActivity(this);


        setTitle(getResources().getString(R.string.activity_game_circle));
        setTitleColor(Color.WHITE);
        toolbarParent.setBackgroundColor(getResources().getColor(R.color.game_circle_back));
        menuIconImage.setBackgroundColor(getResources().getColor(R.color.game_circle_back));
        Glide.with(this).load(R.mipmap.ic_back).into(imgBack);
        preferencesManager = new GamePreferencesManger(this);


        // Called when the wheel stops, and it drives the reward flow for that spin.
        circlePanView.setListener(new CirclePanView.RotateListener() {
            @Override
            public void value(String s) {

                // With no plays left it returns before isRunning is cleared and the button is
                // re-enabled, so onClick will not start another spin.
                if (playCount <= 0) {//判断剩余次数是否足够
                    showError(getResources().getString(R.string.game_play_number));
                    return;
                }
                if (!isFinishing()) {
                    playOrShowAd(true);
                }
                isRunning = false;
                btnClock.setClickable(true);
                // The feed ad below the wheel is reloaded after every finished spin.
                showInformationAd(bottomParent);
            }
        });
        // Auto spin starts on. The switch's style is set by hand at the next step, because the
        // change listener is attached only afterwards.
        auToCheck.setChecked(true);
        //广告模块
        //加载信息流广告
        showInformationAd(bottomParent);

        onSpinStateChanged(true);
        auToCheck.setSwitchTextAppearance(this, R.style.switchBtn01);

        auToCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    auToCheck.setSwitchTextAppearance(GameCircleActivity.this, R.style.switchBtn01);
                } else {
                    auToCheck.setSwitchTextAppearance(GameCircleActivity.this, R.style.switchBtn02);
                }
            }
        });

    }

    /**
     * Requests the play count under the same code "38" used when ordinary spin rewards are
     * submitted.
     */
    @Override
    public void initRequest() {
        mPresenter.commonCount("38");
    }


    /**
     * Taps are ignored while the wheel is turning.
     */
    @OnClick(R.id.btn_clock)
    public void onClick(View view) {
        if (!isRunning) {
            Log.i(logTag, "转了多少次: " + spinCount);
            spin();
        }

    }

    @OnClick({R.id.menu_icon_image})
    public void onClick() {
        stateDialog = GameStateDialog.Builder(this)
                .setMessage(getResources().getString(R.string.game_circlepan_staet))
                .setTitle(getResources().getString(R.string.activity_state))
                .build();
        stateDialog.shown();
    }

    /**
     * Releases the dialog, the timer and each ad that was created, so none of them outlive the
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stateDialog != null) {
            stateDialog.dismiss();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        //广告模块销毁
        if (nativeAd != null) {
            nativeAd.destory();
        }
        if (chaPingAd != null) {
            chaPingAd.destory();
        }
        if(informationAd!=null){
            informationAd.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public GameCirclePresenter createPresenter() {
        return new GameCirclePresenter();
    }

    /**
     * Locks the button and advances the progress bar by one before rotating. isRunning stays true
     * until the wheel listener clears it.
     */
    public void spin() {
        isRunning = true;
        btnClock.setClickable(false);
        spinCount += 1;
        gameProgressBar.setCurrentPorgress(gameProgressBar.getCurrentPorgress() + 1);
        Random r = new Random();
        // On spins 4 and 8, nextInt(3) gives 0 to 2, which is doubled to position 0, 2 or 4.
        if (spinCount == 4 || spinCount == 8) { //第4次和第8次转到偶数位置
            int index = r.nextInt(3);
            int time = index * 2;
            circlePanView.rotate(time);
            return;
        }
        // Every other spin lands on an odd position: nextInt(2) gives 0 or 1, so the result is 1
        // or 3.
        int time = (r.nextInt(2) * 2) + 1;
        Log.i(logTag, "默认转到的位置是: " + time);
        circlePanView.rotate(time);
    }


    public final void onSpinStateChanged(boolean isReadly) {

    }

    public void attachActivity(Activity activity) {
    }

    /**
     * 展示实体礼物
     */
    public void showSpecialGifeWin() {
        // Opens the shared special-gift window with fixed arguments "6" and 22.
        CommonSpecialGifeManager.getInstance().specialGifeWin(this, mPresenter, "6", String.valueOf(22));
    }

    /**
     * The gift-dialog path skips onSpinFinished(), so the play is spent here instead.
     */
    public void showGiftDialog() {
        playCount -= 1;
        residueNum.setText("剩余次数: " + playCount);
        giftDialog = GiftDialog.Builder(this).setOnCancelClickListener(new GiftDialog.onCancelClickListener() {
            @Override
            public void onClick(View v) {
                if (auToCheck.isChecked() && !adShowing) {
                    spin();
                }
            }
        }).build().shown();
        // The dialog's advert area hosts the interstitial; the ad callbacks later close this
        // dialog.
        ViewGroup advertLayout = giftDialog.getAdvertLayout();
        showChaPingAd(advertLayout, giftDialog);
    }

    /**
     * 提交本次转盘的金豆奖励并弹出奖励弹窗
     */
    public void onSpinFinished(boolean isSlide) {
        // The amount is computed from the plays left and the user's withdrawal setting, and it is
        // also computed for box rewards so the popup can show it.
        rewardNum = Utils.getNum2(playCount, MyUserInfoParams.tixianNum);
        Log.i(logTag, "石否是点开宝箱触发的");
        // Box rewards neither submit under "38" nor spend a play; the box amount is paid only
        // through the rewarded-video event.
        if (!boxReward) {
            PublicMethodUtils.submissionJinDouNum("38", String.valueOf(rewardNum), mPresenter, "大转盘", -1, false);
            playCount -= 1;
            residueNum.setText("剩余次数: " + playCount);
        }
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Utils decides from plays left and spins done whether the secondary button
                    // offers the gift window or just continues play.
                    boolean playChaPingThree = Utils.isPlayChaPingThree(playCount, spinCount);
                    if (playChaPingThree) {
                        showRewardPopup(isSlide, giftLabel);
                    } else {
                        showRewardPopup(isSlide, "继续玩");
                    }
                }
            });
        }

    }

    /**
     * 是否按照当前索引 判断需要无需展示  插屏 或者 全屏
     */
    public final void playOrShowAd(boolean isSlide) {
        if (isFinishing()) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        // Either the gift dialog or the reward flow runs for a spin, never both.
        boolean isPlay = Utils.isPlayChaPing(playCount, spinCount);
        if (isPlay) {
            //插屏广告  一次插屏广告
            showGiftDialog();
        } else {
            onSpinFinished(isSlide);
        }
    }

    public final void showRewardPopup(boolean isSlide, String label) {
        ShowPopupUtils.showActivityReward(this, mPresenter, new CommonWinClickListener() {
            @Override
            public void onCancel(View v) {
                Log.i(logTag, "我这个时候的次数: " + spinCount);
                if (isSlide) {
                    // onCancel reads the pressed button's text, while onDismiss uses the label
                    // argument. In both, the gift label opens the gift window and any other label
                    // may show the full-screen video.
                    if (((TextView) v).getText().equals(giftLabel)) {
                        showSpecialGifeWin();
                    } else {
                        showFullVideoAd();
                    }
                } else {//宝箱提交完金豆结果之后 关闭重置开关
                    boxReward = false;
                    Log.i(logTag, "我进行了宝箱提交");
                }
                //自动转盘状态下的转盘操作
                if (auToCheck.isChecked() && !adShowing && !adShowing && !((TextView) v).getText().equals(giftLabel))
                    spin();
            }

            @Override
            public void cutDown(int num, CommonDialog commonDialog) {

            }

            @Override
            public void onConfirm(View v) {
                //调用激励视频
                loadJiLiVideo();
            }

            @Override
            public void onDismiss() {
                Log.i(logTag, "我这个时候的次数: " + spinCount);
                if (isSlide) {
                    if (label.equals(giftLabel)) {
                        showSpecialGifeWin();
                    } else {
                        showFullVideoAd();
                    }
                } else {//宝箱提交完金豆结果之后 关闭重置开关
                    boxReward = false;
                    Log.i(logTag, "我进行了宝箱提交");
                }
                //自动转盘状态下的转盘操作
                if (auToCheck.isChecked() && !adShowing && !adShowing && !label.equals(giftLabel))
                    spin();
            }
        }, "奖励", getResources().getString(R.string.jin_dou) + rewardNum + " 黄金豆", boxReward ? "金豆翻倍" : getResources().getString(R.string.game_type_label19), label, "奖励");
    }

    /**
     * Loads a fresh interstitial into the given dialog each time. The cast in loadShow requires
     * the dialog to be a GiftDialog, which is what showGiftDialog() passes.
     */
    public final void showChaPingAd(ViewGroup viewGroup, Dialog dialog) {
        JHChaPingAd jhChaPingAd = new JHChaPingAd(this, 1, AdvertUtil.getJHAdvId("4"));
        //加载插屏广告
        jhChaPingAd.loadJHInformationAdCallback();
        jhChaPingAd.setOnJHChaPingAdListener(new JHChaPingAd.OnJHChaPingAdListener() {
            // Ad callbacks are posted to the UI thread before they touch the dialog or spin.
            @Override
            public void close() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            if (auToCheck.isChecked() && !adShowing) {
                                spin();
                            }
                        }
                    }
                });
            }

            @Override
            public void loadShow(boolean isShow) {

                // A shown ad enables the dialog's close control. A failed load closes the dialog
                // at once and continues auto spin.
                if (isShow) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                ((GiftDialog) dialog).showClose();
                            }
                        }
                    });
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (auToCheck.isChecked() && !adShowing) {
                            spin();
                        }
                    }
                }


            }
        });
    }

    public void showFullVideoAd() {

        // Acts only on spins 10, 20, 30 and so on. It opens the gift window and tries the
        // full-screen video, and adShowing stays true only if showVideo() reports it started.
        if (spinCount > 0 && spinCount % 10 == 0) {
            if (mPresenter != null) {
                showSpecialGifeWin();
            }
            //广告展示
            if (fullVideoAd != null) {
                adShowing = true;
                boolean showVideo = fullVideoAd.showVideo();
                if (!showVideo) {
                    adShowing = false;
                }
            }
        }

    }

    /**
     * Does nothing without a container, so loadInformationAd() always receives a view to fill.
     */
    public final void showInformationAd(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        loadInformationAd(viewGroup);
    }

    public final void loadJiLiVideo() {

        // The loading dialog is cancelled in loadShow, whatever the result.
        LoadDialogUtil.getInstance(this, "正在加载中", 7).show();
        // The listener is set before loading or showing, so loadShow reaches it.
        getJHJiLiVideoAd().setOnJHJiLiVideoAdListener(new JHJiLiVideoAd.OnJHJiLiVideoAdListener() {
            @Override
            public void loadShow(boolean b) {
                LoadDialogUtil.getInstance(GameCircleActivity.this, "正在加载中", 7).cancel();
                if (!b) {
                    return;
                }
                // After a successful show, the next video is preloaded with another ad id, and
                // later calls only show it.
                getJHJiLiVideoAd().loadJHJiLiVideoCallback(false, AdvertUtil.getJHAdvId("2"));
                isFirstLoad = false;
            }

            @Override
            public void adClose() {

            }
        });
        if (isFirstLoad) {
            // The first request loads and shows in one call with ad id "3" and type 24, which the
            // reward event checks.
            getJHJiLiVideoAd().loadJHJiLiVideoCallback(true, 24, true, AdvertUtil.getJHAdvId("3"));
        } else {
            getJHJiLiVideoAd().showVideo(24, true);
        }
    }

    /**
     * Destroys the previous feed ad before replacing it, since this runs after every spin.
     */
    public final void loadInformationAd(ViewGroup viewGroup) {
        if (informationAd != null) {
            informationAd.onDestroy();
        }
        informationAd = new JHInformationAd(this, 0, "6", AdvertUtil.getJHAdvId("6"), viewGroup);
        // Requests an ad as wide as the screen, minus a zero-dp margin.
        informationAd.loadJHInformationAdCallback(UIUtils.getScreenWidth(App.activity) - UIUtils.dip2px(App.activity, 0));
        informationAd.setOnJHinformationAdListener(new JHInformationAd.OnJHinformationAdListener() {
            @Override
            public void loadShow(boolean b) {

            }
        });
    }
}
