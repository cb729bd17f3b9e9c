/*
 * Draws a track for MAX plays with four box markers. A tap near a box that is reached and not yet
 * opened becomes a GameCircleBoxBean event on the default EventBus. Opened state lives in
 * hasDomap, which this view only reads. A box therefore stays tappable until other code puts true
 * for it through getHasDomap.
 */
package com.bradebex.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradebex.model.bean.GameCircleBoxBean;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * A game's progress, with boxes at 5, 10, 15 and 20 plays. A box that the progress has reached
 * and that has not been opened is opened by a tap, which posts GameCircleBoxBean(plays).
 */
public class GameProgressBar extends View {
    public static final int MAX = 20;
    public static final int[] BOXES = {5, 10, 15, 20};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int progress;
    public Map<Integer, Boolean> hasDomap = new HashMap<>();

    public GameProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPorgress(int progress) {
        // Clamps to 0..MAX: 25 becomes 20 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getCurrentPorgress() {
        return progress;
    }

    /** Which boxes have been opened. */
    public Map<Integer, Boolean> getHasDomap() {
        return hasDomap;
    }

    private float xOf(int plays) {
        float box = getHeight();
        // Box squares are as wide as the view is high; their centres run from h/2 at 0 plays to
        // width - h/2 at MAX. Example: width 400, height 40 and 10 plays give 20 + 360 * 10 / 20 =
        // 200.
        return box / 2 + (getWidth() - box) * plays / MAX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int box : BOXES) {
                // A tap counts within one height of a box centre, twice the drawn half-width; a
                // missing map entry counts as unopened, and each box within reach posts its own
                // event.
                if (Math.abs(event.getX() - xOf(box)) <= getHeight() && progress >= box && !Boolean.TRUE.equals(hasDomap.get(box))) {
                    EventBus.getDefault().post(new GameCircleBoxBean(box));
                }
            }
            // Lets click listeners and accessibility see the tap.
            performClick();
        }
        // Consuming every event keeps the gesture coming, so ACTION_UP arrives.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        // Grey track in the middle third of the height, between the first and last box centres.
        canvas.drawRect(h / 2, h / 3, getWidth() - h / 2, h * 2 / 3, paint);
        paint.setColor(Color.rgb(0xFF, 0x8F, 0x00));
        canvas.drawRect(h / 2, h / 3, xOf(progress), h * 2 / 3, paint);
        for (int box : BOXES) {
            // opened: green; ready to open: red; not reached: grey
            paint.setColor(Boolean.TRUE.equals(hasDomap.get(box)) ? Color.rgb(0x43, 0xA0, 0x47)
                    : progress >= box ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x9E, 0x9E, 0x9E));
            canvas.drawRect(xOf(box) - h / 2, 0, xOf(box) + h / 2, h, paint);
        }
    }
}
