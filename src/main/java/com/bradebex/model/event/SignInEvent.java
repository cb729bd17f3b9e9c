/*
 * Only type is set by the constructor; jinDou and doubling are filled by setters afterwards. A
 * fresh event therefore has jinDou null and doubling false.
 */
package com.bradebex.model.event;

/**
 * Event: a sign-in of this type: its gold beans, whether they were doubled, whether a video doubles them.
 */
public class SignInEvent {
    public int type;
    public boolean doubling;
    public String jinDou;
    /**
     * showVideo has no setter and no constructor argument, so it stays false unless the public
     * field is assigned directly.
     */
    public boolean showVideo;

    public SignInEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isDoubling() {
        return doubling;
    }

    public String getJinDou() {
        return jinDou;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setDoubling(boolean doubling) {
        this.doubling = doubling;
    }

    public void setJinDou(String jinDou) {
        this.jinDou = jinDou;
    }
}
