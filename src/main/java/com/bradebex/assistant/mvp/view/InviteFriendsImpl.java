/*
 * View contract through which a presenter delivers a whole FriendsListBean to the screen.
 */
package com.bradebex.assistant.mvp.view;

import com.bradebex.baselib.mvp.IView;
import com.bradebex.model.bean.FriendsListBean;

public interface InviteFriendsImpl extends IView {
    void getFriendsList(FriendsListBean friendsListBean);
}
