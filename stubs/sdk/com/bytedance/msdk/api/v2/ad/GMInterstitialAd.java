/*
 * STAND-IN for the GroMore mediation SDK, which no registry serves: only the members the app
 * calls. Ads fill at once (an empty ad unit id fails) with a plain placeholder view, and answer on
 * the main thread.
 */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.msdk.api.v2.AdError;

/** An interstitial: shown as a dialog that reports shown, and closed when it is dismissed. */
public class GMInterstitialAd {
    public final Activity activity;
    public final String adUnitId;
    private GMInterstitialAdListener listener;

    public interface GMInterstitialAdLoadCallback {
        void onInterstitialLoad();

        void onInterstitialLoadFail(AdError error);
    }

    public interface GMInterstitialAdListener {
        void onInterstitialShow();

        void onInterstitialClosed();
    }

    public GMInterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMInterstitialAdLoadCallback callback) {
        // Fills without any request: the posted check only rejects a null or empty id, where the
        // real SDK fetches an ad over the network.
        StubAd.post(() -> {
            AdError error = StubAd.fill(adUnitId);
            if (error == null) {
                callback.onInterstitialLoad();
            } else {
                callback.onInterstitialLoadFail(error);
            }
        }, 0);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        Dialog dialog = StubAd.dialog(activity, "插屏广告 " + adUnitId);
        dialog.setOnDismissListener(d -> listener.onInterstitialClosed());
        dialog.show();
        listener.onInterstitialShow();
    }
}
