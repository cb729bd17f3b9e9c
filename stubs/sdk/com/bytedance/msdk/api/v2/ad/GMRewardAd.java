/*
 * STAND-IN for the GroMore mediation SDK, which no registry serves: only the members the app
 * calls. Ads fill at once (an empty ad unit id fails) with a plain placeholder view, and answer on
 * the main thread.
 */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.msdk.api.v2.AdError;

/** A rewarded video: shown as a dialog that reports shown, and a second later rewarded and closed. */
public class GMRewardAd {
    public final Activity activity;
    public final String adUnitId;
    public boolean muted;
    private boolean ready;
    private GMRewardedAdListener listener;

    public interface GMRewardedAdLoadCallback {
        void onRewardVideoAdLoad();

        void onRewardVideoLoadFail(AdError error);
    }

    public interface GMRewardedAdListener {
        void onRewardedAdShow();

        void onRewardVerify(boolean rewardVerify);

        void onRewardedAdClosed();
    }

    public GMRewardAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(boolean muted, GMRewardedAdLoadCallback callback) {
        this.muted = muted;
        StubAd.post(() -> {
            AdError error = StubAd.fill(adUnitId);
            ready = error == null;
            if (ready) {
                callback.onRewardVideoAdLoad();
            } else {
                callback.onRewardVideoLoadFail(error);
            }
        }, 0);
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        Dialog dialog = StubAd.dialog(activity, "激励视频 " + adUnitId);
        dialog.setOnDismissListener(d -> listener.onRewardedAdClosed());
        dialog.show();
        listener.onRewardedAdShow();
        StubAd.post(() -> {
            if (dialog.isShowing()) {
                listener.onRewardVerify(true);
                dialog.dismiss();
            }
        }, StubAd.VIDEO_MILLIS);
    }
}
