/*
 * Adapts RxJava's Observer to a presenter's callbacks and registers each subscription with that
 * presenter, so detaching it cancels the request.
 */
package com.bradebex.baselib.http.myrxsubcribe;

import com.bradebex.baselib.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes a request for a presenter: the answer goes to onSuccess, an error to onFail. The
 * subscription is kept by the presenter, which disposes it when its view goes.
 */
public abstract class MySubscriber<T> implements Observer<T> {
    /**
     * Must be non-null, since onSubscribe adds to its disposables before any value arrives.
     */
    public BasePresenter presenter;

    public MySubscriber(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public abstract void onSuccess(T result);

    public abstract void onFail(Throwable e);

    public abstract void onCompleted();

    @Override
    public void onSubscribe(Disposable d) {
        presenter.disposables.add(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // A stream ends with either an error or completion, so for one subscription only one of
        // onFail and onCompleted runs.
        onFail(e);
    }

    @Override
    public void onComplete() {
        onCompleted();
    }
}
