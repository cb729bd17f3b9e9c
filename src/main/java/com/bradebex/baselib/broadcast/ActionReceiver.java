/*
 * Logs each broadcast action it receives until destory() sets its flag, and ignores them after
 * that.
 */
package com.bradebex.baselib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the actions of the notification service's notifications while it runs.
 */
public class ActionReceiver extends BroadcastReceiver {
    /**
     * Set once by destory() and never cleared, so a destroyed receiver stays silent.
     */
    public boolean destroyed;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!destroyed) {
            Log.i("tag_ActionReceiver", "action: " + intent.getAction());
        }
    }

    /** Stops handling actions before the receiver is unregistered. */
    public void destory() {
        destroyed = true;
    }
}
