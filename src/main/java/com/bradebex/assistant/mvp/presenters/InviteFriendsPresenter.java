/*
 * Loads the list of invited friends from HttpMethod.getInviteList for an InviteFriendsImpl view.
 * The request subscribes on a new thread and delivers its callbacks on the Android main thread,
 * logging each stage. A 200 reply hands its data to the view; transport failures show a fixed
 * message directly on the view, bypassing this class's own showError, which is empty.
 */
package com.bradebex.assistant.mvp.presenters;

import android.util.Log;

import com.bradebex.assistant.mvp.view.InviteFriendsImpl;
import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.http.myrxsubcribe.MySubscriber;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.model.HttpResult;
import com.bradebex.model.bean.FriendsListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InviteFriendsPresenter extends BasePresenter<InviteFriendsImpl> {

    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public void showError(String msg) {

    }

    public void getFriendsList() {
        HttpMethod.getInstance()
                .getInviteList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<FriendsListBean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<FriendsListBean> result) {
                        Log.e("tag_获取被邀请人列表", result.toString());

                        // Any status other than 200 is only logged above and leaves the view
                        // untouched.
                        if (result.getStatusCode() == 200) {
                            getView().getFriendsList(result.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("tag_获取被邀请人列表", "onCompleted取消");
                    }

                    @Override
                    public void onFail(Throwable errorMsg) {
                        Log.e("tag_获取被邀请人列表", "onFail" + errorMsg.toString());
                        // The throwable's details go only to the log; the view always gets the
                        // same fixed text.
                        getView().showError("获取邀请列表失败");

                    }
                });
    }
}
