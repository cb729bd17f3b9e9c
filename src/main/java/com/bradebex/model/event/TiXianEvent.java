/*
 * Carries one count, set by the constructor and read as a public field.
 */
package com.bradebex.model.event;

/**
 * Event: how many friends used the user's invite code.
 */
public class TiXianEvent {
    public int inviteCount;

    public TiXianEvent(int inviteCount) {
        this.inviteCount = inviteCount;
    }
}
