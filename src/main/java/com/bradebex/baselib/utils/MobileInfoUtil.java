/*
 * Returns a device identifier, trying several sources in order.
 */
package com.bradebex.baselib.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The device's number: its IMEI where the phone permission gives it, else its Android id, else
 * the zero-filled id that the callers replace with a random one.
 */
public class MobileInfoUtil {
    public static String getIMEI(Context context) {
        String id = null;
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // not granted, or not given to apps on this Android version
        }
        // An empty IMEI, as well as a null one, falls back to ANDROID_ID.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Always returns a non-empty string, so callers need no null check.
        return TextUtils.isEmpty(id) ? "00000000-0000-0000-0000-000000000000" : id;
    }
}
