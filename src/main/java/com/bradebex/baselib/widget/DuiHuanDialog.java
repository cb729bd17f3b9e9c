/*
 * Builder-style exchange dialog. The setters only store the bean counts, and build turns them into
 * the message, so build must follow them; otherwise the text shows null.
 */
package com.bradebex.baselib.widget;

import android.content.Context;

/**
 * Exchanges gold beans for cash: shows the beans held and the cash they give.
 */
public class DuiHuanDialog extends CommonDialog {
    public String myDou;
    public String canDou;

    public DuiHuanDialog(Context context) {
        super(context);
        // Null action: cancel only closes the window.
        setButton(btnCancel, "取消", null);
    }

    public static DuiHuanDialog Builder(Context context) {
        return new DuiHuanDialog(context);
    }

    public DuiHuanDialog setMyDou(String myDou) {
        this.myDou = myDou;
        return this;
    }

    public DuiHuanDialog setCanDou(String canDou) {
        this.canDou = canDou;
        return this;
    }

    public DuiHuanDialog setOnConfirmClickListener(onConfirmClickListener listener) {
        // listener must not be null, because the method reference is bound here and would throw.
        setButton(btnConfirm, "立即兑换", listener::onClick);
        return this;
    }

    public DuiHuanDialog build() {
        setTexts("金豆兑换", "我的金豆: " + myDou + "\n可兑换: " + canDou + " 元");
        return this;
    }

    @Override
    public DuiHuanDialog shown() {
        show();
        return this;
    }
}
