/*
 * Callbacks for a withdrawal screen: a token pair, remaining money as a String, a
 * permission-denied message, a deducted amount with the new balance, and an invitation status
 * code.
 */
package com.bradebex.assistant.mvp.view;

import com.bradebex.baselib.mvp.IView;

public interface WithdrawalIView extends IView {
    void refreshToken(String refreshToken, String accessToken);
    void refreshMyMoney(String leftMoney);
    void noTixianPermission(String noPermission);
    void refreshWxToken();
    void refrengTixianNum(int reduceMoneyNum,String leftMoney);
    void InvitationSucceeded(int statusCode, String invitationSucceeded);
}
