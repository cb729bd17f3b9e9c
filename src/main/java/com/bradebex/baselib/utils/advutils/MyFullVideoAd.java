/*
 * Starts loading a full-screen video in the constructor and keeps the loaded ad in mttFullVideoAd.
 * showVideo plays it at most once and then clears the field. Until the SDK calls back, showVideo
 * returns false. A load error leaves it false for the life of the object, because nothing reloads.
 */
package com.bradebex.baselib.utils.advutils;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * A full-screen video loaded ahead, shown when the screen asks.
 */
public class MyFullVideoAd {
    public Activity activity;
    public TTFullScreenVideoAd mttFullVideoAd;

    public MyFullVideoAd(Activity activity, TTAdNative mTTAdNative, String codeId) {
        this.activity = activity;
        // Loading begins at construction, so the object needs to be created early for the video to
        // be ready when asked.
        mTTAdNative.loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(codeId).build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Stored as soon as the ad object arrives; both cached callbacks do nothing.
                mttFullVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Shows the loaded video once; false when none is loaded.
     */
    public boolean showVideo() {
        if (mttFullVideoAd == null) {
            return false;
        }
        // Shown with the scene GAME_GIFT_BONUS and no custom scene name.
        mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        // Cleared so that a second call returns false instead of showing the same ad again.
        mttFullVideoAd = null;
        return true;
    }
}
