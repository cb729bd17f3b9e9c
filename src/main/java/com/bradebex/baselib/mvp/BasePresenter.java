/*
 * Ties a screen's view to its requests and its EventBus subscription for the span between
 * attachView and detachView. Requests subscribed through MySubscriber land in disposables, which
 * detachView clears after unregistering from EventBus and before dropping the view. attachView and
 * detachView must be called in pairs, and commonCount and the ad-reporting helpers give every
 * presenter the same shared calls.
 */
package com.bradebex.baselib.mvp;

import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.http.myrxsubcribe.MySubscriber;
import com.bradebex.baselib.utils.advutils.AdDataSubmissionUtil;
import com.bradebex.model.HttpResult;
import com.bradebex.model.bean.BaseCountBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen's presenter. It holds the view while the screen lives; requests still running when the
 * view goes are disposed, so no answer reaches a gone screen.
 */
public abstract class BasePresenter<V extends IView> {
    public V mView;
    /**
     * Unlike dispose(), clear() leaves it usable, so a presenter attached again still tracks its
     * new requests.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public abstract boolean isUseEventBus();

    public abstract void showError(String msg);

    public void attachView(V view) {
        mView = view;
        if (isUseEventBus()) {
            // EventBus throws if this class has no @Subscribe method or is already registered, so
            // attachView may run only once per detachView.
            EventBus.getDefault().register(this);
        }
    }

    public void detachView() {
        // isUseEventBus must give the same answer it gave at attach time, or the presenter stays
        // registered after detach.
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        disposables.clear();
        mView = null;
    }

    public V getView() {
        return mView;
    }

    /**
     * The plays an activity has left today. It runs on the single thread that the games' play
     * records use, so it answers after the plays recorded before it.
     */
    public void commonCount(MyRequestListener<BaseCountBean> listener, String position) {
        HttpMethod.getInstance().commonCount(position)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<BaseCountBean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<BaseCountBean> result) {
                        listener.success(result);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A Throwable with no message gives the text "null" rather than a null
                        // string.
                        listener.fail(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Records a click on an ad.
     */
    public void AdvRecord(String advId) {
        AdDataSubmissionUtil.advClick(advId);
    }

    public void markAdvFailedLog(String advInfoId, String advType, String advKey, String advPosition, String source, int errorCode) {
        AdDataSubmissionUtil.advMarkFailedLog(advInfoId, advType, advKey, advPosition, source, errorCode);
    }

    public void returnToken() {
        AdDataSubmissionUtil.returnToken();
    }
}
