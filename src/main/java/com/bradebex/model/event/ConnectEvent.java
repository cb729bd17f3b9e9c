/*
 * Carries one connection type as text, set by the constructor; nothing checks its value.
 */
package com.bradebex.model.event;

/**
 * Event: a change of the connection of this type.
 */
public class ConnectEvent {
    public String type;

    public ConnectEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
