/*
 * Binds a ConnectIView to the base presenter with no requests, no event-bus use and an empty error
 * handler.
 */
package com.bradebex.assistant.mvp.presenters;

import com.bradebex.assistant.mvp.view.ConnectIView;
import com.bradebex.baselib.mvp.BasePresenter;

public class ConnectPresenter extends BasePresenter<ConnectIView> {
    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public void showError(String msg) {

    }
}
