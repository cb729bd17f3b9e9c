/*
 * One flag, fixed by the constructor and read through isStart; there is no setter.
 */
package com.bradebex.model.event;

/**
 * Event: WiFi was switched on (connected) or off.
 */
public class WifiStartEvent {
    public boolean start;

    public WifiStartEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
