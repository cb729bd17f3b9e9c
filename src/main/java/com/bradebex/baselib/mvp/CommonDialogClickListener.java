/*
 * Callback contract that a dialog calls when the user confirms it, cancels it or closes it.
 */
package com.bradebex.baselib.mvp;

/**
 * The buttons of a common dialog.
 */
public interface CommonDialogClickListener {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
