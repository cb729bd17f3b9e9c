/*
 * STAND-IN for the Yilan video SDK, which no registry serves: only the members the app calls.
 */
package com.yilan.sdk.ui.configs;

import com.yilan.sdk.ui.configs.callback.CommentCallback;
import com.yilan.sdk.ui.configs.callback.LikeCallback;
import com.yilan.sdk.ui.configs.callback.ShareCallback;

/** Keeps the callbacks the app registers, for the video pages to call. */
public class YLUIConfig {
    private static final YLUIConfig INSTANCE = new YLUIConfig();
    public ShareCallback shareCallback;
    public CommentCallback commentCallback;
    public LikeCallback likeCallback;

    public static YLUIConfig getInstance() {
        return INSTANCE;
    }

    public void registerShareCallBack(ShareCallback callback) {
        shareCallback = callback;
    }

    public void registerCommentCallBack(CommentCallback callback) {
        commentCallback = callback;
    }

    public void registerLikeCallBack(LikeCallback callback) {
        likeCallback = callback;
    }

    public void unRegisterShareCallBack() {
        shareCallback = null;
    }

    public void unregisterCommentCallBack() {
        commentCallback = null;
    }

    public void unregisterLikeCallBack() {
        likeCallback = null;
    }
}
