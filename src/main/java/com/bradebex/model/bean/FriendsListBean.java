/*
 * Wraps the invite list; each InviteBean holds one invited user's id, nickname and sign-up time as
 * text.
 */
package com.bradebex.model.bean;

import java.util.List;

/**
 * The users who signed up with the current user's invite code.
 */
public class FriendsListBean {
    public List<InviteBean> inviteList;

    public List<InviteBean> getInviteList() {
        return inviteList;
    }

    public static class InviteBean {
        public int id;
        public String nickname;
        public String createdAt;
    }
}
