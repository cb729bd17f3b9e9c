/*
 * Loads one GroMore interstitial and shows it as soon as loading succeeds, unless the activity is
 * finishing by then. Results come back two ways. The optional listener hears loadShow(true) when
 * the ad appears, loadShow(false) on a load failure and close() when the ad closes. A
 * ChaPingCloseEvent also goes to the default EventBus after every close. The listener field is
 * read only when each callback fires, so it may be set or replaced until then.
 */
package com.bradebex.baselib.utils.jhad;

import android.app.Activity;

import com.bradebex.model.event.ChaPingCloseEvent;
import com.bytedance.msdk.api.v2.AdError;
import com.bytedance.msdk.api.v2.ad.GMInterstitialAd;

import org.greenrobot.eventbus.EventBus;

/**
 * An interstitial (GroMore), shown as soon as it loads; its close is announced with
 * ChaPingCloseEvent.
 */
public class JHChaPingAd {
    public Activity activity;
    public int type;
    public GMInterstitialAd interstitialAd;
    public OnJHChaPingAdListener listener;

    public interface OnJHChaPingAdListener {
        /** Whether the interstitial showed. */
        void loadShow(boolean isShow);

        void close();
    }

    public JHChaPingAd(Activity activity, int type, String adId) {
        this.activity = activity;
        this.type = type;
        interstitialAd = new GMInterstitialAd(activity, adId);
    }

    public void setOnJHChaPingAdListener(OnJHChaPingAdListener listener) {
        this.listener = listener;
    }

    public void loadJHInformationAdCallback() {
        interstitialAd.loadAd(new GMInterstitialAd.GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                // A finishing activity cannot host the ad, so the loaded ad is dropped and the
                // listener is never called.
                if (activity.isFinishing()) {
                    return;
                }
                // The show listener is attached after loading but before showAd, so no show or
                // close callback is missed.
                interstitialAd.setAdInterstitialListener(new GMInterstitialAd.GMInterstitialAdListener() {
                    @Override
                    public void onInterstitialShow() {
                        if (listener != null) {
                            listener.loadShow(true);
                        }
                    }

                    @Override
                    public void onInterstitialClosed() {
                        if (listener != null) {
                            listener.close();
                        }
                        // Posted after close(), and posted even when no listener is set.
                        EventBus.getDefault().post(new ChaPingCloseEvent());
                    }
                });
                interstitialAd.showAd(activity);
            }

            @Override
            public void onInterstitialLoadFail(AdError error) {
                if (listener != null) {
                    listener.loadShow(false);
                }
            }
        });
    }
}
