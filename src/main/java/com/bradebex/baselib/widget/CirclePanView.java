/*
 * Draws a six-slot prize wheel and spins it by animating the view's rotation property. onDraw lays
 * slot i clockwise from the top. Rotating the whole view by 360 minus a slot's middle angle
 * therefore brings that slot under the top. rotate aims at that angle plus whole turns and
 * animates to it over SPIN_MILLIS with deceleration. When the animation ends it reports
 * SLOTS[slot] to the listener.
 */
package com.bradebex.baselib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The big wheel: six slots, gifts on the even ones and gold beans on the odd ones. rotate(slot)
 * turns it a few times round to stop with that slot under the pointer at the top, then tells the
 * listener the slot's prize.
 */
public class CirclePanView extends View {
    public static final String[] SLOTS = {"礼物", "金豆", "礼物", "金豆", "礼物", "金豆"};
    public static final long SPIN_MILLIS = 3000;
    /**
     * 60 degrees per slot.
     */
    private static final float SWEEP = 360f / SLOTS.length;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    public RotateListener listener;

    public interface RotateListener {
        void value(String s);
    }

    public CirclePanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(RotateListener listener) {
        this.listener = listener;
    }

    public void rotate(int slot) {
        // slot i spans [i * SWEEP, (i + 1) * SWEEP) clockwise from the top
        float start = getRotation() % 360;
        // Example: slot 2 has its middle at 150 degrees, so end is 1800 + 360 - 150 = 2010, which
        // is 210 mod 360; turning 210 clockwise carries 150 to 360, the top.
        float end = 360 * 5 + 360 - (slot * SWEEP + SWEEP / 2);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", start, end);
        animator.setDuration(SPIN_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    // slot must be 0 to 5; any other value still spins but throws here when the
                    // animation ends.
                    listener.value(SLOTS[slot]);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Centres the largest square that fits in the view, so the wheel stays round in a
        // non-square view.
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        for (int i = 0; i < SLOTS.length; i++) {
            paint.setColor(i % 2 == 0 ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0xFF, 0xC1, 0x07));
            // -90 starts the first slot at the top, since canvas angle 0 points right and angles
            // grow clockwise.
            canvas.drawArc(oval, -90 + i * SWEEP, SWEEP, true, paint);
            double middle = Math.toRadians(-90 + i * SWEEP + SWEEP / 2);
            paint.setColor(i % 2 == 0 ? Color.WHITE : Color.rgb(0x21, 0x21, 0x21));
            // Labels sit a third of the square's side from the centre, which is two thirds of the
            // radius, along each slot's middle angle.
            canvas.drawText(SLOTS[i], oval.centerX() + (float) Math.cos(middle) * size / 3,
                    oval.centerY() + (float) Math.sin(middle) * size / 3, paint);
        }
    }
}
