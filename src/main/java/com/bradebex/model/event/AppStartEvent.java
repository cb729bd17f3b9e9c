/*
 * Both values are set by the constructor, but only success has a getter, so source is read through
 * the public field.
 */
package com.bradebex.model.event;

/**
 * Event: the user started (success) through a source such as WeChat.
 */
public class AppStartEvent {
    public boolean success;
    public String source;

    public AppStartEvent(boolean success, String source) {
        this.success = success;
        this.source = source;
    }

    public boolean isSuccess() {
        return success;
    }
}
