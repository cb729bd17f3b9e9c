/*
 * Wraps the server's user record together with the day's counters. Every member is a public field
 * with a matching getter. The nested UserBean is the same type SlimmingBaseBean holds, so changing
 * its fields changes both answers.
 */
package com.bradebex.model.bean;

/**
 * The user's record on the server and today's figures.
 */
public class WeServiceUserBean {
    public UserBean user;
    public int today_treasureA;
    public int ex_count;
    /**
     * The getter for can_ex is isCan_ex, the boolean form of a getter name.
     */
    public boolean can_ex;
    public boolean newUser;

    public UserBean getUser() {
        return user;
    }

    public int getToday_treasureA() {
        return today_treasureA;
    }

    public int getEx_count() {
        return ex_count;
    }

    public boolean isCan_ex() {
        return can_ex;
    }

    public boolean isNewUser() {
        return newUser;
    }

    /**
     * Ids and treasureA are ints, while treasureB and createdAt stay strings, so callers must
     * parse them if they need numbers or times.
     */
    public static class UserBean {
        public int id;
        public int treasureA;
        public String treasureB;
        public String openId;
        public String inviteCode;
        public int inviteUserId;
        public int lx;
        public String createdAt;

        public int getId() {
            return id;
        }

        public int getTreasureA() {
            return treasureA;
        }

        public String getTreasureB() {
            return treasureB;
        }

        public String getOpenId() {
            return openId;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public int getInviteUserId() {
            return inviteUserId;
        }

        public int getLx() {
            return lx;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
