package com.bradebex.assistant.utils;

import android.app.Activity;
import android.view.View;

import com.bradebex.baselib.R;
import com.bradebex.baselib.manager.CommonDialogManager;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.mvp.CommonWinClickListener;
import com.bradebex.baselib.widget.CommonDialog;

/**
 * The reward popups of the screens.
 */
public class ShowPopupUtils {

    /**
     * An activity's reward: confirm does the confirm work, the cancel button (when it has a label)
     * the cancel work.
     */
    public static CommonDialog showActivityReward(Activity activity, BasePresenter presenter, CommonWinClickListener listener, String title,
                                                  String content, String confirmText, String cancelText, String type) {
        return CommonDialogManager.getInstance().show(activity, title, content, confirmText, cancelText, listener, R.drawable.app_log, false, true);
    }

    /**
     * A reward already paid by the caller, shown with its amount.
     */
    public static CommonDialog showReward(Activity activity, String actId, BasePresenter presenter, String title, String content,
                                          String confirmText, String amount) {
        return CommonDialogManager.getInstance().show(activity, title, content, confirmText, "", new CommonWinClickListener() {
            @Override
            public void onConfirm(View v) {
            }

            @Override
            public void cutDown(int second, CommonDialog dialog) {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onCancel(View v) {
            }
        }, R.drawable.app_log, false, true);
    }
}
