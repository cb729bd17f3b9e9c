/*
 * Reports ad events to the server through HttpMethod and keeps running ad-value totals in
 * MySharedPreferences. Each request runs on the RxJava io scheduler and delivers its callbacks on
 * the Android main thread, through a stub BasePresenter whose error display does nothing.
 * commitData and isReturn add factors from the rule set cached in App.jiaZhiBean. While
 * getAdvRules_2 fetches that rule set, ad ids wait in App.preservation and App.preservationType.
 * isReturnNew adds eCPM-derived value to a second stored total and sends event "25" through
 * returnToken2 once that total reaches the rule target and the activation flag is set.
 */
package com.bradebex.baselib.utils.advutils;

import android.util.Log;

import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.http.myrxsubcribe.MySubscriber;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.model.HttpResult;
import com.bradebex.model.bean.AdvertClickBean;
import com.bradebex.model.bean.JiaZhiBean;
import com.bradebex.model.event.ExposurePreservationEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告数据提交
 */
public class AdDataSubmissionUtil {
    /**
     * Log tag shared by every request and accounting method here; it is public and not final, so
     * other code can reassign it.
     */
    public static String TAG = "tag_AdDataSubmissionUtil";

    /**
     * 广告曝光记录
     */
    public static void adExpRecord(final String advInfoId, final int multiple) {
        // Nothing is returned to the caller, so the only sign of success is the
        // ExposurePreservationEvent posted below.
        HttpMethod.getInstance().expRecord(advInfoId,multiple).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<HttpResult>(new BasePresenter() {
            @Override
            public void showError(String error) {

            }

            @Override
            public boolean isUseEventBus() {
                return false;
            }
        }) {
            @Override
            public void onCompleted() {
                Log.e(TAG,"广告曝光onCompleted");
            }

            @Override
            public void onFail(Throwable e) {
                Log.e(TAG,"广告曝光onFail"+e.toString());
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                Log.e(TAG,"广告曝光"+httpResult.toString());
                if (httpResult.getStatusCode()==200){
                    // Posted only on status 200; a failed request or any other status posts
                    // nothing and is just logged.
                    EventBus.getDefault().post(new ExposurePreservationEvent());
                }
            }
        });
    }

    /**
     * 聚合广告曝光记录
     */
    public static void adExpRecord_2(final String factor,final float price) {
        // Sends the per-type value computed in isReturnNew; neither success nor failure changes
        // any local state.
        HttpMethod.getInstance().expRecord_2(factor,price).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<HttpResult>(new BasePresenter() {
            @Override
            public void showError(String error) {

            }

            @Override
            public boolean isUseEventBus() {
                return false;
            }
        }) {
            @Override
            public void onCompleted() {
                Log.e(TAG,"广告曝光onCompleted");
            }

            @Override
            public void onFail(Throwable e) {
                Log.e(TAG,"广告曝光onFail"+e.toString());
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getStatusCode()==200){
                    Log.e(TAG,"聚合广告曝光成功 广告类型:"+factor+" 广告价值"+price);
                }

            }
        });
    }

    /**
     * 广告点击
     *
     * @param advInfoId
     */
    public static void advClick(final String advInfoId) {

        // The caller gets no result, and the response is only written to the log.
        HttpMethod.getInstance().advRecord(advInfoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<HttpResult<AdvertClickBean>>(new BasePresenter() {
            @Override
            public void showError(String error) {
            }

            @Override
            public boolean isUseEventBus() {
                return false;
            }
        }) {
            @Override
            public void onCompleted() {
                Log.e(TAG,"广告点击onCompleted");
            }

            @Override
            public void onFail(Throwable e) {
                Log.e(TAG,"广告点击onFail"+e.toString());
            }

            @Override
            public void onSuccess(HttpResult<AdvertClickBean> httpResult) {
                Log.e(TAG,"广告点击"+httpResult.toString());
                httpResult.getStatusCode();
            }
        });
    }

    /**
     * 广告加载失败提交
     */
    public static void advMarkFailedLog(final String advInfoId, final String advType, String advKey, String advPosition, String source, int errorCode) {

        // All six values are sent as given; errors fall into the empty onFail, and success is only
        // logged.
        HttpMethod.getInstance().markAdvFailedLog(advInfoId, advType, advKey, advPosition, source, errorCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<HttpResult<AdvertClickBean>>(new BasePresenter() {
            @Override
            public void showError(String error) {

            }

            @Override
            public boolean isUseEventBus() {
                return false;
            }
        }) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onFail(Throwable e) {

            }

            @Override
            public void onSuccess(HttpResult<AdvertClickBean> httpResult) {
                if (httpResult.getStatusCode() == 200) {
                    Log.e(TAG, "广告加载失败提交advInfoId" + advInfoId + "advType" + advType + "advKey" + advKey);
                }
            }
        });
    }

    /**
     * 返回值计算：系数存在时 value 进行递加并提交曝光
     *
     * @param codeId   当前加载的广告ID
     * @param previous 当前总值
     * @param adType   当前广告类型
     * @return 累加后的总值
     */

    public static float commitData(String codeId, float previous, String adType) {
        // Reads the rule groups from App.jiaZhiBean, so the caller must make sure it is set first,
        // as isReturn does.
        List<JiaZhiBean.DataBean> viewList = App.jiaZhiBean.getData();
        //数据非空判断
        // If the rule list is null or empty, nothing is added and previous is returned unchanged.
        if (viewList!=null && viewList.size()>0) {
            for (int i = 0; i < viewList.size(); i++) {
                List<JiaZhiBean.DataBean.ListBean> listBeans = viewList.get(i).getList();
                // Every item in every group is checked, so an id listed twice adds its factor
                // twice and sends two markEx reports.
                for (int j = 0; j < listBeans.size(); j++) {
                    if (codeId.equals(listBeans.get(j).getCodeId())) {
                        Log.e(TAG,"目标击系数存在:"+listBeans.get(j).getFactor());
                        // Example: previous 1.5 and a matching factor 0.3 give 1.8, which is saved
                        // at once, so the stored total follows each step.
                        previous += listBeans.get(j).getFactor();
                        MySharedPreferences.getInstance(App.activity).setAdValue(previous);
                        // The exposure is reported with the group's gmAdvId and the matched item's
                        // gmAdvItemId.
                        markEx(viewList.get(i).getGmAdvId(), listBeans.get(j).getGmAdvItemId());
                    }
                }
            }
        }
        return previous;
    }

    /**
     * 广告规则获取
     */
    public static void getAdvRules_2() {
        // Fills the rule set used by commitData and isReturnNew; the answer arrives later on the
        // main thread, so callers carry on without rules for now.
        HttpMethod.getInstance().getAdvRules_2().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<HttpResult<JiaZhiBean>>(new BasePresenter() {
            @Override
            public void showError(String error) {

            }

            @Override
            public boolean isUseEventBus() {
                return false;
            }
        }) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onFail(Throwable e) {

            }

            @Override
            public void onSuccess(HttpResult<JiaZhiBean> httpResult) {
                if (httpResult.getStatusCode() == 200 && httpResult.getData() != null) {
                    // Replaced only on status 200 with data; otherwise the earlier value stays,
                    // and while it is still null the next isReturn or isReturnNew call requests
                    // the rules again.
                    App.jiaZhiBean = httpResult.getData();
                    Log.e(TAG, "httpResult.getData()不为空");
                } else {
                    Log.e(TAG, "httpResult.getData()为空");
                }
            }
        });
    }

    /**
     * Credits an exposure against the cached rules, or queues it until they are loaded.
     */
    public static void isReturn(String codeId, String adType) {
        if (App.jiaZhiBean != null) {
            // The total starts from the stored value and is passed through each commitData call,
            // which returns the updated sum.
            float adValue = MySharedPreferences.getInstance(App.activity).getAdValue();
            // Queued ids are replayed before the current one, each paired with the type at the
            // same index; e.g. a stored 1.0 and queued factors 0.2 and 0.3 give 1.5 before the
            // current id is credited.
            if (App.preservation.size() > 0) {
                for (int i = 0; i < App.preservation.size(); i++) {
                    Log.e(TAG, "提交保存的曝光id:" + App.preservation.get(i));
                    adValue = commitData(App.preservation.get(i), adValue, App.preservationType.get(i));
                }
                // Both lists are cleared together so their indexes stay paired.
                App.preservation.clear();
                App.preservationType.clear();
            }
            commitData(codeId, adValue, adType);
        } else {
            Log.e(TAG, "jiaZhiBean为空保存");
            // Id and type go in at the same index; the rules request is asynchronous, so this
            // exposure is credited on a later call once App.jiaZhiBean is set.
            App.preservation.add(codeId);
            App.preservationType.add(adType);
            getAdvRules_2();
        }
    }

    /**
     * 按 ecpm 累加总价值，达到目标且已激活时回传
     *
     * @param codeId 当前加载的广告ID
     * @param ecpm   当前广告 ecpm
     * @param adType 当前广告类型
     */

    public static void isReturnNew(String codeId,double ecpm,String adType) {
        // Becomes true only when the rules are loaded, the total has reached the target and the
        // activation flag is set.
        boolean isReturn =false;
        if (App.jiaZhiBean != null) {
            Log.e(TAG,"当前系数价值转化前:"+ecpm);
            // This eCPM total is stored apart from the factor total kept by commitData.
            float previous = MySharedPreferences.getInstance(App.activity).getAdPreEcpm();
            float jehd =0;
            if (ecpm>0){
                // The eCPM is divided by 100 and then by 1000, so 2500 gives 0.025; 5 gives
                // 0.00005, which is not above 0.0001 and is not added.
                jehd = (float) (ecpm / 100 / 1000);
                if (jehd>0.0001){
                    previous += jehd;
                    MySharedPreferences.getInstance(App.activity).setAdPreEcpm(previous);
                }
            }

            Log.e(TAG,"当前总价值:"+previous +"\n当前系数类型: "+adType+" 当前系数id: "+codeId +" 当前系数价值转化: "+jehd +" 目标总系数: "+App.jiaZhiBean.getTarget());
            // Compared on every call, even when this ad added nothing, so a total already at the
            // target passes again.
            if (previous>=App.jiaZhiBean.getTarget()){
                if (MySharedPreferences.getInstance(App.activity).getIsActivation()){
                    isReturn=true;
                    Log.e(TAG,"目标达成允许回传");
                }else Log.e(TAG,"目标达成但是未激活，不允许回传");
            }
        } else {
            // Without rules, nothing is added or compared, and this ad's value is not queued; the
            // rules are only requested for later calls.
            Log.e(TAG, "jiaZhiBean为空保存");
            getAdvRules_2();
        }
        // Worked out again from ecpm so the report below is sent whether or not the rules are
        // loaded, with the same 0.0001 cutoff.
        float jehd = (float) (ecpm / 100 / 1000);
        if (jehd>0.0001){
            adExpRecord_2(adType,jehd);
        }else Log.e(TAG,"聚合广告曝光 广告类型:"+adType+" 广告价值低于0.0001不计算");

        // Nothing here resets the stored total, so "25" is sent until the server has taken it
        // once.
        if (isReturn && !MySharedPreferences.getInstance(App.activity).getIsTargetReturn()){
            returnToken2("25");
        }
    }


    /**
     * 广告曝光提交
     *
     * @param advInfoId   gmAdvId
     * @param gmAdvItemId gmAdvItemId
     */
    public static void markEx(final int advInfoId, final int gmAdvItemId) {
        // Both ids come from a rule matched in commitData; the response body is not used.
        Log.e(TAG, "曝光提交gmAdvId：" + advInfoId + "gmAdvItemId:" + gmAdvItemId);
        HttpMethod.getInstance().markEx(advInfoId, gmAdvItemId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<HttpResult>(new BasePresenter() {
            @Override
            public void showError(String error) {
            }

            @Override
            public boolean isUseEventBus() {
                return false;
            }
        }) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onFail(Throwable e) {
            }

            @Override
            public void onSuccess(HttpResult httpResult) {

                if (httpResult.getStatusCode() == 200) {
                    httpResult.getData();

                }

            }
        });
    }


    /**
     * 广告达标完成回传
     */
    public static void returnToken() {
        // Sends the completion postback without an event name; unlike returnToken2, it records
        // nothing locally.
        HttpMethod.getInstance().returnToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<HttpResult>(new BasePresenter() {
            @Override
            public void showError(String error) {

            }

            @Override
            public boolean isUseEventBus() {
                return false;
            }
        }) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onFail(Throwable e) {
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getStatusCode() == 200) {
                    Log.e(TAG,"回传成功");
                }

            }
        });
    }

    /**
     * 广告达标完成回传
     */
    public static void returnToken2(final String event) {
        // The event string is sent as given and, on status 200, picks the stored flag to set; a
        // failed request changes no flag, so isReturnNew sends "25" again on its next qualifying
        // call.
        HttpMethod.getInstance().returnToken2(event).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<HttpResult>(new BasePresenter() {
            @Override
            public void showError(String error) {

            }

            @Override
            public boolean isUseEventBus() {
                return false;
            }
        }) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onFail(Throwable e) {
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                if (httpResult.getStatusCode() == 200) {
                    Log.e(TAG,"回传成功 : "+event);
                    // Event "0" sets the returned flag, and "25" its own; other events leave
                    // both unchanged.
                    if (event.equals("0")){
                        MySharedPreferences.getInstance(App.activity).setIsReturn(true);
                    } else if (event.equals("25")) {
                        MySharedPreferences.getInstance(App.activity).setIsTargetReturn(true);
                    }
                }

            }
        });
    }

}
