/*
 * Withdrawal-blocked dialog built in builder style. Title, message, button label and listener are
 * stored by the setters and applied together in build, so every setter must come before build.
 */
package com.bradebex.baselib.widget;

import android.content.Context;

/**
 * Tells why a withdrawal cannot be made yet, with a button that leads to what unlocks it.
 */
public class TiXianNoOkDialog extends CommonDialog {
    public String title;
    public String message;
    public String buttonInfo;
    public onConfirmClickListener listener;

    public TiXianNoOkDialog(Context context) {
        super(context);
    }

    public static TiXianNoOkDialog Builder(Context context) {
        return new TiXianNoOkDialog(context);
    }

    public TiXianNoOkDialog setOnConfirmClickListener(onConfirmClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TiXianNoOkDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TiXianNoOkDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public TiXianNoOkDialog setButtonInfo(String buttonInfo) {
        this.buttonInfo = buttonInfo;
        return this;
    }

    public TiXianNoOkDialog build() {
        setTexts(title, message);
        // An empty buttonInfo leaves the button hidden. A null listener gives a button that only
        // closes, and the null check avoids binding a method reference to null.
        setButton(btnConfirm, buttonInfo, listener == null ? null : listener::onClick);
        return this;
    }

    @Override
    public TiXianNoOkDialog shown() {
        show();
        return this;
    }
}
