/*
 * A single flag set by the constructor and read through isPermission. There is no no-argument
 * constructor.
 */
package com.bradebex.model.event;

/**
 * Event: whether to ask for the app's permissions.
 */
public class ActivityPermission {
    public boolean permission;

    public ActivityPermission(boolean permission) {
        this.permission = permission;
    }

    public boolean isPermission() {
        return permission;
    }
}
