/*
 * View callback that receives a play count together with a total count.
 */
package com.bradebex.assistant.mvp.view;

import com.bradebex.baselib.mvp.IView;

public interface GameCirclmpl extends IView {
    void refreshPlayNum(int playNum, int totalNum);
}
