/*
 * Ties an AppAdvertSplashIView to the base presenter without making any requests; it declines the
 * event bus and ignores error messages.
 */
package com.bradebex.assistant.mvp.presenters;

import com.bradebex.assistant.mvp.view.AppAdvertSplashIView;
import com.bradebex.baselib.mvp.BasePresenter;

public class AppAdvertSplashPresenter extends BasePresenter<AppAdvertSplashIView> {
    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public void showError(String msg) {

    }
}
