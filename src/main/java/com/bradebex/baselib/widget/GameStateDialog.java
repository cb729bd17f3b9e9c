/*
 * Rules dialog with a single button that only closes it. Title and message are stored by the
 * setters and applied only in build, which must come before shown.
 */
package com.bradebex.baselib.widget;

import android.app.Activity;

/**
 * A game's rules.
 */
public class GameStateDialog extends CommonDialog {
    public String title;
    public String message;

    public GameStateDialog(Activity activity) {
        super(activity);
        // Null action: the button just closes the window.
        setButton(btnConfirm, "知道了", null);
    }

    public static GameStateDialog Builder(Activity activity) {
        return new GameStateDialog(activity);
    }

    public GameStateDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public GameStateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public GameStateDialog build() {
        setTexts(title, message);
        return this;
    }

    @Override
    public GameStateDialog shown() {
        show();
        return this;
    }
}
