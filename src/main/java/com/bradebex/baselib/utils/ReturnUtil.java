/*
 * Checks whether the conditions for sending the value return now hold.
 */
package com.bradebex.baselib.utils;

import com.bradebex.baselib.myapplication.App;

/**
 * Whether the ad clicks now earn the value return: the rules are loaded, the device is activated,
 * no return was sent yet, and the clicks counted reach the rules' target.
 */
public class ReturnUtil {
    public static boolean isReturn() {
        MySharedPreferences prefs = MySharedPreferences.getInstance(App.context);
        // jiaZhiBean is tested first, so getTarget is never called on null. For example, 2 clicks
        // plus 1 information click against a target of 3 gives true.
        return App.jiaZhiBean != null && prefs.getIsActivation() && !prefs.getIsReturn()
                && prefs.getIsClick() + prefs.getInformationClick() >= App.jiaZhiBean.getTarget();
    }
}
