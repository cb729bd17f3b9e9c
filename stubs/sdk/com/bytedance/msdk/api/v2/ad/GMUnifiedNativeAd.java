/*
 * STAND-IN for the GroMore mediation SDK, which no registry serves: only the members the app
 * calls. Ads fill at once (an empty ad unit id fails) with a plain placeholder view, and answer on
 * the main thread.
 */
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.AdError;

/** A feed ad, delivered as a view of the asked width. */
public class GMUnifiedNativeAd {
    public final Context context;
    public final String adUnitId;
    private View view;

    public interface GMNativeAdLoadCallback {
        void onAdLoaded(View adView);

        void onAdLoadedFail(AdError error);
    }

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(int widthPx, GMNativeAdLoadCallback callback) {
        // Hands back a ready placeholder view of the asked width, where the real SDK fetches an ad
        // and renders its creative.
        StubAd.post(() -> {
            AdError error = StubAd.fill(adUnitId);
            if (error != null) {
                callback.onAdLoadedFail(error);
                return;
            }
            view = StubAd.placeholder(context, "信息流广告 " + adUnitId);
            view.setLayoutParams(new ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT));
            callback.onAdLoaded(view);
        }, 0);
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
