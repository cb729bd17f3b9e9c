/*
 * STAND-IN for the Yilan video SDK, which no registry serves: only the members the app calls.
 */
package com.yilan.sdk.ui.configs.callback;

public interface LikeCallback {
    void onLike(String videoId, boolean isLike);
}
