/*
 * Carries one tab index set by the constructor; nothing here checks its range.
 */
package com.bradebex.model.event;

/**
 * Event: switch the main screen to this tab.
 */
public class CheckModelEvent {
    public int positon;

    public CheckModelEvent(int positon) {
        this.positon = positon;
    }

    public int getPositon() {
        return positon;
    }
}
