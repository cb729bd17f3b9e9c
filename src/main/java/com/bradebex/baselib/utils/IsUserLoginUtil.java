/*
 * Decides sign-in from the stored server user id alone.
 */
package com.bradebex.baselib.utils;

import android.text.TextUtils;

import com.bradebex.baselib.manager.MyServicePreferencesManger;
import com.bradebex.baselib.myapplication.App;

/**
 * The user is signed in once the server gave a user id.
 */
public class IsUserLoginUtil {
    public static boolean isLogin() {
        // TextUtils.isEmpty counts both a null id and an empty id as signed out.
        return !TextUtils.isEmpty(MyServicePreferencesManger.newInstance(App.context).getMyServerUserId());
    }
}
