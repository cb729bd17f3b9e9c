/*
 * STAND-IN for the Pangle ad SDK, which no registry serves: only the members the app calls.
 * Every ad fills at once (an ad unit id that is empty or "-1" fails to load) with a plain
 * placeholder view; answers come on the main thread. A video shows as a dialog over the activity:
 * it reports shown, and a second later rewarded (complete) and closed; a tap on it is a click.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTAdManager {
    /** How long a stand-in video plays before it completes and closes. */
    public static final long VIDEO_MILLIS = 1000;

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public TTAdNative createAdNative(Context context) {
        return new StubAdNative(context);
    }

    static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xFF, 0x8F, 0x00));
        view.setMinHeight(200);
        return view;
    }

    /**
     * An id of "-1" fails like an empty one, and every other id fills. The real SDK fails any id
     * its server does not know, and may fail a valid id that has no ad.
     */
    static boolean fails(AdSlot slot) {
        return slot.codeId == null || slot.codeId.isEmpty() || "-1".equals(slot.codeId);
    }

    static class StubAdNative implements TTAdNative {
        final Context context;

        StubAdNative(Context context) {
            this.context = context;
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            main().post(() -> {
                if (fails(slot)) {
                    listener.onError(40006, "代码位不存在: " + slot.codeId);
                    return;
                }
                Video ad = new Video(slot.codeId);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
                listener.onFullScreenVideoCached();
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            main().post(() -> {
                if (fails(slot)) {
                    listener.onError(40006, "代码位不存在: " + slot.codeId);
                } else {
                    listener.onRewardVideoAdLoad(new Video(slot.codeId));
                }
            });
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            main().post(() -> {
                if (fails(slot)) {
                    listener.onError(40006, "代码位不存在: " + slot.codeId);
                } else {
                    listener.onNativeExpressAdLoad(Collections.singletonList(new Express(context, slot)));
                }
            });
        }

        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            main().post(() -> {
                if (fails(slot)) {
                    listener.onError(40006, "代码位不存在: " + slot.codeId);
                } else {
                    listener.onFeedAdLoad(Collections.singletonList(new Feed(context, slot.codeId)));
                }
            });
        }
    }

    /** A full-screen or rewarded video: a dialog that plays, completes and closes. */
    static class Video implements TTFullScreenVideoAd, TTRewardVideoAd {
        final String codeId;
        FullScreenVideoAdInteractionListener fullListener;
        RewardAdInteractionListener rewardListener;

        Video(String codeId) {
            this.codeId = codeId;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            fullListener = listener;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            rewardListener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
            show(activity);
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            show(activity);
        }

        /**
         * Plays nothing: completion and the reward come from a one-second timer, and only if the
         * dialog is still up. The real SDK reports them when the video actually finishes.
         */
        void show(Activity activity) {
            Dialog dialog = new Dialog(activity);
            View view = placeholder(activity, "视频广告 " + codeId);
            view.setOnClickListener(v -> {
                if (fullListener != null) fullListener.onAdVideoBarClick();
                if (rewardListener != null) rewardListener.onAdVideoBarClick();
            });
            dialog.setContentView(view);
            dialog.setOnDismissListener(d -> {
                if (fullListener != null) fullListener.onAdClose();
                if (rewardListener != null) rewardListener.onAdClose();
            });
            dialog.show();
            if (fullListener != null) fullListener.onAdShow();
            if (rewardListener != null) rewardListener.onAdShow();
            main().postDelayed(() -> {
                if (!dialog.isShowing()) {
                    return;
                }
                if (fullListener != null) fullListener.onVideoComplete();
                if (rewardListener != null) rewardListener.onRewardVerify(true);
                dialog.dismiss();
            }, VIDEO_MILLIS);
        }
    }

    /** An ad that renders a placeholder view (a frame, as the SDK's); a tap on it is a click. */
    static class Express implements TTNativeExpressAd {
        final FrameLayout view;
        final AdSlot slot;
        ExpressAdInteractionListener listener;

        Express(Context context, AdSlot slot) {
            this.slot = slot;
            view = new FrameLayout(context);
            view.addView(placeholder(context, "广告 " + slot.codeId));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, 0);
            });
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            // Renders nothing. It always posts success with the slot's asked size and never a
            // failure; the real ad reports the size it rendered, or a render failure.
            main().post(() -> {
                if (listener != null) listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            });
        }

        @Override
        public void destroy() {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener = null;
        }
    }

    /** A video feed ad: its text and a placeholder video view for the app to lay out. */
    static class Feed implements TTFeedAd {
        final String codeId;
        final View adView;

        Feed(Context context, String codeId) {
            this.codeId = codeId;
            adView = placeholder(context, "视频广告 " + codeId);
        }

        @Override
        public String getDescription() {
            return "广告 " + codeId;
        }

        /** A video ad has no images. */
        @Override
        public List<TTImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getImageMode() {
            // Always 5, whatever the ad; the real ad reports the mode of its own creative.
            return 5;
        }

        @Override
        public View getAdView() {
            return adView;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
            for (View v : clickViews) {
                v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
            }
            for (View v : creativeViews) {
                v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
            }
            // Ignores the container and posts onAdShow at once, whether or not anything is on
            // screen; the real SDK reports the show when the ad is seen.
            main().post(() -> listener.onAdShow(this));
        }
    }
}
