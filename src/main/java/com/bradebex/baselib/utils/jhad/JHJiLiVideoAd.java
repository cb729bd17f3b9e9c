/*
 * Manages one GroMore rewarded video per screen, kept in rewardAd. Each loadJHJiLiVideoCallback
 * call creates and loads a new ad, replaces rewardAd, and shows it on load when asked. showVideo
 * reuses a ready preloaded ad, or falls back to loading with the adId stored by the last load.
 * show resets rewarded and records the SDK's reward verification. On close it posts
 * AdverdialogBean with the current videoType only when the reward was verified, then calls
 * adClose. Load failures always post LoadErrorJiLiEvent but tell the listener only when the load
 * was meant to show.
 */
package com.bradebex.baselib.utils.jhad;

import android.app.Activity;

import com.bradebex.model.bean.AdverdialogBean;
import com.bradebex.model.event.LoadErrorJiLiEvent;
import com.bytedance.msdk.api.v2.AdError;
import com.bytedance.msdk.api.v2.ad.GMRewardAd;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen's rewarded video (GroMore). A video is loaded ahead, or loaded and shown at once; a
 * video watched to its end is announced with AdverdialogBean(videoType) when it closes, and a
 * load failure with LoadErrorJiLiEvent.
 */
public class JHJiLiVideoAd {
    public Activity activity;
    public GMRewardAd rewardAd;
    public String adId;
    public int videoType;
    public boolean rewarded;
    public OnJHJiLiVideoAdListener listener;

    public interface OnJHJiLiVideoAdListener {
        /** Whether the video showed. */
        void loadShow(boolean isShow);

        void adClose();
    }

    public JHJiLiVideoAd(Activity activity) {
        this.activity = activity;
    }

    public void setOnJHJiLiVideoAdListener(OnJHJiLiVideoAdListener listener) {
        this.listener = listener;
    }

    /** Loads a video ahead, to be shown by showVideo. */
    public void loadJHJiLiVideoCallback(boolean show, String adId) {
        // Keeps the current videoType and loads with sound on.
        loadJHJiLiVideoCallback(show, videoType, false, adId);
    }

    public void loadJHJiLiVideoCallback(boolean show, int videoType, boolean isMute, String adId) {
        this.adId = adId;
        this.videoType = videoType;
        // The local ad, not the field, is shown on load, so a later load that replaces rewardAd
        // cannot redirect this callback.
        GMRewardAd ad = new GMRewardAd(activity, adId);
        rewardAd = ad;
        ad.loadAd(isMute, new GMRewardAd.GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                if (show) {
                    show(ad);
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                if (show && listener != null) {
                    listener.loadShow(false);
                }
                EventBus.getDefault().post(new LoadErrorJiLiEvent());
            }
        });
    }

    /** Shows the video loaded ahead; without one, loads a video and shows it. */
    public void showVideo(int videoType, boolean isMute) {
        // Set before showing, so the close event carries the type asked for now, even for a
        // preloaded video.
        this.videoType = videoType;
        if (rewardAd != null && rewardAd.isReady()) {
            show(rewardAd);
        } else {
            // Reuses the adId that the last load stored.
            loadJHJiLiVideoCallback(true, videoType, isMute, adId);
        }
    }

    private void show(GMRewardAd ad) {
        // Reset for each show so that a reward verified for an earlier video is not counted again.
        rewarded = false;
        ad.setRewardAdListener(new GMRewardAd.GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                if (listener != null) {
                    listener.loadShow(true);
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // A false verification clears the flag too.
                rewarded = rewardVerify;
            }

            @Override
            public void onRewardedAdClosed() {
                // Closing before the reward is verified posts nothing, but adClose still runs.
                if (rewarded) {
                    EventBus.getDefault().post(new AdverdialogBean(videoType));
                }
                if (listener != null) {
                    listener.adClose();
                }
            }
        });
        ad.showRewardAd(activity);
    }
}
