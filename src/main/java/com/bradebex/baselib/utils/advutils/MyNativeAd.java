/*
 * Wraps an AdvertUtil to load a native express feed ad, record its first click and place the
 * loaded view into a container. The constructors start loadNativeExpressAd at once; the view may
 * not exist yet when the caller wants to show it, so the resend methods either attach it at once
 * or poll every 200ms on a Timer and attach it on the UI thread once it appears. The timer, the
 * shared counter and advertUtil are the state that resend and destory coordinate through; destory
 * releases the SDK ad and stops polling.
 */
package com.bradebex.baselib.utils.advutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.myapplication.App;

import java.util.Timer;
import java.util.TimerTask;

public class MyNativeAd {
    /**
     * Set to null by destory; both resend variants, and the UI runnable of the listener variant,
     * test it for null.
     */
    public AdvertUtil advertUtil;
    public Activity activity;
    public ViewGroup viewGroup;
    /**
     * Once set, later clicks are not recorded again.
     */
    public boolean isClick;
    public Timer timer;
    /**
     * Empty-poll time shared by both resend variants; it is reset to 0 only when a task finds it
     * equal to 4000.
     */
    public int i;

    public interface OnstateListener {
        void onResendSuccess(View view);

        void ondislike();
    }

    /**
     * 信息流广告
     */
    public MyNativeAd(ViewGroup viewGroup, Activity context, TTAdNative mTTAdNative, String codeId, int expressWidth, int expressHeight, boolean isExpress, BasePresenter mPresenter) {
        // Keeps viewGroup for destory and only logs load errors; the dislike and resend callbacks
        // do nothing here.
        this.activity = context;
        this.viewGroup = viewGroup;
        advertUtil = new AdvertUtil(viewGroup, context);
        advertUtil.setAdvertMyServiceId(codeId);
        advertUtil.setOnAdertListener(new AdvertUtil.onAdertListener() {

            @Override
            public void onClick(String adverId) {
                if (mPresenter != null && !isClick) {
                    mPresenter.AdvRecord(codeId);
                    isClick = true;
                }

            }

            @Override
            public void ondislike() {
            }

            @Override
            public void onError(int code, String message) {
                Log.i("tag_MyNativeAd", "load error : MyNativeAd " + " message： " + message + "  code: " + code);
            }

            @Override
            public void onResendSuccess(View mNativeAdView) {
            }

            @Override
            public void onResendRight(TTFeedAd bridgeAd) {

            }
        });
        // A fixed default code is loaded unless App.advertBeanList has entries, when
        // AdvertUtil.getCSAdvId maps codeId to the code instead.
        String advCode="945877765";
        if (App.advertBeanList!=null&&App.advertBeanList.size()>0){
            advCode = AdvertUtil.getCSAdvId(codeId);
            Log.e("tag_广告", "advCode " + advCode);
        }

        advertUtil.loadNativeExpressAd(mTTAdNative, advCode, expressWidth, expressHeight, isExpress);
    }

    /**
     * 信息流广告，状态通过 OnstateListener 回调
     */
    public MyNativeAd(Activity context, TTAdNative mTTAdNative, String codeId, int expressWidth, int expressHeight, boolean isExpress, BasePresenter mPresenter, OnstateListener onstateListener) {
        // Reports dislike and resend success to onstateListener when one is given, and ignores
        // errors.
        this.activity = context;
        // The viewGroup field is still unset at this point, so AdvertUtil receives null; the view
        // is shown later through resend into a container the caller passes.
        advertUtil = new AdvertUtil(viewGroup, context);
        advertUtil.setAdvertMyServiceId(codeId);
        advertUtil.setOnAdertListener(new AdvertUtil.onAdertListener() {

            @Override
            public void onClick(String adverId) {
                if (mPresenter != null && !isClick) {
                    mPresenter.AdvRecord(codeId);
                    isClick = true;
                }

            }

            @Override
            public void ondislike() {
                if(onstateListener!=null)onstateListener.ondislike();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onResendSuccess(View mNativeAdView) {
                if(onstateListener!=null)onstateListener.onResendSuccess(mNativeAdView);
            }

            @Override
            public void onResendRight(TTFeedAd bridgeAd) {

            }
        });
        String advCode="945877765";
        if (App.advertBeanList!=null&&App.advertBeanList.size()>0){
            advCode = AdvertUtil.getCSAdvId(codeId);
            Log.e("tag_广告", "advCode " + advCode);
        }

        advertUtil.loadNativeExpressAd(mTTAdNative, advCode, expressWidth, expressHeight, isExpress);
    }

    /**
     * Returns true when the loaded view was handled at once, and false when a poll was started or
     * the ad had been released. This variant calls no draw listener, and its posted runnable does
     * not detach the view from an earlier parent.
     */
    public boolean resend(ViewGroup viewGroup) {
        if (advertUtil != null && advertUtil.getView() != null) {
            viewGroup.removeAllViews();
            // addView throws for a view that still has a parent, so the ad view is first detached
            // from any earlier container.
            ViewGroup oldParent = (ViewGroup) advertUtil.getView().getParent();
            if (oldParent != null) oldParent.removeAllViews();
            if (activity != null && !activity.isFinishing() && advertUtil.getView() != null)
                viewGroup.addView(advertUtil.getView());
            return true;
        } else {
            Log.i("tag_MyNativeAd", "我进来的定时器准备: " + advertUtil);
            if (advertUtil != null) {
                // Poll every 200ms until the ad view has been loaded; an earlier poll is stopped,
                // so that one timer at most is alive and destory() stops it.
                if (timer != null) timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Here each empty poll adds 400, so from 0 the count equals 4000 after 10
                        // polls and the 11th run, about two seconds in, cancels the task.
                        if (i == 4000) {
                            cancel();
                            i = 0;
                        }
                        if (advertUtil != null && advertUtil.getView() != null) {
                            if (viewGroup != null && activity != null && !activity.isFinishing()) {
                                // Timer ticks run off the main thread, so the view work is posted
                                // to the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("tag_MyNativeAd", "我进来的定时器在刷新");
                                        if (viewGroup != null) {
                                            viewGroup.removeAllViews();
                                            if (activity != null && !activity.isFinishing() && advertUtil.getView() != null)
                                                viewGroup.addView(advertUtil.getView());
                                        }
                                        // This cancel() is the enclosing TimerTask's, ending the
                                        // poll after the view has been placed.
                                        cancel();
                                    }
                                });
                            }
                        } else {
                            i += 400;
                        }
                    }
                }, 0, 200);
            }
        }
        return false;
    }

    /**
     * Same contract as resend(ViewGroup), but calls onRestDrawListener after each attach while the
     * activity is not finishing, and also detaches the view from its old parent in the polled
     * path.
     */
    public boolean resend(ViewGroup viewGroup, OnRestDrawListener onRestDrawListener) {
        if (advertUtil != null && advertUtil.getView() != null) {
            viewGroup.removeAllViews();
            ViewGroup oldParent = (ViewGroup) advertUtil.getView().getParent();
            if (oldParent != null) oldParent.removeAllViews();
            if (activity != null && !activity.isFinishing()) {
                viewGroup.addView(advertUtil.getView());
                if(onRestDrawListener!=null)onRestDrawListener.onDraw();;
            }
            return true;
        } else {
            if (advertUtil != null) {
                // Poll every 200ms until the ad view has been loaded; an earlier poll is stopped,
                // so that one timer at most is alive and destory() stops it.
                if (timer != null) timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // With 200 added per empty poll, the count equals 4000 after 20 polls and
                        // the 21st run, about four seconds in, cancels the task; that run can
                        // still attach a view that has just arrived.
                        if (i == 4000) {
                            cancel();
                            i = 0;
                        }
                        if (advertUtil != null && advertUtil.getView() != null) {
                            if (viewGroup != null && activity != null && !activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("tag_MyNativeAd", "我进来的定时器在刷新");
                                        // destory() may have run since this was posted.
                                        if (advertUtil == null) return;
                                        // Emptying the container first keeps a single copy even if
                                        // a later tick posted again before this ran.
                                        viewGroup.removeAllViews();
                                        ViewGroup oldParent = (ViewGroup) advertUtil.getView().getParent();
                                        if (oldParent != null) oldParent.removeAllViews();
                                        if (activity != null && !activity.isFinishing()) {
                                            if(advertUtil.getView()!=null) viewGroup.addView(advertUtil.getView());
                                            if(onRestDrawListener!=null)onRestDrawListener.onDraw();;
                                        }
                                        cancel();
                                    }
                                });
                            }
                        } else {
                            i += 200;
                        }
                    }
                }, 0, 200);
            }
        }
        return false;
    }

    /**
     * SDK and view cleanup happens only while AdvertUtil holds a loaded ad; the timer is cancelled
     * and the activity released in every case.
     */
    public void destory() {
        if (advertUtil != null&&advertUtil.getmTTAd()!=null) {
            if ((ViewGroup) advertUtil.getView() != null) {
                ViewGroup viewGroup = (ViewGroup) advertUtil.getView().getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
            }
            if (this.viewGroup != null) {
                // viewGroup is the field here; the local of the same name went out of scope with
                // the block above.
                viewGroup.removeAllViews();
                if(advertUtil.getView()!=null)viewGroup.removeView(advertUtil.getView());
            }
            advertUtil.getmTTAd().destroy();
            // After this, resend returns false without polling, and a runnable already posted by
            // the listener variant returns early.
            advertUtil = null;
        }
        if (timer!=null)timer.cancel();
        if (activity != null) activity = null;
    }

    public interface OnRestDrawListener{
        void onDraw();
    }

}
