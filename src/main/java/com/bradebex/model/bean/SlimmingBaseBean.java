/*
 * Reuses WeServiceUserBean's nested user record. getIsNew exposes isNew under a getter name, while
 * loginDay has no accessor and is read as a field.
 */
package com.bradebex.model.bean;

/**
 * The user after a sign-in or an invite code, and whether the user is new.
 */
public class SlimmingBaseBean {
    public WeServiceUserBean.UserBean user;
    public boolean isNew;
    /** The days the user has started the app on. */
    public int loginDay;

    public WeServiceUserBean.UserBean getUser() {
        return user;
    }

    public boolean getIsNew() {
        return isNew;
    }
}
