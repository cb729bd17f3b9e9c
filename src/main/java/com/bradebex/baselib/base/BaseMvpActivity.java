package com.bradebex.baselib.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.mvp.IView;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.baselib.utils.RxPermissionUtil;
import com.bradebex.baselib.utils.jhad.JHJiLiVideoAd;
import com.bradebex.baselib.widget.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen with a presenter: sets its layout, creates the presenter and hands it the screen,
 * registers with EventBus when the screen uses it, and asks for the app's permissions when the
 * screen allows it. Subclasses bind their views themselves.
 */
public abstract class BaseMvpActivity<V extends IView, P extends BasePresenter<V>> extends FragmentActivity {
    public P mPresenter;
    public boolean canReauestPermission;
    public JHJiLiVideoAd jhJiLiVideoAd;

    public abstract int getLayoutRes();

    /**
     * Whether the layout is a title bar over the body from getBodyLayoutRes (BaseTitleActivity).
     */
    public abstract boolean isUseLayoutRes();

    public abstract P createPresenter();

    public abstract boolean isUseEventBus();

    public void setCanReauestPermission(boolean canReauestPermission) {
        this.canReauestPermission = canReauestPermission;
    }

    /** The screen's rewarded video, one per screen. */
    public JHJiLiVideoAd getJHJiLiVideoAd() {
        if (jhJiLiVideoAd == null) {
            jhJiLiVideoAd = new JHJiLiVideoAd(this);
        }
        return jhJiLiVideoAd;
    }

    /**
     * The first run's tip: why the app asks for its permissions. Once read, it is not shown again.
     */
    public void showUserTips() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTexts("权限说明", "为了检测WiFi和网络状态，WiFi小帮手需要定位、存储和电话权限");
        dialog.setButton(dialog.btnConfirm, "我知道了", v -> MySharedPreferences.getInstance(this).setShowUserInfo(1));
        dialog.show();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (canReauestPermission) {
            new RxPermissionUtil().getPermission(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter.detachView();
    }
}
