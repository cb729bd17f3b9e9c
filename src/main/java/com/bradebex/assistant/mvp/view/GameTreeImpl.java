/*
 * View contract with one callback that hands a new play count to the screen.
 */
package com.bradebex.assistant.mvp.view;

import com.bradebex.baselib.mvp.IView;

public interface GameTreeImpl extends IView {

    void refreshPlayNum(int playNum);
}
