/*
 * Turns each connectivity broadcast into a shared online flag that other code can read without a
 * receiver of its own.
 */
package com.bradebex.baselib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps isOnline up to date with the network state.
 */
public class NetWorkStateBroadcast extends BroadcastReceiver {
    /**
     * Starts true, so a read before the first broadcast treats the device as online.
     */
    public static AtomicBoolean isOnline = new AtomicBoolean(true);

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as offline, as does a network not yet
        // connected.
        isOnline.set(info != null && info.isConnected());
    }
}
