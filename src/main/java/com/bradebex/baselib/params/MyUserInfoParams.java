/*
 * Mirrors the signed-in user's account figures. Balances, invite data and counters are static
 * fields that give replaces together. id, newUser, lx and createdAt are instance fields, reached
 * through the single eagerly built instance. The static and instance state are separate, so
 * getInstance only matters for the instance fields. The device number is not kept here; it is read
 * from MySharedPreferences on every call.
 */
package com.bradebex.baselib.params;

import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.utils.MySharedPreferences;

/**
 * The signed-in user's figures, as the server last gave them.
 */
public class MyUserInfoParams {
    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final MyUserInfoParams instance = new MyUserInfoParams();
    /** Gold beans. */
    public static int treasureA;
    /** Cash in yuan. */
    public static String treasureB = "0";
    public static String oppenId;
    public static int todayTreasureA;
    /** Withdrawals made. */
    public static int tixianNum;
    public static boolean canEx;
    public static String inviteCode;
    public static int inviteUserId;
    /** Daily videos watched today. */
    public static int evertDayMVCount;
    /** Whether today is signed. */
    public static boolean qianDaoToday;

    public int id;
    public boolean newUser;
    /** Consecutive days of sign-in. */
    public int lx;
    public String createdAt;

    public static MyUserInfoParams getInstance() {
        return instance;
    }

    /**
     * Overwrites all eight static figures at once: exCount goes into tixianNum and openId into
     * oppenId. Nothing is checked, so a null treasureB replaces the "0" default.
     */
    public static void give(int treasureA, String treasureB, String openId, int todayTreasureA, int exCount, boolean canEx,
                            String inviteCode, int inviteUserId) {
        MyUserInfoParams.treasureA = treasureA;
        MyUserInfoParams.treasureB = treasureB;
        MyUserInfoParams.oppenId = openId;
        MyUserInfoParams.todayTreasureA = todayTreasureA;
        MyUserInfoParams.tixianNum = exCount;
        MyUserInfoParams.canEx = canEx;
        MyUserInfoParams.inviteCode = inviteCode;
        MyUserInfoParams.inviteUserId = inviteUserId;
    }

    public static void setInviteCode(String inviteCode) {
        MyUserInfoParams.inviteCode = inviteCode;
    }

    public static void setInviteUserId(int inviteUserId) {
        MyUserInfoParams.inviteUserId = inviteUserId;
    }

    /**
     * Reads storage on every call, so it needs App.context set. It returns an empty string until
     * setDevNum has stored a value.
     */
    public String getDevNum() {
        return MySharedPreferences.getInstance(App.context).getDevNum();
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setLx(int lx) {
        this.lx = lx;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
