/*
 * Requests six runtime permissions in one prompt. The results come back to the activity's
 * onRequestPermissionsResult with code 1000.
 */
package com.bradebex.baselib.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the permissions the app uses, with request code 1000. The order is the one the
 * activity's onRequestPermissionsResult reads: 0 location, 3 storage, 5 phone state.
 */
public class RxPermissionUtil {
    public static final int REQUEST_CODE = 1000;
    /**
     * Index 4, ACCESS_WIFI_STATE, is a normal permission, so Android grants it without a prompt.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Returns at once. The answers arrive later in the activity's callback, not here.
     */
    public void getPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }
}
