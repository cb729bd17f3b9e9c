/*
 * Builds CommonDialog reward and prompt windows and wires their buttons and dismissal to a
 * listener. Both showCommonDialog forms end in show(). The first passes its CommonWinClickListener
 * straight through and picks the image; the second wraps a CommonDialogClickListener in one whose
 * cutDown is empty. When a countdown is asked for, a Timer keeps the cancel button disabled and
 * reports each second until zero.
 */
package com.bradebex.baselib.manager;

import android.app.Activity;
import android.view.View;

import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.mvp.CommonDialogClickListener;
import com.bradebex.baselib.mvp.CommonWinClickListener;
import com.bradebex.baselib.widget.CommonDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the reward windows: confirm on the right, cancel on the left, and on request a countdown
 * that keeps the left button closed for three seconds, ticking cutDown once a second from a timer
 * thread.
 */
public class CommonDialogManager {
    /**
     * Created eagerly and holds no state; each call builds a new dialog.
     */
    private static final CommonDialogManager instance = new CommonDialogManager();
    public static final int CUT_DOWN_SECONDS = 3;

    public static CommonDialogManager getInstance() {
        return instance;
    }

    /**
     * A reward window of this type (e.g. "lxqd", the sign-in gift) for an ad position, with its
     * image.
     */
    public CommonDialog showCommonDialog(Activity activity, String type, String text, String confirmText, String cancelText, String position,
                                         BasePresenter presenter, CommonWinClickListener listener, String amount, int imageRes,
                                         boolean isCutDown, boolean showImage, boolean cancelable) {
        // The title is fixed, and an image shows only when showImage is set, since show() treats 0
        // as no image.
        return show(activity, "恭喜获得", text, confirmText, cancelText, listener, showImage ? imageRes : 0, isCutDown, cancelable);
    }

    public CommonDialog showCommonDialog(Activity activity, String title, String content, String confirmText, String cancelText, String position,
                                         boolean isCutDown, BasePresenter presenter, CommonDialogClickListener listener, String amount, boolean cancelable) {
        return show(activity, title, content, confirmText, cancelText, new CommonWinClickListener() {
            @Override
            public void onConfirm(View v) {
                listener.onConfirm();
            }

            @Override
            public void cutDown(int second, CommonDialog dialog) {
            }

            @Override
            public void onDismiss() {
                listener.onDismiss();
            }

            @Override
            public void onCancel(View v) {
                listener.onCancel();
            }
        }, 0, isCutDown, cancelable);
    }

    public CommonDialog show(Activity activity, String title, String message, String confirmText, String cancelText,
                             CommonWinClickListener listener, int imageRes, boolean isCutDown, boolean cancelable) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTexts(title, message);
        if (imageRes != 0) {
            dialog.setImage(imageRes);
        }
        // The listener must be non-null, because binding its method references here throws at once
        // on null.
        dialog.setButton(dialog.btnConfirm, confirmText, listener::onConfirm);
        dialog.setButton(dialog.btnCancel, cancelText, listener::onCancel);
        dialog.dismissAction = listener::onDismiss;
        dialog.setCancelable(cancelable);
        // The dialog is shown before the countdown starts, so the first tick, at delay 0, finds it
        // on screen.
        dialog.show();
        if (isCutDown) {
            dialog.btnCancel.setEnabled(false);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                int second = CUT_DOWN_SECONDS;

                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the UI thread. Ticks pass 3, 2, 1 and 0
                    // about a second apart; on 0 the task stops and cancel is re-enabled on the UI
                    // thread, three seconds after showing.
                    listener.cutDown(second, dialog);
                    if (second-- == 0) {
                        cancel();
                        activity.runOnUiThread(() -> dialog.btnCancel.setEnabled(true));
                    }
                }
            }, 0, 1000);
        }
        return dialog;
    }
}
