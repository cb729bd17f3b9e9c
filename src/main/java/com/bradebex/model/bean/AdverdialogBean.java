/*
 * Posted by JHJiLiVideoAd on close, only after a verified reward; type is its videoType.
 */
package com.bradebex.model.bean;

/**
 * Event: a rewarded video of this type was watched to its end.
 */
public class AdverdialogBean {
    public int type;

    public AdverdialogBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
