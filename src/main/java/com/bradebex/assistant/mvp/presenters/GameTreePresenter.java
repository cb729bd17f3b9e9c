/*
 * Runs the yqs requests on HttpMethod for a GameTreeImpl view and keeps its remaining play count
 * current. The start and failure records and the reward-count query subscribe on RxJava's single
 * shared thread, so their subscriptions queue on one worker, while yqsCp takes a new thread per
 * call; all callbacks come back on the Android main thread. yqsRewardCount and commonCount both
 * update the view through the one-argument refreshPlayNum. Unlike the other game presenters,
 * showError forwards straight to the view, so every failure path here reaches the user.
 */
package com.bradebex.assistant.mvp.presenters;

import com.bradebex.assistant.mvp.view.GameTreeImpl;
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

public class GameTreePresenter extends BasePresenter<GameTreeImpl> {


    /**
     * Called from every failure path, always on the main thread since all callbacks are observed
     * there; it calls getView() with no null check, so it relies on the view being attached when a
     * response arrives.
     */
    @Override
    public void showError(String msg) {
        getView().showError(msg);
    }

    /**
     * Base-class count request for the given position; a 200 reply sets the play count, and other
     * codes show message and code, for example "expired:401".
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
                    getView().refreshPlayNum(countBeanHttpResult.getData().getAct_count());
                } else {
                    showError(countBeanHttpResult.getMsg() + ":" + countBeanHttpResult.getStatusCode());
                }
            }
        }, position);
    }

    /**
     * Sends the start record; only a non-200 status or a transport error produces output, via
     * showError.
     */
    public void yqsStartRecord() {
        HttpMethod.getInstance()
                .yqsStartRecord()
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
     * Sends the failure record with the same handling as yqsStartRecord.
     */
    public void yqsFailedRecord() {
        HttpMethod.getInstance()
                .yqsFailedRecord()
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
     * Subscribes on a new thread for each call instead of the shared single thread; only transport
     * failures are reported.
     */
    public void yqsCp() {
        HttpMethod.getInstance()
                .yqsCp()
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
     * Queries the reward count; on 200 only act_count is passed on, so a reply with act_count 4
     * becomes refreshPlayNum(4), the same call commonCount makes.
     */
    public void yqsRewardCount() {
        HttpMethod.getInstance()
                .yqsRewardCount()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<GameNumberBean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<GameNumberBean> result) {
                        if (result.getStatusCode() == 200) {
                            getView().refreshPlayNum(result.getData().getAct_count());
                        } else {
                            showError(result.getMsg() + ":" + result.getStatusCode());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFail(Throwable errorMsg) {
                        // String.valueOf turns a null throwable message into the text "null"
                        // instead of passing null to the view.
                        showError(String.valueOf(errorMsg.getMessage()));
                    }
                });

    }

    @Override
    public boolean isUseEventBus() {
        return false;
    }


}
