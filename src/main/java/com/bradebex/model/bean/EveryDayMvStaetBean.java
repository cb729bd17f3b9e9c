/*
 * Carries a video type with its remaining play count, both set once in the constructor.
 */
package com.bradebex.model.bean;

/**
 * Event: the daily videos of this type have this many plays left.
 */
public class EveryDayMvStaetBean {
    public int type;
    public int totalCount;

    public EveryDayMvStaetBean(int type, int totalCount) {
        this.type = type;
        this.totalCount = totalCount;
    }
}
