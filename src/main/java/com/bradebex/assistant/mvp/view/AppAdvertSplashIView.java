/*
 * Declares no methods of its own, so any IView implementation satisfies this view contract.
 */
package com.bradebex.assistant.mvp.view;

import com.bradebex.baselib.mvp.IView;

public interface AppAdvertSplashIView extends IView {
}
