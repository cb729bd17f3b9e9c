/*
 * Builds a screen from a shared title layout, with a subclass's body inflated into its frame and
 * the title bar set from overridable switches. onCreate fixes the order: body, bar, init(), menu
 * visibility, initRequest(). Subclasses supply the body layout and the two hooks, and setTitle
 * reaches the bar's text through onTitleChanged.
 */
package com.bradebex.baselib.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradebex.baselib.R;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.mvp.IView;

/**
 * A screen under a title bar (back, title, menu icon): the body comes from getBodyLayoutRes.
 * After the views are in place, init() and then initRequest() run.
 */
public abstract class BaseTitleActivity<V extends IView, P extends BasePresenter<V>> extends BaseMvpActivity<V, P> {

    /**
     * The layout inflated into fl_body; it is read only while isUseLayoutRes returns true.
     */
    public abstract int getBodyLayoutRes();

    /** Whether the title bar is left out. */
    public boolean noHeadView() {
        return false;
    }

    /** Whether the title bar shows a progress indicator. */
    public boolean isShowMediaPlayProgress() {
        return false;
    }

    /** Whether the back button shows and closes the screen. */
    public boolean hasBackHome() {
        return true;
    }

    @Override
    public boolean isUseLayoutRes() {
        return true;
    }

    public abstract void init();

    public abstract void initRequest();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_base_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isUseLayoutRes()) {
            // With attachToRoot true the body's views go straight into fl_body, so init() can find
            // them by id.
            getLayoutInflater().inflate(getBodyLayoutRes(), (ViewGroup) findViewById(R.id.fl_body), true);
        }
        findViewById(R.id.toolbar_parent).setVisibility(noHeadView() ? View.GONE : View.VISIBLE);
        findViewById(R.id.title_progress).setVisibility(isShowMediaPlayProgress() ? View.VISIBLE : View.GONE);
        View back = findViewById(R.id.img_back);
        // INVISIBLE rather than GONE keeps the button's space in the bar.
        back.setVisibility(hasBackHome() ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(v -> finish());
        init();
        // the menu control shows only where the screen gives it something to do
        View menu = findViewById(R.id.menu_icon_image);
        menu.setVisibility(menu.hasOnClickListeners() ? View.VISIBLE : View.GONE);
        initRequest();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
            // A color of 0 leaves the title's current text color as it is.
            if (color != 0) {
                titleView.setTextColor(color);
            }
        }
    }
}
