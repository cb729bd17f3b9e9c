/*
 * Carries a stage number and a promote text, both set by the constructor. The stage is not
 * range-checked, so values outside 0 to 2 pass through unchanged.
 */
package com.bradebex.model.event;

/**
 * Event: open a network tool (0 signal enhancement, 1 network acceleration, 2 scratch detection)
 * with the improvement it promises.
 */
public class NetworkTipsEvent {
    public int stage;
    public String promote;

    public NetworkTipsEvent(int stage, String promote) {
        this.stage = stage;
        this.promote = promote;
    }

    public int getStage() {
        return stage;
    }

    public String getPromote() {
        return promote;
    }
}
