/*
 * Loading and error hooks that a presenter calls on its screen to report how a request is going.
 */
package com.bradebex.baselib.mvp;

/**
 * What every screen offers its presenter.
 */
public interface IView {
    void showLoading();

    void hideLoading();

    void showError(String msg);
}
