/*
 * Carries the texts of a guide prompt and a type code. The constructor sets all four fields, and
 * the getters only read them back.
 */
package com.bradebex.model.bean;

/**
 * Event: a guide to another activity when this one cannot be played now.
 */
public class YinDaoBean {
    public String title;
    public String message;
    public String buttonInfo;
    /**
     * type is not interpreted here; nothing in this class limits its values.
     */
    public int type;

    public YinDaoBean(String title, String message, String buttonInfo, int type) {
        this.title = title;
        this.message = message;
        this.buttonInfo = buttonInfo;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonInfo() {
        return buttonInfo;
    }

    public int getType() {
        return type;
    }
}
