/*
 * Gift dialog that back or an outside touch cannot close, so the close text, once showClose makes
 * it visible, is the way out. getAdvertLayout exposes the container for an ad view.
 */
package com.bradebex.baselib.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A gift won on a game, shown over an ad; it can be closed once the ad is in place.
 */
public class GiftDialog extends CommonDialog {
    public onCancelClickListener cancelListener;

    public GiftDialog(Activity activity) {
        super(activity);
        setTexts("恭喜获得神秘礼物", "礼物已放入背包");
        setCancelable(false);
        tvClose.setOnClickListener(v -> {
            // Marks the close as handled so dismissAction is skipped, then notifies
            // cancelListener.
            handled = true;
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }

    public static GiftDialog Builder(Activity activity) {
        return new GiftDialog(activity);
    }

    public GiftDialog setOnCancelClickListener(onCancelClickListener listener) {
        cancelListener = listener;
        return this;
    }

    /**
     * The texts are set in the constructor, so nothing is left to apply here.
     */
    public GiftDialog build() {
        return this;
    }

    @Override
    public GiftDialog shown() {
        show();
        return this;
    }

    public ViewGroup getAdvertLayout() {
        return advertLayout;
    }

    public void showClose() {
        tvClose.setVisibility(View.VISIBLE);
    }
}
