/*
 * Each instance serves one ad slot. The caller sets the listener, success, videoType and
 * advertMyServiceId, then calls one load method with a TTAdNative. Every SDK callback calls the
 * listener without a null check, so it must be set before loading. Express ads are also kept in
 * view and mTTAd for later retrieval. The static helpers look an ad position up in
 * App.advertBeanList and return its network ids or its source.
 */
package com.bradebex.baselib.utils.advutils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bradebex.baselib.myapplication.App;
import com.bradebex.model.bean.AdvertBean;
import com.bradebex.model.bean.AdverdialogBean;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads one Pangle ad for a wrapper and reports it through onAdertListener: a rendered view
 * (onResendSuccess), a feed ad to draw (onResendRight), a click, a failure. A rewarded video is
 * shown as soon as it loads; its end is reported through VideoListener.
 */
public class AdvertUtil {
    public ViewGroup container;
    public Activity activity;
    /**
     * Posted inside AdverdialogBean when a rewarded video closes with its reward verified and
     * success set.
     */
    public int videoType;
    /** Whether a watched video is announced with AdverdialogBean(videoType). */
    public boolean success;
    /** The app's id of the ad position, reported with a click. */
    public String advertMyServiceId;
    /**
     * Must be set before any load, since the callbacks call it directly.
     */
    public onAdertListener listener;
    /**
     * Set when an express ad renders successfully; null until then.
     */
    public View view;
    /**
     * Replaced on each express load with the first ad in the returned list.
     */
    public TTNativeExpressAd mTTAd;

    public interface onAdertListener {
        void onClick(String adverId);

        void ondislike();

        void onError(int code, String message);

        void onResendSuccess(View view);

        void onResendRight(TTFeedAd ad);
    }

    public interface VideoListener {
        void isComplete(boolean isComplete);
    }

    public AdvertUtil(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setAdvertMyServiceId(String advertMyServiceId) {
        this.advertMyServiceId = advertMyServiceId;
    }

    public void setOnAdertListener(onAdertListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public TTNativeExpressAd getmTTAd() {
        return mTTAd;
    }

    /**
     * Every load builds its slot here. The same width and height are passed as the accepted
     * express size for feed and reward loads as well.
     */
    private static AdSlot slot(String code, int width, int height) {
        return new AdSlot.Builder().setCodeId(code).setExpressViewAcceptedSize(width, height).build();
    }

    /**
     * Loads a rewarded video and shows it; isComplete tells whether it was watched to the end.
     */
    public void loadVideo(TTAdNative adNative, String code, int width, int height, boolean isMute, VideoListener videoListener) {
        adNative.loadRewardVideoAd(slot(code, width, height), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                // When loading fails, the error goes to listener and isComplete(false) goes to
                // videoListener, so the caller is not left waiting.
                listener.onError(errorCode, message);
                videoListener.isComplete(false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Per-ad flag. It starts false and keeps the last onRewardVerify answer until
                    // the ad closes.
                    boolean rewarded;

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A click on the video bar is reported with the app's own position id, not
                        // the SDK code.
                        listener.onClick(advertMyServiceId);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        rewarded = rewardVerify;
                    }

                    @Override
                    public void onAdClose() {
                        // The event needs both a verified reward and success. isComplete still
                        // reports the reward even when success is false.
                        if (rewarded && success) {
                            EventBus.getDefault().post(new AdverdialogBean(videoType));
                        }
                        videoListener.isComplete(rewarded);
                    }
                });
                // Shown directly from the load callback, so the video appears as soon as the SDK
                // answers.
                ad.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * An interstitial: rendered as a view that the wrapper places.
     */
    public void loadChaPing(TTAdNative adNative, String code, int width, int height, boolean isExpress) {
        // Takes the same path as loadNativeExpressAd; with isExpress false it becomes a feed ad.
        loadNativeExpressAd(adNative, code, width, height, isExpress);
    }

    /** An express ad, rendered and placed; without isExpress, a feed ad that the caller draws. */
    public void loadNativeExpressAd(TTAdNative adNative, String code, int width, int height, boolean isExpress) {
        // Without isExpress the result arrives through onResendRight instead of onResendSuccess.
        if (!isExpress) {
            loadFeedAd(adNative, code, width, height, isExpress);
            return;
        }
        adNative.loadNativeExpressAd(slot(code, width, height), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                listener.onError(errorCode, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, and the list is assumed to be non-empty.
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View clicked, int type) {
                        listener.onClick(advertMyServiceId);
                    }

                    @Override
                    public void onRenderFail(View failed, String message, int errorCode) {
                        listener.onError(errorCode, message);
                    }

                    @Override
                    public void onRenderSuccess(View rendered, float w, float h) {
                        // view is stored before the listener is told, so getView already returns
                        // it inside onResendSuccess.
                        view = rendered;
                        listener.onResendSuccess(rendered);
                    }
                });
                // Nothing is reported until rendering ends: success hands over the view, and
                // failure goes to onError.
                mTTAd.render();
            }
        });
    }

    /**
     * A feed ad that the wrapper draws itself.
     */
    public void loadFeedAd(TTAdNative adNative, String code, int width, int height, boolean isExpress) {
        adNative.loadFeedAd(slot(code, width, height), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                listener.onError(errorCode, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Only the first feed ad is passed on; the rest are ignored.
                listener.onResendRight(ads.get(0));
            }
        });
    }

    /**
     * A linear scan by id in which the first match wins. codeId must not be null, because equals
     * is called on it.
     */
    private static AdvertBean find(String id) {
        if (App.advertBeanList != null) {
            for (AdvertBean bean : App.advertBeanList) {
                if (id.equals(bean.id)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /** The Pangle code id of an ad position; empty when the ad info has none. */
    public static String getCSAdvId(String codeId) {
        AdvertBean bean = find(codeId);
        // A missing position and a null csjId both give an empty string, so callers test for empty
        // rather than null.
        return bean == null || bean.csjId == null ? "" : bean.csjId;
    }

    /** The GroMore ad unit id of an ad position; empty when the ad info has none. */
    public static String getJHAdvId(String codeId) {
        AdvertBean bean = find(codeId);
        return bean == null || bean.jhId == null ? "" : bean.jhId;
    }

    /** Whether Tencent's network fills the ad position. */
    public static boolean isTxAd(String codeId) {
        AdvertBean bean = find(codeId);
        // An unknown position counts as not "tx".
        return bean != null && "tx".equals(bean.source);
    }
}
