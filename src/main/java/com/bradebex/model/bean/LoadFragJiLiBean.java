/*
 * Carries gold, the postQianDao flag and videoType, all fixed at construction and read through
 * getters; a videoType of -1 means no video comes first.
 */
package com.bradebex.model.bean;

/**
 * Event: sign in for this many gold beans; videoType -1 signs in without a video.
 */
public class LoadFragJiLiBean {
    public int gold;
    public boolean postQianDao;
    public int videoType;

    public LoadFragJiLiBean(int gold, boolean postQianDao, int videoType) {
        this.gold = gold;
        this.postQianDao = postQianDao;
        this.videoType = videoType;
    }

    public int getGold() {
        return gold;
    }

    public boolean isPostQianDao() {
        return postQianDao;
    }

    public int getVideoType() {
        return videoType;
    }
}
