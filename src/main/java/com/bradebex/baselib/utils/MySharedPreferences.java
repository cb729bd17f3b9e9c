/*
 * Wraps one private preference file with a typed getter and setter per key. Every setter writes
 * through apply: the in-memory value changes at once and the disk write happens in the background.
 * getInstance caches one wrapper and rebuilds it only when the application context differs. The
 * defaults are 0, false, an empty string or "0", depending on the key.
 */
package com.bradebex.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags and figures.
 */
public class MySharedPreferences {
    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static MySharedPreferences instance;
    public Context appContext;
    public SharedPreferences sp;

    private MySharedPreferences(Context context) {
        // Holds the application context, never the caller's activity, so the cached wrapper does
        // not keep a screen alive.
        appContext = context.getApplicationContext();
        sp = appContext.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized MySharedPreferences getInstance(Context context) {
        // The application context is one object per process, so in one process this branch builds
        // the wrapper once.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new MySharedPreferences(context);
        }
        return instance;
    }

    public float getAdPreEcpm() {
        return sp.getFloat("adPreEcpm", 0);
    }

    public void setAdPreEcpm(float value) {
        sp.edit().putFloat("adPreEcpm", value).apply();
    }

    public float getAdValue() {
        return sp.getFloat("adValue", 0);
    }

    public void setAdValue(float value) {
        sp.edit().putFloat("adValue", value).apply();
    }

    public boolean getIsActivation() {
        return sp.getBoolean("isActivation", false);
    }

    public void setIsActivation(boolean value) {
        sp.edit().putBoolean("isActivation", value).apply();
    }

    public boolean getIsReturn() {
        return sp.getBoolean("isReturn", false);
    }

    public void setIsReturn(boolean value) {
        sp.edit().putBoolean("isReturn", value).apply();
    }

    public boolean getIsTargetReturn() {
        return sp.getBoolean("isTargetReturn", false);
    }

    public void setIsTargetReturn(boolean value) {
        sp.edit().putBoolean("isTargetReturn", value).apply();
    }

    /**
     * A float counter. ReturnUtil adds it to informationClick and compares the sum with the
     * target.
     */
    public float getIsClick() {
        return sp.getFloat("isClick", 0);
    }

    public void setIsClick(float value) {
        sp.edit().putFloat("isClick", value).apply();
    }

    public float getInformationClick() {
        return sp.getFloat("informationClick", 0);
    }

    public void setInformationClick(float value) {
        sp.edit().putFloat("informationClick", value).apply();
    }

    public String getDevNum() {
        return sp.getString("devNum", "");
    }

    public void setDevNum(String value) {
        sp.edit().putString("devNum", value).apply();
    }

    public boolean getWXUnLock() {
        return sp.getBoolean("wxUnLock", false);
    }

    public void setWXUnLock(boolean value) {
        sp.edit().putBoolean("wxUnLock", value).apply();
    }

    public String getAmountMoney() {
        return sp.getString("amountMoney", "0");
    }

    public void setAmountMoney(String value) {
        sp.edit().putString("amountMoney", value).apply();
    }

    /**
     * The exposure flags and counts have getters only. Within this class, clearExpRecord is the
     * only code that writes them.
     */
    public boolean getExpRecord() {
        return sp.getBoolean("expRecord", false);
    }

    public int getExpRecordNum() {
        return sp.getInt("expRecordNum", 0);
    }

    public boolean getJLExpRecord() {
        return sp.getBoolean("jlExpRecord", false);
    }

    public int getJLExpRecordNum() {
        return sp.getInt("jlExpRecordNum", 0);
    }

    public boolean getXXExpRecord() {
        return sp.getBoolean("xxExpRecord", false);
    }

    public int getXXExpRecordNum() {
        return sp.getInt("xxExpRecordNum", 0);
    }

    public boolean getCPExpRecord() {
        return sp.getBoolean("cpExpRecord", false);
    }

    public int getCPExpRecordNum() {
        return sp.getInt("cpExpRecordNum", 0);
    }

    /** Forgets the saved exposures of an ad type ("kp", "jl", "xx" or "cp") once they are sent. */
    public void clearExpRecord(String type) {
        // "kp" maps to expRecord and expRecordNum, and "jl" to jlExpRecord and jlExpRecordNum. Any
        // other string builds type + "ExpRecord", so an unknown or null type writes new keys
        // rather than failing.
        String key = "kp".equals(type) ? "expRecord" : type + "ExpRecord";
        // The flag and the count are reset in one editor, so they are committed together.
        sp.edit().putBoolean(key, false).putInt(key + "Num", 0).apply();
    }

    public boolean getIsShowRed() {
        return sp.getBoolean("isShowRed", false);
    }

    public void setIsShowRed(boolean value) {
        sp.edit().putBoolean("isShowRed", value).apply();
    }

    public int getShowUserInfo() {
        return sp.getInt("showUserInfo", 0);
    }

    public void setShowUserInfo(int value) {
        sp.edit().putInt("showUserInfo", value).apply();
    }

    /**
     * These three permission flags have setters only; nothing in this class reads them.
     */
    public void setIsUseLocation(boolean value) {
        sp.edit().putBoolean("isUseLocation", value).apply();
    }

    public void setIsUseWriteExternal(boolean value) {
        sp.edit().putBoolean("isUseWriteExternal", value).apply();
    }

    public void setIsUsePhoneState(boolean value) {
        sp.edit().putBoolean("isUsePhoneState", value).apply();
    }
}
