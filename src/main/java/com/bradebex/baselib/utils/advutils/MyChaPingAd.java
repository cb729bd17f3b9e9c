/*
 * Wraps an AdvertUtil to load an interstitial ad by code through loadChaPing, report its first
 * click to a presenter, and put the loaded ad view into a container. Each constructor builds the
 * AdvertUtil, wires its listener, picks the ad code and starts the load at once. resend then moves
 * the view into a given ViewGroup, either right away or, while loading is still under way, by
 * polling on a Timer and switching to the UI thread to attach it. destory releases the ad, empties
 * its containers and stops any poll; the timer, the poll counter and advertUtil are the state
 * resend and destory share.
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

public class MyChaPingAd {
    /**
     * Created in each constructor and set to null by destory; resend and the posted UI runnable
     * test it for null to know whether the ad was released.
     */
    public AdvertUtil advertUtil;
    public Activity activity;
    public ViewGroup viewGroup;
    /**
     * Set after the first click, so each instance reports at most one click to the presenter.
     */
    public boolean isClick;
    /**
     * Counts milliseconds of empty polls in resend: 200 is added each tick the view is still
     * missing, and the task stops when it equals 4000. It is only reset to 0 then, so a poll
     * replaced early leaves its count for the next one.
     */
    public int i;
    /**
     * Holds the current polling timer so that a new resend or destory can cancel it.
     */
    public Timer timer;

    public interface OnstateListener {
        void onResendSuccess(View view);

        void OnError();
    }

    /**
     * 插屏广告
     */
    public MyChaPingAd(ViewGroup viewGroup, Activity context, TTAdNative mTTAdNative, String codeId, int expressWidth, int expressHeight, boolean isExpress, BasePresenter mPresenter, OnstateListener onStateListener) {
        // Forwards errors and resend success to onStateListener when one is given, and records
        // only the first click, through mPresenter.AdvRecord with codeId. This constructor does
        // not store viewGroup in the field, so destory only empties the ad view's own parent for
        // an ad built this way.
        Log.i("tag_MyChaPingAd: ", "插屏");
        this.activity = context;
        advertUtil = new AdvertUtil(viewGroup, context);
        advertUtil.setAdvertMyServiceId(codeId);
        advertUtil.setOnAdertListener(new AdvertUtil.onAdertListener() {
            @Override
            public void onClick(String adverId) {
                Log.e("tag_插屏", "提交的广告id为: " + adverId);
                if (!isClick) {
                    Log.e("tag_插屏", "进来了一次差评广告的点击事件");
                    if (mPresenter != null) {
                        mPresenter.AdvRecord(codeId);
                    }
                    isClick = true;

                }
            }

            @Override
            public void ondislike() {

            }

            @Override
            public void onError(int code, String message) {
                if (onStateListener != null) {
                    onStateListener.OnError();
                }
            }

            @Override
            public void onResendSuccess(View mNativeAdView) {
                if (onStateListener != null) {
                    onStateListener.onResendSuccess(mNativeAdView);
                }
            }

            @Override
            public void onResendRight(TTFeedAd bridgeAd) {

            }
        });
        // A fixed default code is loaded unless App.advertBeanList has entries, in which case
        // AdvertUtil.getCSAdvId maps codeId to the code to load; codeId itself is still kept as
        // the service id above.
        String advCode="945877832";
        if (App.advertBeanList!=null&&App.advertBeanList.size()>0){
            advCode = AdvertUtil.getCSAdvId(codeId);
            Log.e("tag_MyJiLiVideoAd", "codeId: "+advCode );
        }
        advertUtil.loadChaPing(mTTAdNative, advCode, expressWidth, expressHeight, isExpress);
    }

    /**
     * 插屏广告
     */
    public MyChaPingAd(ViewGroup viewGroup, Activity context, TTAdNative mTTAdNative, String codeId, int expressWidth, int expressHeight, boolean isExpress, BasePresenter mPresenter) {
        // Same load as the constructor above but with empty callbacks, so clicks and errors are
        // neither recorded nor reported; it also keeps viewGroup for destory.
        this.activity = context;
        this.viewGroup = viewGroup;
        advertUtil = new AdvertUtil(viewGroup, context);
        advertUtil.setAdvertMyServiceId(codeId);
        advertUtil.setOnAdertListener(new AdvertUtil.onAdertListener() {
            @Override
            public void onClick(String adverId) {
            }

            @Override
            public void ondislike() {

            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onResendSuccess(View mNativeAdView) {
            }

            @Override
            public void onResendRight(TTFeedAd bridgeAd) {

            }
        });
        String advCode="945877832";
        if (App.advertBeanList!=null&&App.advertBeanList.size()>0){
            advCode = AdvertUtil.getCSAdvId(codeId);
            Log.e("tag_MyJiLiVideoAd", "codeId: "+advCode );
        }
        advertUtil.loadChaPing(mTTAdNative, advCode, expressWidth, expressHeight, isExpress);
    }


    /**
     * Returns true when the view was already loaded and handled at once, and false when a poll was
     * started or advertUtil was already released, so false does not mean the view will never
     * appear. onRestDrawListener runs only after the view is added while the activity is not
     * finishing.
     */
    public boolean resend(ViewGroup viewGroup, MyNativeAd.OnRestDrawListener onRestDrawListener) {
        if (advertUtil != null && advertUtil.getView() != null) {
            viewGroup.removeAllViews();
            // addView throws for a view that still has a parent, so the ad view is detached from
            // wherever an earlier resend put it.
            ViewGroup oldParent = (ViewGroup) advertUtil.getView().getParent();
            if (oldParent != null) oldParent.removeAllViews();
            if (activity != null && !activity.isFinishing()) {
                viewGroup.addView(advertUtil.getView());
                if (onRestDrawListener != null) onRestDrawListener.onDraw();
            }
            return true;
        } else {
            if (advertUtil != null) {
                // Poll every 200ms until the ad view has been loaded; an earlier poll is stopped,
                // so that one timer at most is alive and destory() stops it.
                if (timer != null) timer.cancel();
                timer = new Timer();
                // Runs once at once, then every 200ms on the timer thread; the view work is posted
                // to the UI thread because views may only be changed there.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.i("tag_MyChaPingAd", " 我进来的定时器准备加载:" + advertUtil.getView());
                        // After 20 empty polls of 200ms each the count equals 4000, about four
                        // seconds in, and the task cancels itself; this run still goes on and can
                        // attach a view that has just arrived.
                        if (i == 4000) {
                            cancel();
                            i = 0;
                        }
                        if (advertUtil != null && advertUtil.getView() != null) {
                            if (viewGroup != null && activity != null && !activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("tag_MyChaPingAd", "我进来的定时器在刷新");
                                        // destory() may have run since this was posted.
                                        if (advertUtil == null) return;
                                        // Emptying the container first means that a second post
                                        // from a later tick still leaves a single copy of the ad
                                        // view.
                                        viewGroup.removeAllViews();
                                        ViewGroup oldParent = (ViewGroup) advertUtil.getView().getParent();
                                        if (oldParent != null) oldParent.removeAllViews();
                                        if (activity != null && !activity.isFinishing()) {
                                            if (advertUtil.getView() != null)
                                                viewGroup.addView(advertUtil.getView());
                                            if (onRestDrawListener != null) onRestDrawListener.onDraw();
                                        }
                                        // This cancel() belongs to the enclosing TimerTask, so
                                        // polling ends once the view has been placed.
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
     * View and SDK cleanup runs only while AdvertUtil still holds a loaded ad; the timer is
     * cancelled and the activity reference dropped in every case.
     */
    public void destory() {
        if (advertUtil != null && advertUtil.getmTTAd() != null) {
            if ((ViewGroup) advertUtil.getView() != null) {
                ViewGroup viewGroup = (ViewGroup) advertUtil.getView().getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
            }
            if (this.viewGroup != null) {
                // This viewGroup is the field again, since the local of the same name ended with
                // the block above.
                viewGroup.removeAllViews();
                if (advertUtil.getView() != null) viewGroup.removeView(advertUtil.getView());
            }
            advertUtil.getmTTAd().destroy();
            // With advertUtil null, later resend calls return false without polling and a runnable
            // already posted by the timer returns early.
            advertUtil = null;
        }
        if (timer != null) timer.cancel();
        if (activity != null) activity = null;
    }

    public interface OnRestDrawListener {
        void onDraw();
    }
}
