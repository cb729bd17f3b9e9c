package com.bradebex.assistant.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradebex.model.event.MethodDigEvent;
import com.bradebex.model.event.NetworkTipsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen's tip on its overlay: a tap on it opens network acceleration, the close button
 * hides it.
 */
public class MethodDigUtil {
    public Activity activity;

    public MethodDigUtil(Activity activity, LinearLayout lyModelView, ImageView imgClose) {
        this.activity = activity;
        lyModelView.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.VISIBLE);
        lyModelView.setOnClickListener(v -> {
            EventBus.getDefault().post(new MethodDigEvent(false));
            EventBus.getDefault().post(new NetworkTipsEvent(1, "30%"));
        });
        EventBus.getDefault().post(new MethodDigEvent(true));
    }
}
