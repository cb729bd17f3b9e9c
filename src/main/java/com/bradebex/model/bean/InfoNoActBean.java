/*
 * Carries a dialog's title, message and button label, plus a type that tells which other activity
 * the button leads to.
 */
package com.bradebex.model.bean;

/**
 * Event: an activity that cannot be played now, with the way to another.
 */
public class InfoNoActBean {
    public String title;
    public String message;
    public String buttonInfo;
    public int type;

    public InfoNoActBean(String title, String message, String buttonInfo, int type) {
        this.title = title;
        this.message = message;
        this.buttonInfo = buttonInfo;
        this.type = type;
    }
}
