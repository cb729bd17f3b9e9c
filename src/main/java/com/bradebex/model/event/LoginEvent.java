/*
 * Carries one stage number, set by the constructor and read as a public field.
 */
package com.bradebex.model.event;

/**
 * Event: the user is within this stage of a new account (1: the first seven days).
 */
public class LoginEvent {
    public int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
