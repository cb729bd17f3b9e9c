/*
 * type is the box's play count, one of 5, 10, 15 or 20 when GameProgressBar posts it.
 */
package com.bradebex.model.bean;

/**
 * Event: the box of this type on a game's progress bar was opened.
 */
public class GameCircleBoxBean {
    public int type;

    public GameCircleBoxBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
