package com.bradebex.baselib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.mvp.IView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * A tab with a presenter: inflates its layout, binds its views, creates the presenter, then
 * initView(); lazyLoadData() runs the first time the tab is shown.
 */
public abstract class BaseMVPFragment<V extends IView, P extends BasePresenter<V>> extends Fragment {
    public P mPresenter;
    public Unbinder unbinder;
    public boolean isLoaded;

    public abstract void initBefore();

    public abstract boolean isUseEventBus();

    public abstract int getLayoutRes();

    public abstract void initView();

    public abstract void lazyLoadData();

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initBefore();
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded && !isHidden()) {
            isLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isLoaded) {
            isLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
