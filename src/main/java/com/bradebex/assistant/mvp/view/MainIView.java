/*
 * View callbacks for an update flow (start, integer progress, success carrying an Intent, failure
 * with a code and message) plus a callback taking three token and id strings.
 */
package com.bradebex.assistant.mvp.view;

import android.content.Intent;

import com.bradebex.baselib.mvp.IView;

public interface MainIView extends IView {

    void onUpdateSuccess(Intent intent);

    void statrUpdateProgress();

    void onUpdateProgress(int progress);

    void onUpdateFail(int code, String msg);
    void refreshToken(String refreshToken,String openId,String userId);
}
