/*
 * Attaches a GameGGLImpl view to the base presenter without requests, declining the event bus and
 * discarding errors.
 */
package com.bradebex.assistant.mvp.presenters;

import com.bradebex.assistant.mvp.view.GameGGLImpl;
import com.bradebex.baselib.mvp.BasePresenter;

public class GameGGLPresenter extends BasePresenter<GameGGLImpl> {
    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public void showError(String msg) {

    }
}
