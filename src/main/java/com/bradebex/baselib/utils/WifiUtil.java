/*
 * Thin wrapper around WifiManager for checking the radio and switching it on.
 */
package com.bradebex.baselib.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * The WiFi radio.
 */
public class WifiUtil {
    public WifiManager wifiManager;

    private WifiUtil(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtil getInstance(Context context) {
        // Builds a new wrapper on every call; nothing is cached.
        return new WifiUtil(context);
    }

    public boolean isWifiEnable() {
        return wifiManager.isWifiEnabled();
    }

    public void openWifi() {
        // From Android 10 this call has no effect for ordinary apps, and its boolean result is
        // discarded here.
        wifiManager.setWifiEnabled(true);
    }
}
