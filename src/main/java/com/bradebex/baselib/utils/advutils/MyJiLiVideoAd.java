/*
 * Builds an AdvertUtil for a rewarded video ad, chooses the ad code and starts loadVideo in the
 * constructor, passing completion back through a VideoStateListner. The first click of an instance
 * bumps App.playState, adds a per-click amount to a float kept in MySharedPreferences, may call
 * the presenter's returnToken, and records the click; load errors go to the presenter's failure
 * log. The two constructors differ in how they pick the ad code, in the error condition, and in
 * which id they record.
 */
package com.bradebex.baselib.utils.advutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.baselib.utils.ReturnUtil;

public class MyJiLiVideoAd {

    public AdvertUtil advertUtil;
    public Activity activity;
    /**
     * Only set through setVideoStateListner; both constructors report completion to their listener
     * argument instead of this field.
     */
    public VideoStateListner videoStateListner;
    /**
     * Guards the click handler so that the counting and recording happen once per instance.
     */
    public boolean isClick;
    /**
     * The code handed to loadVideo; each constructor overwrites the empty default before loading.
     */
    public String advCode="";

    public interface VideoStateListner {
        void isComplete(boolean isComplete);
    }

    public void setVideoStateListner(VideoStateListner videoStateListner) {
        this.videoStateListner = videoStateListner;
    }

    /**
     * 激励视频广告
     */
    public MyJiLiVideoAd(ViewGroup viewG, Activity context, int videoType, boolean isSuccess, TTAdNative mTTAdNative, String codeId, int adWith, int adHeight, BasePresenter mPresenter, boolean isMute, VideoStateListner videoStateListner) {
        // Also passes isSuccess to AdvertUtil.setSuccess, which the second constructor does not,
        // and records the click under the id AdvertUtil reports rather than codeId.
        this.activity = context;
        advertUtil = new AdvertUtil(viewG, context);
        advertUtil.setVideoType(videoType);
        advertUtil.setSuccess(isSuccess);
        advertUtil.setAdvertMyServiceId(codeId);
        advertUtil.setOnAdertListener(new AdvertUtil.onAdertListener() {
            @Override
            public void onClick(String adverId) {
                if (mPresenter != null && !isClick&&!isClick) {
                    isClick = true;
                    App.playState++;
                    Log.e("tag_广告", "我触发了激励视频的广告点击: " + adverId);
                    // The stored value grows by App.clickBean.getValues().getJl() when click
                    // settings are loaded, otherwise by 1; for example a stored 3 with no
                    // clickBean becomes 4.
                    float i = MySharedPreferences.getInstance(App.activity).getIsClick();
                    if (App.clickBean!=null){
                        i += App.clickBean.getValues().getJl();
                    }else {
                        i += 1;
                    }
                    MySharedPreferences.getInstance(context).setIsClick( i);
                    // returnToken is called only when ReturnUtil.isReturn() is true, and before
                    // the click itself is recorded.
                    if (ReturnUtil.isReturn())mPresenter.returnToken();
                    mPresenter.AdvRecord(adverId);
                }
            }

            @Override
            public void ondislike() {
            }

            @Override
            public void onError(int code, String message) {
                // A failure is logged only when there is a presenter and codeId has an entry in
                // App.idMap. The mapped code is passed as the third argument.
                if (mPresenter != null && App.idMap!=null&&App.idMap.get(codeId)!=null){
                    mPresenter.markAdvFailedLog(codeId,"1",App.idMap.get(codeId),"错误码："+code+message,"激励",1);
                }
            }

            @Override
            public void onResendSuccess(View mNativeAdView) {
            }

            @Override
            public void onResendRight(TTFeedAd bridgeAd) {

            }
        });
        // The code comes from App.idMap keyed by codeId when there is an entry; otherwise a fixed
        // default is loaded whatever App.channelId holds.
        if(App.idMap!=null&&App.idMap.get(codeId)!=null){
            Log.e("tag_广告", "激励视频的广告id： " + App.idMap.get(codeId));
            advCode=App.idMap.get(codeId);
        }else {
            if(App.channelId.equals("huawei")){
             advCode="945877856";
            }else {
             advCode="945877856";
            }
        }
        advertUtil.loadVideo(mTTAdNative, advCode, adWith, adHeight, isMute, new AdvertUtil.VideoListener() {
            @Override
            public void isComplete(boolean isComplete) {
                // The listener argument is called without a null check, so callers must pass one.
                videoStateListner.isComplete(isComplete);
            }
        });
    }

    /**
     * Takes mTTAdNative before videoType, unlike the constructor above, and does not call
     * setSuccess.
     */
    public MyJiLiVideoAd(ViewGroup viewG, Activity context, TTAdNative mTTAdNative, int videoType, String codeId, int adWith, int adHeight, BasePresenter mPresenter, boolean isMute, VideoStateListner videoStateListner) {
        this.activity = context;
         advertUtil = new AdvertUtil(viewG, context);
        advertUtil.setVideoType(videoType);
        advertUtil.setAdvertMyServiceId(codeId);
        advertUtil.setOnAdertListener(new AdvertUtil.onAdertListener() {
            @Override
            public void onClick(String adverId) {
                if (mPresenter != null&&!isClick&&!isClick) {
                    isClick = true;

                    App.playState++;
                    Log.e("tag_MyJiLiVideoAd", "我触发了激励视频的广告点击: " + adverId);
                    float i = MySharedPreferences.getInstance(App.activity).getIsClick();
                    if (App.clickBean!=null){
                        i += App.clickBean.getValues().getJl();
                    }else {
                        i += 1;
                    }
                    MySharedPreferences.getInstance(context).setIsClick( i);
                    if (ReturnUtil.isReturn())mPresenter.returnToken();
                    // Unlike the first constructor, the click is recorded under the caller's
                    // codeId.
                    mPresenter.AdvRecord(codeId);
                }
            }

            @Override
            public void ondislike() {
            }

            @Override
            public void onError(int code, String message) {
                // Every error is logged when a presenter exists, with
                // AdvertUtil.getCSAdvId(codeId) as the mapped code.
                if (mPresenter != null) mPresenter.markAdvFailedLog(codeId,"1",AdvertUtil.getCSAdvId(codeId),"错误码："+code+message,"激励",1);
            }

            @Override
            public void onResendSuccess(View mNativeAdView) {
            }

            @Override
            public void onResendRight(TTFeedAd bridgeAd) {

            }
        });
        // The code is mapped through AdvertUtil.getCSAdvId only when App.advertBeanList has
        // entries; otherwise the fixed default is loaded.
        if (App.advertBeanList!=null&&App.advertBeanList.size()>0){
            advCode = AdvertUtil.getCSAdvId(codeId);
            Log.e("tag_MyJiLiVideoAd", "codeId: "+advCode );
        }else {
            advCode="945877856";
        }
        advertUtil.loadVideo(mTTAdNative, advCode, adWith, adHeight, isMute, new AdvertUtil.VideoListener() {
            @Override
            public void isComplete(boolean isComplete) {
                videoStateListner.isComplete(isComplete);
            }
        });
    }

}
