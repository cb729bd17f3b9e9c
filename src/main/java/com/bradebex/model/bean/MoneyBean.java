/*
 * Holds the user figures returned after a withdrawal. treasureA is a whole number, while treasureB
 * arrives as text.
 */
package com.bradebex.model.bean;

/**
 * The user after a withdrawal: the new balances.
 */
public class MoneyBean {
    public UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        public int treasureA;
        public String treasureB;

        public String getTreasureB() {
            return treasureB;
        }
    }
}
