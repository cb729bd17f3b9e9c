/*
 * Same shape as BaseCountBean, but it counts a game's rewards rather than plays.
 */
package com.bradebex.model.bean;

/**
 * Rewards of a game: what is left today and the daily limit.
 */
public class GameNumberBean {
    public int act_count;
    public int limit_count;

    public int getAct_count() {
        return act_count;
    }

    public int getLimit_count() {
        return limit_count;
    }
}
