package com.bradebex.baselib;

/**
 * Event: play the daily video of this type.
 */
public class PlayEveryDayMVBean {
    public int videoType;

    public PlayEveryDayMVBean(int videoType) {
        this.videoType = videoType;
    }

    public int getVideoType() {
        return videoType;
    }
}
