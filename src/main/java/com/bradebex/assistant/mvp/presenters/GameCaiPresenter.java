/*
 * Fetches idiom game data and play records from the shared HttpMethod client and routes the
 * results to a GameCaiImpl view. Every request subscribes on RxJava's single shared background
 * thread and delivers its callbacks on the Android main thread, so all view calls happen on the UI
 * thread. Each response is checked twice: transport errors go to onFail, while a delivered
 * HttpResult whose status code is not 200 becomes a message for showError. loadCai and loadJieLong
 * both feed the same refreshUi callback, and commonCount feeds refreshPlayNum through the base
 * class's listener-based overload.
 */
package com.bradebex.assistant.mvp.presenters;

import android.util.Log;

import com.bradebex.assistant.mvp.view.GameCaiImpl;
import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.http.myrxsubcribe.MySubscriber;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.mvp.MyRequestListener;
import com.bradebex.model.HttpResult;
import com.bradebex.model.bean.BaseCountBean;
import com.bradebex.model.bean.GameCaiBean;
import com.bradebex.model.bean.GameIdiomFailedRecordBean;
import com.bradebex.model.bean.GameStartActRecordBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GameCaiPresenter extends BasePresenter<GameCaiImpl> {

    @Override
    public boolean isUseEventBus() {
        return false;
    }

    /**
     * Requests a page from getIdiomStore; the argument order is currentNum then agePage, the
     * reverse of loadJieLong. On status 200 the result list and its num go to refreshUi; otherwise
     * only the server message, without the code, is shown.
     */
    public void loadCai(int currentNum, int agePage) {
        HttpMethod.getInstance()
                .getIdiomStore(currentNum, agePage)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<GameCaiBean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<GameCaiBean> result) {
                        Log.i("tag_GameCaiPresenter", "onSuccess我解析玩数据");
                        if (result.getStatusCode() == 200) {
                            getView().refreshUi(result.getData().getResult(), result.getData().getNum());
                        } else {
                            showError(result.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onFail(Throwable errorMsg) {
                        // A throwable with no message yields a text ending in the word null,
                        // because string concatenation turns a null reference into "null".
                        showError("接受到异常: " + errorMsg.getMessage());
                    }
                });
    }

    /**
     * Shared error sink for every callback here; the null check drops the message when the view
     * has already detached before the response arrives.
     */
    @Override
    public void showError(String msg) {
        if (getView() != null) {
            getView().showError(msg);
        }
    }

    /**
     * Delegates to the base class commonCount with the given position; a 200 reply updates the
     * remaining play count, and any other code shows message and code, so "busy" with 500 becomes
     * "busy:500".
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
                        if (getView() != null) {
                            getView().refreshPlayNum(countBeanHttpResult.getData().getAct_count());
                        }

                } else {
                    showError(countBeanHttpResult.getMsg() + ":" + countBeanHttpResult.getStatusCode());
                }
            }
        }, position);

    }

    /**
     * Same flow as loadCai but against getIdiomPackage; a 200 reply with null data also takes the
     * error path, giving for example "msg:200".
     */
    public void loadJieLong(int agePage, int currentNum) {

        HttpMethod.getInstance()
                .getIdiomPackage(agePage, currentNum)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<GameCaiBean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<GameCaiBean> result) {
                        if (result.getStatusCode() == 200 && result.getData() != null) {
                            getView().refreshUi(result.getData().getResult(), result.getData().getNum());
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
     * Fire-and-forget record call: the response body is ignored, and only a non-200 status or a
     * transport error reaches showError.
     */
    public void guessIdiomFailedRecord() {
        HttpMethod.getInstance()
                .guessIdiomFailedRecord()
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
     * Like guessIdiomFailedRecord, it reports only failures; nothing is passed to the view on
     * success.
     */
    public void startActRecord() {
        HttpMethod.getInstance()
                .startActRecord()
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

}
