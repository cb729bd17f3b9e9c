/*
 * One flag, fixed by the constructor and read through isShow; there is no setter.
 */
package com.bradebex.model.event;

/**
 * Event: show or hide the main screen's overlay.
 */
public class MethodDigEvent {
    public boolean show;

    public MethodDigEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
