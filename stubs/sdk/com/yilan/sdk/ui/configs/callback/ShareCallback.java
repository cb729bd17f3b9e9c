/*
 * STAND-IN for the Yilan video SDK, which no registry serves: only the members the app calls.
 */
package com.yilan.sdk.ui.configs.callback;

import android.content.Context;

import com.yilan.sdk.data.entity.MediaInfo;

public interface ShareCallback {
    void onShare(Context context, MediaInfo mediaInfo);
}
