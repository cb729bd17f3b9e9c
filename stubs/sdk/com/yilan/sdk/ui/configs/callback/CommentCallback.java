/*
 * STAND-IN for the Yilan video SDK, which no registry serves: only the members the app calls.
 */
package com.yilan.sdk.ui.configs.callback;

public interface CommentCallback {
    boolean onCommentShow(String videoId);

    void onCommentHide(String videoId);

    void onCommentSend(String videoId);

    void onCommentClick(String videoId);
}
