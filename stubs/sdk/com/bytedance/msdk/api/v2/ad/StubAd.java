/*
 * STAND-IN for the GroMore mediation SDK, which no registry serves: only the members the app
 * calls. Ads fill at once (an empty ad unit id fails) with a plain placeholder view, and answer on
 * the main thread.
 */
package com.bytedance.msdk.api.v2.ad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.AdError;

/** What the stand-in ads share: the main thread, the fill rule and the placeholder. */
class StubAd {
    /** How long a stand-in video plays before it completes and closes. */
    static final long VIDEO_MILLIS = 1000;

    static void post(Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }

    /**
     * Any id that is not empty fills; the real SDK also fails ids that are unknown or that have no
     * ad to serve.
     */
    static AdError fill(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new AdError(40006, "广告位不存在") : null;
    }

    static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        view.setMinHeight(200);
        return view;
    }

    static Dialog dialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(placeholder(context, text));
        return dialog;
    }
}
