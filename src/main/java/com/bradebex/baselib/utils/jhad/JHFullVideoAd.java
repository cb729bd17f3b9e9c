/*
 * Loads a GroMore full-screen interstitial and, if isShowNow was set at construction, shows it as
 * soon as it loads while the activity is not finishing. Nothing is reported back: the show, close
 * and load-failure callbacks are empty. With isShowNow false the loaded ad stays in fullAd, and no
 * method here shows it later.
 */
package com.bradebex.baselib.utils.jhad;

import android.app.Activity;

import com.bytedance.msdk.api.v2.AdError;
import com.bytedance.msdk.api.v2.ad.GMInterstitialAd;

/**
 * A full-screen video (GroMore's full-screen interstitial), shown as soon as it loads.
 */
public class JHFullVideoAd {
    public Activity activity;
    public GMInterstitialAd fullAd;
    public boolean isShowNow;

    public JHFullVideoAd(Activity activity, String adId, boolean isShowNow) {
        this.activity = activity;
        this.isShowNow = isShowNow;
        fullAd = new GMInterstitialAd(activity, adId);
    }

    public void loadAdWithCallback() {
        fullAd.loadAd(new GMInterstitialAd.GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                // Both conditions are checked at load time, so a screen closed during loading
                // never gets the ad.
                if (isShowNow && !activity.isFinishing()) {
                    fullAd.setAdInterstitialListener(new GMInterstitialAd.GMInterstitialAdListener() {
                        @Override
                        public void onInterstitialShow() {
                        }

                        @Override
                        public void onInterstitialClosed() {
                        }
                    });
                    fullAd.showAd(activity);
                }
            }

            @Override
            public void onInterstitialLoadFail(AdError error) {
            }
        });
    }
}
