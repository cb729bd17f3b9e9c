/*
 * Callbacks a presenter uses to drive a home screen: replace the list of BaseMulDataModel items or
 * append a page to it, refresh two kinds of user bean, show a window chosen by an int source,
 * report a sign-in streak with a tips flag, and report counts by type.
 */
package com.bradebex.assistant.mvp.view;

import com.bradebex.baselib.mvp.IView;
import com.bradebex.model.bean.ExChangerMoneyBean;
import com.bradebex.model.bean.WeServiceUserBean;
import com.bradebex.model.holder.BaseMulDataModel;

import java.util.List;

public interface MakeMoneyIView extends IView {
    void refreshHome(List<BaseMulDataModel> homeList,int source);
    void showCommonWin(int source);
    void refreshUserInfo(WeServiceUserBean.UserBean userBean);
    void refreshMyUserInfo(ExChangerMoneyBean.UserBean userBean);
    void addPage(List<BaseMulDataModel> homeList);
    void refreshEvedayTask();
    void startContinuteQianDao(int continuousSignDay,boolean qiandaoTips);
    void refreshDayMv(int type,int num);
}
