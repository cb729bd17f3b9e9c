/*
 * Callbacks that a reward window fires. cutDown receives the seconds left together with the dialog
 * itself, so the listener can change or close that dialog.
 */
package com.bradebex.baselib.mvp;

import android.view.View;

import com.bradebex.baselib.widget.CommonDialog;

/**
 * The buttons of a reward window, its dismissal, and the ticks of its countdown (which may come
 * off the main thread).
 */
public interface CommonWinClickListener {
    void onConfirm(View v);

    /**
     * Ticks may arrive off the main thread, so an implementation that touches views has to post
     * that work to the main thread.
     */
    void cutDown(int second, CommonDialog dialog);

    void onDismiss();

    void onCancel(View v);
}
