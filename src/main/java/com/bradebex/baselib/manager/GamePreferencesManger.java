/*
 * Keeps one boolean per box type in a private preferences file; each is set once paid, and all are
 * wiped together.
 */
package com.bradebex.baselib.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which boxes of the game's progress bar have paid.
 */
public class GamePreferencesManger {
    public SharedPreferences sp;

    public GamePreferencesManger(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("game_boxes", Context.MODE_PRIVATE);
    }

    public boolean getBoxForState(String type) {
        // A type never stored reads as false, unpaid.
        return sp.getBoolean(type, false);
    }

    public void putBoxForTrue(String type) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        sp.edit().putBoolean(type, true).apply();
    }

    /** Clears every box, so each can pay again. */
    public void putBoxForFlase() {
        sp.edit().clear().apply();
    }
}
