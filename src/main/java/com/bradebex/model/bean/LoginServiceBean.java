/*
 * Carries a single flag, login, set at construction.
 */
package com.bradebex.model.bean;

/**
 * Event: the user signed in to the app's server.
 */
public class LoginServiceBean {
    public boolean login;

    public LoginServiceBean(boolean login) {
        this.login = login;
    }
}
