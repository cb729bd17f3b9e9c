/*
 * Drives the zp and dzp requests on HttpMethod for a GameCirclmpl view, reporting play counts as
 * an act count together with a limit count. The record and count requests run on RxJava's single
 * shared thread, while dzpCp gets a fresh thread per call; all callbacks land on the Android main
 * thread. Two paths update the view: zpRewardCount and commonCount both call the two-argument
 * refreshPlayNum on a 200 status. Errors from every path funnel into showError, which in this
 * class discards the message, so failures leave the view unchanged.
 */
package com.bradebex.assistant.mvp.presenters;

import com.bradebex.assistant.mvp.view.GameCirclmpl;
import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.http.myrxsubcribe.MySubscriber;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.mvp.MyRequestListener;
import com.bradebex.model.HttpResult;
import com.bradebex.model.bean.BaseCountBean;
import com.bradebex.model.bean.ChaPingCallBack;
import com.bradebex.model.bean.GameIdiomFailedRecordBean;
import com.bradebex.model.bean.GameNumberBean;
import com.bradebex.model.bean.GameStartActRecordBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GameCirclePresenter extends BasePresenter<GameCirclmpl> {

    /**
     * Every failure path below ends here, and the empty body drops the message, so no view
     * callback follows an error.
     */
    @Override
    public void showError(String msg) {

    }

    /**
     * Sends the start record; success is silent, and a non-200 reply builds message plus code, for
     * example "limit:403".
     */
    public void zpActStartRecord() {
        HttpMethod.getInstance()
                .zpActStartRecord()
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
                        // String.valueOf keeps a throwable without a message from producing a null
                        // argument; it becomes the text "null".
                        showError(String.valueOf(errorMsg.getMessage()));
                    }
                });
    }


    /**
     * Sends the failure record with the same status handling as zpActStartRecord.
     */
    public void zpFailedRecord() {
        HttpMethod.getInstance()
                .zpFailedRecord()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<GameIdiomFailedRecordBean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<GameIdiomFailedRecordBean> result) {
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
     * Fetches the reward counts; on 200 the view receives act_count and limit_count together, so
     * act_count 2 and limit_count 5 arrive as refreshPlayNum(2, 5).
     */
    public void zpRewardCount() {
        HttpMethod.getInstance()
                .zpRewardCount()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<GameNumberBean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<GameNumberBean> result) {
                        if (result.getStatusCode() == 200) {
                            getView().refreshPlayNum(result.getData().getAct_count(), result.getData().getLimit_count());
                        } else {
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
     * Unlike the other requests here, this one subscribes on Schedulers.newThread, creating a new
     * thread for each call rather than queueing on the shared single thread.
     */
    public void dzpCp() {
        HttpMethod.getInstance()
                .dzpCp()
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
     * Uses the base class overload with a listener and the given position; a 200 reply updates the
     * view with the same two counts as zpRewardCount, so either call can refresh the display.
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
                    getView().refreshPlayNum(countBeanHttpResult.getData().getAct_count(), countBeanHttpResult.getData().getLimit_count());
                } else {
                    showError(countBeanHttpResult.getMsg() + ":" + countBeanHttpResult.getStatusCode());
                }
            }
        }, position);
    }


    @Override
    public boolean isUseEventBus() {
        return false;
    }
}
