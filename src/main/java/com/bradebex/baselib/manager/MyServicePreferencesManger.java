/*
 * Stores the app server's sign-in token and user id as strings in the private my_service
 * preferences file.
 */
package com.bradebex.baselib.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app's server gave at sign-in: its token and the user's id there.
 */
public class MyServicePreferencesManger {
    public SharedPreferences sp;

    private MyServicePreferencesManger(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("my_service", Context.MODE_PRIVATE);
    }

    public static MyServicePreferencesManger newInstance(Context context) {
        // Each call builds a new wrapper, but all of them share one SharedPreferences file, so a
        // write through one is seen by the others.
        return new MyServicePreferencesManger(context);
    }

    public void putAppToken(String token) {
        sp.edit().putString("appToken", token).apply();
    }

    public void putMyServerUserId(String userId) {
        sp.edit().putString("myServerUserId", userId).apply();
    }

    public String getMyServerUserId() {
        // Returns an empty string until an id is stored.
        return sp.getString("myServerUserId", "");
    }
}
