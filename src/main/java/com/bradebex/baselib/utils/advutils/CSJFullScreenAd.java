/*
 * Requests a full-screen video ad when an instance is built and shows it as soon as the SDK
 * reports the video cached. The constructor builds the AdSlot and passes a listener to
 * loadFullScreenVideoAd. The load callback stores the ad and attaches a listener that only logs
 * playback events. The cache callback sets mIsLoaded and calls showFullVideoAd, which posts the
 * show to the activity's UI thread and then drops the stored reference.
 */
package com.bradebex.baselib.utils.advutils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 穿山甲全屏广告类
 */
public class CSJFullScreenAd {
    public String TAG = "tag_新插屏";

    //声明AdSlot对象
    public AdSlot adSlot;
    /**
     * Set true when the video is cached; the load callback sets it back to false when a new ad
     * arrives.
     */
    public boolean mIsLoaded =false;
    /**
     * Holds the ad from the load callback until it is shown; it is null before loading and again
     * after the show.
     */
    public TTFullScreenVideoAd mttFullVideoAd;

    /**
     * A template slot asks for a 500×500 view, deep links and vertical orientation; otherwise only
     * the code id is set. The activity is captured for the later show.
     */
    public CSJFullScreenAd(final Activity activity, boolean isExpressAd, String codeId, TTAdNative mTTAdNative) {
        if (isExpressAd) {
            // 模板广告设置期望view的宽高
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();



        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .build();
        }

        // 加载全屏视频广告，缓存完成后直接展示
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load leaves mttFullVideoAd null, so nothing is shown.
                Log.e(TAG, "code --> " + code + "\n" + " message --> " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullVideoAd) {
                mttFullVideoAd = ttFullVideoAd;
                mIsLoaded = false;
                // These callbacks only write to the log; closing or skipping the video changes no
                // state here.
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "Callback --> FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> FullVideoAd skipped");
                    }
                });
                Log.e(TAG, "准备播放");
            }

            // This overload does nothing; only the cached callback without arguments below starts
            // the show.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e(TAG, "加载完成");
                mIsLoaded = true;
                // The ad is shown as soon as caching ends, with no further call from the owner of
                // this object.
                showFullVideoAd(activity);
            }
        });
    }

    /**
     * 获取广告类型
     *
     * @param type
     * @return 返回广告类型
     */
    private String getAdType(int type) {
        // The label is the matching constant's text followed by "type=" and the raw number.
        StringBuilder stringBuilder = new StringBuilder();
        switch (type) {
            case TTAdConstant.AD_TYPE_COMMON_VIDEO:
                stringBuilder.append("普通全屏视频，");

                break;
            case TTAdConstant.AD_TYPE_PLAYABLE_VIDEO:
                stringBuilder.append("Playable全屏视频，");

                break;
            case TTAdConstant.AD_TYPE_PLAYABLE:
                stringBuilder.append("纯Playable，");
                break;
            // A value matching none of the three constants gets the unknown label but still ends
            // with its number.
            default:
                stringBuilder.append("未知类型+");
                break;
        }
        stringBuilder.append("type=");
        stringBuilder.append(type);
        return stringBuilder.toString();
    }


    /**
     * 清除全屏视频广告资源
     */
    private void clearMttFullVideoAd() {

        // Only drops the field; the posted show keeps its own reference to the ad.
        mttFullVideoAd = null;
    }

    /**
     * 展示广告
     *
     * @param activity
     */
    private void showFullVideoAd(final Activity activity) {

        if (mttFullVideoAd != null) {
            Log.e(TAG, "开始播放");
            // Showing is posted to the UI thread because this can be reached from an SDK callback.
            // The ad is kept here, as the field is cleared before a posted show runs.
            final TTFullScreenVideoAd ad = mttFullVideoAd;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

                }
            });

            clearMttFullVideoAd();
        } else {
            // Reached when no ad is held; a short toast asks the user to load one first.
            Toast.makeText(activity, "请先加载广告", Toast.LENGTH_SHORT).show();
        }
    }
}
