/*
 * Runs reward and play-count requests on the IO scheduler and delivers results on the main thread.
 * submissionJinDouNum always posts a SubmissionJinDouNumEvent, on success or failure, tagged with
 * typeLabel so listeners can tell requests apart. submissionCash and getActivityTimes share
 * TimesSubscriber. It posts ActivityTimes only for status 200 and otherwise sends the message to
 * the presenter's showError.
 */
package com.bradebex.baselib.utils;

import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.http.myrxsubcribe.MySubscriber;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.model.HttpResult;
import com.bradebex.model.bean.BaseCountBean;
import com.bradebex.model.event.ActivityTimes;
import com.bradebex.model.event.SubmissionJinDouNumEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Submissions that several screens make: rewards paid by an activity, and the plays it has left.
 */
public class PublicMethodUtils {

    /**
     * Records what an activity paid; the answer is posted as SubmissionJinDouNumEvent with typeLabel.
     */
    public static void submissionJinDouNum(String actId, String amount, BasePresenter presenter, String typeLabel, int videoType, boolean isDouble) {
        // The event passes the server's status and message on unchanged, so a listener has to
        // check the status code itself.
        request(HttpMethod.getInstance().record(actId, amount), new MySubscriber<HttpResult<BaseCountBean>>(presenter) {
            @Override
            public void onSuccess(HttpResult<BaseCountBean> result) {
                EventBus.getDefault().post(new SubmissionJinDouNumEvent(result.getStatusCode(), result.getMsg(), typeLabel));
            }

            @Override
            public void onFail(Throwable e) {
                // A failure is posted with status 0. String.valueOf turns a null exception message
                // into the text "null" instead of passing null.
                EventBus.getDefault().post(new SubmissionJinDouNumEvent(0, String.valueOf(e.getMessage()), typeLabel));
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public static void submissionJinDouNum(String actId, String amount, BasePresenter presenter) {
        // Defaults: an empty label, videoType -1 and isDouble false.
        submissionJinDouNum(actId, amount, presenter, "", -1, false);
    }

    /**
     * Records a play of a cash activity, which pays its own reward; the plays left are posted as
     * ActivityTimes.
     */
    public static void submissionCash(String actId, BasePresenter presenter, String from) {
        // Sends an empty amount. The reply carries the play count and is handled the same way as
        // getActivityTimes.
        request(HttpMethod.getInstance().record(actId, ""), new TimesSubscriber(presenter, actId, from));
    }

    /**
     * Posts the plays an activity has left as ActivityTimes.
     */
    public static void getActivityTimes(String actId, BasePresenter presenter, String from) {
        request(HttpMethod.getInstance().commonCount(actId), new TimesSubscriber(presenter, actId, from));
    }

    private static <T> void request(Observable<T> observable, MySubscriber<T> subscriber) {
        // The subscription runs on IO and results are observed on the main thread, so subscribers
        // may touch the presenter and views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private static class TimesSubscriber extends MySubscriber<HttpResult<BaseCountBean>> {
        private final String actId;
        private final String from;

        TimesSubscriber(BasePresenter presenter, String actId, String from) {
            super(presenter);
            this.actId = actId;
            this.from = from;
        }

        @Override
        public void onSuccess(HttpResult<BaseCountBean> result) {
            // Only status 200 reads getData(). Any other code goes to showError with the server
            // message and posts no event.
            if (result.getStatusCode() == 200) {
                // actId and from go into the event so that a listener can match it to its own
                // request.
                EventBus.getDefault().post(new ActivityTimes(actId, result.getData().getAct_count(), from));
            } else {
                presenter.showError(result.getMsg());
            }
        }

        @Override
        public void onFail(Throwable e) {
            presenter.showError(String.valueOf(e.getMessage()));
        }

        @Override
        public void onCompleted() {
        }
    }
}
