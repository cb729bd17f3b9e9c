/*
 * Shows whether WiFi is on, from WifiUtil when the view is built and from each WifiStartEvent
 * after that. The tool buttons open no screen themselves. They post a NetworkTipsEvent with a tool
 * number (0 signal, 1 speed, 2 scratch check) and, for the first two, a freshly drawn percentage
 * text. The WeChat lock button starts FingerprintLockActivity directly.
 */
package com.bradebex.assistant.fragment;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradebex.assistant.FingerprintLockActivity;
import com.bradebex.assistant.R;
import com.bradebex.assistant.mvp.presenters.ConnectPresenter;
import com.bradebex.assistant.mvp.view.ConnectIView;
import com.bradebex.baselib.base.BaseMVPFragment;
import com.bradebex.baselib.utils.WifiUtil;
import com.bradebex.model.event.NetworkTipsEvent;
import com.bradebex.model.event.WifiStartEvent;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: the WiFi's state, the three network tools and the WeChat lock.
 */
public class ConnectFragment extends BaseMVPFragment<ConnectIView, ConnectPresenter> implements ConnectIView {
    @BindView(R.id.tv_connect_state)
    public TextView tvConnectState;
    public Random random = new Random();

    @Override
    public void initBefore() {
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_connect;
    }

    @Override
    public ConnectPresenter createPresenter() {
        return new ConnectPresenter();
    }

    @Override
    public void initView() {
        showWifi(WifiUtil.getInstance(getContext()).isWifiEnable());
    }

    @Override
    public void lazyLoadData() {
    }

    public void showWifi(boolean on) {
        tvConnectState.setText(on ? "WiFi已开启" : "WiFi已关闭");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wifiStartEvent(WifiStartEvent event) {
        // Delivered on the main thread, so the label can be set directly.
        showWifi(event.isStart());
    }

    /** Each tool promises what it can gain: 10% to 39%. */
    private String promote() {
        // nextInt(30) gives 0 to 29, so the text runs from "10%" to "39%", drawn anew on each tap.
        return (10 + random.nextInt(30)) + "%";
    }

    @OnClick(R.id.btn_connect_signal)
    public void signal() {
        EventBus.getDefault().post(new NetworkTipsEvent(0, promote()));
    }

    @OnClick(R.id.btn_connect_speed)
    public void speed() {
        EventBus.getDefault().post(new NetworkTipsEvent(1, promote()));
    }

    @OnClick(R.id.btn_connect_scratch)
    public void scratch() {
        // The scratch check shows no gain, so it sends an empty text.
        EventBus.getDefault().post(new NetworkTipsEvent(2, ""));
    }

    @OnClick(R.id.btn_connect_wx_lock)
    public void wxLock() {
        // No isUnClock extra is sent, so the lock screen opens as the on/off switch.
        startActivity(new Intent(getContext(), FingerprintLockActivity.class));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }
}
