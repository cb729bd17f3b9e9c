/*
 * Loads one GroMore native feed ad at a given pixel width and puts the returned view into the
 * container, replacing whatever it held. The listener hears loadShow(true) after the view is added
 * and loadShow(false) on a failure. onDestroy releases the ad and clears nativeAd, which also
 * makes a load answer that arrives afterwards be ignored.
 */
package com.bradebex.baselib.utils.jhad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.AdError;
import com.bytedance.msdk.api.v2.ad.GMUnifiedNativeAd;

/**
 * A feed ad (GroMore) placed in the screen's container once it loads.
 */
public class JHInformationAd {
    public Activity activity;
    public int type;
    public String position;
    public ViewGroup container;
    public GMUnifiedNativeAd nativeAd;
    public OnJHinformationAdListener listener;

    public interface OnJHinformationAdListener {
        /** Whether the ad was placed. */
        void loadShow(boolean isShow);
    }

    public JHInformationAd(Activity activity, int type, String position, String adId, ViewGroup container) {
        this.activity = activity;
        this.type = type;
        this.position = position;
        this.container = container;
        nativeAd = new GMUnifiedNativeAd(activity, adId);
    }

    public void setOnJHinformationAdListener(OnJHinformationAdListener listener) {
        this.listener = listener;
    }

    /**
     * widthPx is the width the ad view is requested at, such as a value from UIUtils.
     */
    public void loadJHInformationAdCallback(int widthPx) {
        nativeAd.loadAd(widthPx, new GMUnifiedNativeAd.GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(View adView) {
                // nativeAd is null once onDestroy has run; in either case the view is dropped and
                // the listener is not told.
                if (nativeAd == null || activity.isFinishing()) {
                    return;
                }
                // Clearing first keeps only one ad in the container when loads repeat.
                container.removeAllViews();
                container.addView(adView);
                if (listener != null) {
                    listener.loadShow(true);
                }
            }

            @Override
            public void onAdLoadedFail(AdError error) {
                if (listener != null) {
                    listener.loadShow(false);
                }
            }
        });
    }

    /**
     * A second call does nothing since nativeAd is already null; loading after this would
     * dereference the null field.
     */
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
