/*
 * Keeps one ProgressDialog per context. getInstance rebuilds it when a different context asks and
 * otherwise reuses it, only swapping the message. show and cancel check isShowing first, so
 * repeated calls do nothing extra.
 */
package com.bradebex.baselib.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog: shown while an ad or a request loads, cancelled when it is done.
 */
public class LoadDialogUtil {
    private static LoadDialogUtil instance;
    public ProgressDialog dialog;
    public Context context;

    public static synchronized LoadDialogUtil getInstance(Context context, String message, int style) {
        // Compares contexts by identity. A different context replaces the instance, and the
        // previous dialog is not dismissed here.
        if (instance == null || instance.context != context) {
            instance = new LoadDialogUtil();
            instance.context = context;
            instance.dialog = new ProgressDialog(context);
            // Not cancelable, so the back key does not close it; cancel() has to be called.
            instance.dialog.setCancelable(false);
        }
        instance.dialog.setMessage(message);
        return instance;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void cancel() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
