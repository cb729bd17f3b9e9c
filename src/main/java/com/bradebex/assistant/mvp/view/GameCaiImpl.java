/*
 * View callbacks through which a presenter pushes a play count, or a list of result beans with an
 * int list type.
 */
package com.bradebex.assistant.mvp.view;

import com.bradebex.baselib.mvp.IView;
import com.bradebex.model.bean.GameCaiBean;

import java.util.List;

public interface GameCaiImpl extends IView {
    void refreshPlayNum(int playNum);
    void refreshUi(List<GameCaiBean.ResultBean> resultBeans, int listtype);
}
