/*
 * Keeps WeChat's sign-in results and a first-login flag in the private wx_share preferences file.
 */
package com.bradebex.baselib.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What WeChat's sign-in gave: the refresh token, the openid and the user's language.
 */
public class WxSharePreferManager {
    public SharedPreferences sp;

    public WxSharePreferManager(Context context) {
        // Uses the application context, so holding this object does not keep an Activity alive.
        sp = context.getApplicationContext().getSharedPreferences("wx_share", Context.MODE_PRIVATE);
    }

    public void putWxLang(String lang) {
        sp.edit().putString("wxLang", lang).apply();
    }

    public void putWxRefrshToken(String token) {
        sp.edit().putString("wxRefreshToken", token).apply();
    }

    public String getWxRefrshToken() {
        // Blank until putWxRefrshToken stores a token.
        return sp.getString("wxRefreshToken", "");
    }

    public String getWxLang() {
        // With nothing stored, the language falls back to zh_CN.
        return sp.getString("wxLang", "zh_CN");
    }

    public void putWxOpenId(String openId) {
        sp.edit().putString("wxOpenId", openId).apply();
    }

    public void putFirstLogin(boolean firstLogin) {
        sp.edit().putBoolean("firstLogin", firstLogin).apply();
    }
}
