/*
 * Shows a gift window with fixed text and one button, and loads a JHInformationAd into its advert
 * area.
 */
package com.bradebex.baselib.manager;

import android.app.Activity;

import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.utils.advutils.AdvertUtil;
import com.bradebex.baselib.utils.jhad.JHInformationAd;
import com.bradebex.baselib.widget.CommonDialog;

/**
 * The physical-gift window, with a feed ad of its ad position.
 */
public class CommonSpecialGifeManager {
    private static final CommonSpecialGifeManager instance = new CommonSpecialGifeManager();

    public static CommonSpecialGifeManager getInstance() {
        return instance;
    }

    public CommonDialog specialGifeWin(Activity activity, BasePresenter presenter) {
        // Falls back to the default ad position and gift id strings.
        return specialGifeWin(activity, presenter, "6", "22");
    }

    public CommonDialog specialGifeWin(Activity activity, BasePresenter presenter, String position, String giftId) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTexts("实体礼物", "集满碎片即可兑换实体礼物，继续玩游戏收集碎片");
        dialog.setButton(dialog.btnConfirm, "知道了", null);
        dialog.show();
        // The ad's id is looked up from the same position, and the ad is given the advert layout's
        // width as read just after show().
        new JHInformationAd(activity, 0, position, AdvertUtil.getJHAdvId(position), dialog.advertLayout)
                .loadJHInformationAdCallback(dialog.advertLayout.getWidth());
        return dialog;
    }
}
