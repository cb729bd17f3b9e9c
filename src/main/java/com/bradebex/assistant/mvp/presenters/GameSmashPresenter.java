/*
 * Issues the zjd requests on HttpMethod for a GameSmashImpl view and reports the remaining play
 * count. zjdStartRecord runs on RxJava's single shared thread and zjdCp on a new thread per call,
 * and both return to the Android main thread. Only commonCount changes the view, through the
 * one-argument refreshPlayNum. Every error path ends in showError, whose empty body discards the
 * message.
 */
package com.bradebex.assistant.mvp.presenters;

import android.util.Log;

import com.bradebex.assistant.mvp.view.GameSmashImpl;
import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.http.myrxsubcribe.MySubscriber;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.mvp.MyRequestListener;
import com.bradebex.model.HttpResult;
import com.bradebex.model.bean.BaseCountBean;
import com.bradebex.model.bean.ChaPingCallBack;
import com.bradebex.model.bean.GameStartActRecordBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GameSmashPresenter extends BasePresenter<GameSmashImpl> {
    @Override
    public void showError(String msg) {

    }

    /**
     * Sends the start record; the body of a 200 reply is unused, and any other status is formatted
     * as message, colon, code.
     */
    public void zjdStartRecord() {
        HttpMethod.getInstance()
                .zjdStartRecord()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<GameStartActRecordBean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<GameStartActRecordBean> result) {
                        if (result.getStatusCode() != 200) {
                            showError(result.getMsg() + ":" + result.getStatusCode());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onFail(Throwable errorMsg) {
                        showError(String.valueOf(errorMsg.getMessage()));
                    }
                });
    }


    /**
     * Subscribes on a fresh thread rather than the shared single one; only a transport failure
     * reaches showError here.
     */
    public void zjdCp() {
        HttpMethod.getInstance()
                .zjdCp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<ChaPingCallBack>>(this) {
                    @Override
                    public void onSuccess(HttpResult<ChaPingCallBack> result) {
                        if (result.getStatusCode() == 200) {

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable errorMsg) {
                        showError(String.valueOf(errorMsg.getMessage()));
                    }
                });

    }


    /**
     * Delegates to the base commonCount with the position; on 200 the act count is logged and then
     * sent to the view, so 3 yields refreshPlayNum(3), while other codes become message plus code.
     */
    public void commonCount(String position) {
        commonCount(new MyRequestListener<BaseCountBean>() {
            @Override
            public void fail(String msg) {
                showError(msg);
            }

            @Override
            public void success(HttpResult<BaseCountBean> countBeanHttpResult) {
                if (countBeanHttpResult.getStatusCode() == 200) {
                    Log.i("tag_GameSmashPresenter", "获取到了砸金蛋的剩余促使更有: " + countBeanHttpResult.getData().getAct_count());
                    getView().refreshPlayNum(countBeanHttpResult.getData().getAct_count());
                } else {
                    showError(countBeanHttpResult.getMsg() + ":" + countBeanHttpResult.getStatusCode());
                }
            }
        }, position);
    }

    /**
     * Opts out of the base presenter's event bus.
     */
    @Override
    public boolean isUseEventBus() {
        return false;
    }
}
