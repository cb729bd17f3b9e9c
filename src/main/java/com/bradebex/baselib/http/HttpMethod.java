/*
 * Builds the app's Retrofit interfaces and exposes each request as an RxJava Observable that does
 * nothing until it is subscribed. One OkHttp client backs two Api proxies, api on the app server
 * and wxApi on the WeChat host, and stamps every request with a "dev" header. Both proxies come
 * from one interface, so each endpoint must be called on the proxy of its host. The wrappers pass
 * their arguments through, fixing some of them: the grant type of the code exchange, the idiom
 * kind, or the game id from ActId. Callers pick the threads and subscribe, as
 * BasePresenter.commonCount does.
 */
package com.bradebex.baselib.http;

import com.bradebex.baselib.R;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.model.HttpResult;
import com.bradebex.model.bean.AdvInfoBean;
import com.bradebex.model.bean.AdvertClickBean;
import com.bradebex.model.bean.BaseCountBean;
import com.bradebex.model.bean.ChaPingCallBack;
import com.bradebex.model.bean.CommonActBean;
import com.bradebex.model.bean.FriendsListBean;
import com.bradebex.model.bean.GameCaiBean;
import com.bradebex.model.bean.GameIdiomFailedRecordBean;
import com.bradebex.model.bean.GameNumberBean;
import com.bradebex.model.bean.GameStartActRecordBean;
import com.bradebex.model.bean.HomeListBean;
import com.bradebex.model.bean.JiaZhiBean;
import com.bradebex.model.bean.ExChangerMoneyBean;
import com.bradebex.model.bean.MoneyBean;
import com.bradebex.model.bean.QianDaoBean;
import com.bradebex.model.bean.RenZhengBean;
import com.bradebex.model.bean.SlimmingBaseBean;
import com.bradebex.model.bean.UpdateBean;
import com.bradebex.model.bean.WeServiceUserBean;
import com.bradebex.model.bean.WxRefreshTokenBean;
import com.bradebex.model.bean.WxUserInfo;

import android.text.TextUtils;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Every request the app makes: to its server (base_url) and to WeChat's sign-in (wx_base_url),
 * both read from the settings in strings.xml. Each request carries the device number, by which
 * the server knows the user.
 */
public class HttpMethod {
    /**
     * Created on the first getInstance and kept for the life of the process.
     */
    private static HttpMethod instance;
    /**
     * Bound to base_url and used for the app server's endpoints.
     */
    public Api api;
    /**
     * Bound to wx_base_url; the wrappers call only the sns/ endpoints on it.
     */
    public Api wxApi;

    public interface Api {
        @GET("act/count")
        Observable<HttpResult<BaseCountBean>> commonCount(@Query("actId") String actId);

        @FormUrlEncoded
        @POST("act/start")
        Observable<HttpResult<GameStartActRecordBean>> startRecord(@Field("actId") String actId);

        @FormUrlEncoded
        @POST("act/fail")
        Observable<HttpResult<GameIdiomFailedRecordBean>> failedRecord(@Field("actId") String actId);

        @FormUrlEncoded
        @POST("act/cp")
        Observable<HttpResult<ChaPingCallBack>> cpRecord(@Field("actId") String actId);

        @GET("act/rewardCount")
        Observable<HttpResult<GameNumberBean>> rewardCount(@Query("actId") String actId);

        @FormUrlEncoded
        @POST("act/record")
        Observable<HttpResult<BaseCountBean>> record(@Field("actId") String actId, @Field("amount") String amount);

        @FormUrlEncoded
        @POST("app/start")
        Observable<HttpResult<SlimmingBaseBean>> appStartUp(@Field("type") String type, @Field("devNum") String devNum, @Field("activation") boolean activation);

        @FormUrlEncoded
        @POST("app/updateDev")
        Observable<HttpResult<CommonActBean>> updateDev(@Field("devNum") String devNum);

        @GET("adv/info")
        Observable<HttpResult<AdvInfoBean>> getAdvInfo(@Query("isNew") boolean isNew, @Query("userId") String userId, @Query("loginDay") String loginDay);

        @GET("app/version")
        Observable<HttpResult<UpdateBean>> checkUpdate();

        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);

        @GET("sns/oauth2/access_token")
        Observable<WxRefreshTokenBean> getAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

        @GET("act/signDays")
        Observable<HttpResult<QianDaoBean>> signDays();

        @GET("home/list")
        Observable<HttpResult<HomeListBean>> homeList(@Query("page") int page);

        @FormUrlEncoded
        @POST("user/exchange")
        Observable<HttpResult<ExChangerMoneyBean>> exchange(@Field("treasureA") int treasureA);

        @GET("idiom/page")
        Observable<HttpResult<GameCaiBean>> idiomPage(@Query("kind") String kind, @Query("page") int page, @Query("size") int size);

        @FormUrlEncoded
        @POST("adv/exp")
        Observable<HttpResult> expRecord(@Field("advInfoId") String advInfoId, @Field("multiple") int multiple);

        @FormUrlEncoded
        @POST("adv/exp2")
        Observable<HttpResult> expRecord_2(@Field("factor") String factor, @Field("price") float price);

        @FormUrlEncoded
        @POST("adv/click")
        Observable<HttpResult<AdvertClickBean>> advRecord(@Field("advInfoId") String advInfoId);

        @FormUrlEncoded
        @POST("adv/fail")
        Observable<HttpResult<AdvertClickBean>> markAdvFailedLog(@Field("advInfoId") String advInfoId, @Field("advType") String advType, @Field("advKey") String advKey,
                                                                 @Field("advPosition") String advPosition, @Field("source") String source, @Field("errorCode") int errorCode);

        @GET("adv/rules")
        Observable<HttpResult<JiaZhiBean>> getAdvRules_2();

        @FormUrlEncoded
        @POST("adv/markEx")
        Observable<HttpResult> markEx(@Field("gmAdvId") int advInfoId, @Field("gmAdvItemId") int gmAdvItemId);

        @FormUrlEncoded
        @POST("adv/return")
        Observable<HttpResult> returnToken(@Field("event") String event);

        @GET("user/invites")
        Observable<HttpResult<FriendsListBean>> getInviteList();

        /**
         * No form encoding here: Gson writes the whole bean as the JSON request body.
         */
        @POST("user/withdraw")
        Observable<HttpResult<MoneyBean>> money_ex_change(@Body RenZhengBean renZhengBean);

        @FormUrlEncoded
        @POST("user/inviteCode")
        Observable<HttpResult<SlimmingBaseBean>> invitationCode(@Field("openId") String openId, @Field("inviteCode") String inviteCode);

        @FormUrlEncoded
        @POST("user/wxRegister")
        Observable<HttpResult<SlimmingBaseBean>> wxRegister(@Field("devNum") String devNum, @Field("openid") String openid, @Field("wxOp") String wxOp,
                                                            @Field("iconurl") String iconurl, @Field("nickname") String nickname);

        @GET("user/info")
        Observable<HttpResult<WeServiceUserBean>> getUserInfo(@Query("userId") String userId);

        @FormUrlEncoded
        @POST("user/headImg")
        Observable<HttpResult<CommonActBean>> updateHeadImg(@Field("url") String url);

        @GET("sns/oauth2/refresh_token")
        Observable<WxRefreshTokenBean> refreshAccessToken(@Query("appid") String appid, @Query("grant_type") String grantType, @Query("refresh_token") String refreshToken);

        @GET("sns/userinfo")
        Observable<WxUserInfo> getWxUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid, @Query("lang") String lang);
    }

    /**
     * synchronized, so two threads calling first at the same time cannot build two clients.
     * App.context must already be set, since the constructor reads strings and preferences from
     * it.
     */
    public static synchronized HttpMethod getInstance() {
        if (instance == null) {
            instance = new HttpMethod();
        }
        return instance;
    }

    private HttpMethod() {
        // Runs for every request from both proxies, WeChat's included, and calls getDevNum anew
        // each time rather than once at setup.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String dev = MySharedPreferences.getInstance(App.context).getDevNum();
            // While no device number is stored the header carries App.randomDev instead, so it is
            // never left out.
            return chain.proceed(chain.request().newBuilder().header("dev", TextUtils.isEmpty(dev) ? App.randomDev : dev).build());
        }).build();
        api = create(client, App.context.getString(R.string.base_url));
        wxApi = create(client, App.context.getString(R.string.wx_base_url));
    }

    /**
     * Gson converts the bodies and the RxJava2 adapter lets methods return Observable. The base
     * URL must end in a slash for the relative paths to join onto it, or Retrofit throws when it
     * is built.
     */
    private static Api create(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api.class);
    }

    public Observable<HttpResult<BaseCountBean>> commonCount(String actId) {
        return api.commonCount(actId);
    }

    /**
     * Records a play of an activity and what it paid (beans, or cash for the cash activities; an
     * empty amount pays the activity's own reward). The answer holds the plays left.
     */
    public Observable<HttpResult<BaseCountBean>> record(String actId, String amount) {
        return api.record(actId, amount);
    }

    /** Reports a start of the app from this device; the answer is the device's user. */
    public Observable<HttpResult<SlimmingBaseBean>> appStartUp(String type, String devNum, boolean activation) {
        return api.appStartUp(type, devNum, activation);
    }

    public Observable<HttpResult<CommonActBean>> updateDev(String devNum) {
        return api.updateDev(devNum);
    }

    public Observable<HttpResult<AdvInfoBean>> getAdvInfo(boolean isNew, String userId, String loginDay) {
        return api.getAdvInfo(isNew, userId, loginDay);
    }

    public Observable<HttpResult<UpdateBean>> checkUpdate() {
        return api.checkUpdate();
    }

    public Observable<ResponseBody> download(String url) {
        return api.download(url);
    }

    /** WeChat's sign-in: the code it gave for tokens. */
    public Observable<WxRefreshTokenBean> getAccessToken(String appid, String secret, String code) {
        // The grant type is fixed, so callers pass only the app id, the secret and the code from
        // the sign-in.
        return wxApi.getAccessToken(appid, secret, code, "authorization_code");
    }

    /** The consecutive days of sign-in. */
    public Observable<HttpResult<QianDaoBean>> lxqdCount() {
        return api.signDays();
    }

    /** A page of the rows of the make-money list, from 1. */
    public Observable<HttpResult<HomeListBean>> homeList(int page) {
        return api.homeList(page);
    }

    /** Exchanges gold beans for cash; only whole thousands are taken. */
    public Observable<HttpResult<ExChangerMoneyBean>> treB_ex_change(int treasureA) {
        return api.exchange(treasureA);
    }

    public Observable<HttpResult> expRecord(String advInfoId, int multiple) {
        return api.expRecord(advInfoId, multiple);
    }

    public Observable<HttpResult> expRecord_2(String factor, float price) {
        return api.expRecord_2(factor, price);
    }

    public Observable<HttpResult<AdvertClickBean>> advRecord(String advInfoId) {
        return api.advRecord(advInfoId);
    }

    public Observable<HttpResult<AdvertClickBean>> markAdvFailedLog(String advInfoId, String advType, String advKey, String advPosition, String source, int errorCode) {
        return api.markAdvFailedLog(advInfoId, advType, advKey, advPosition, source, errorCode);
    }

    public Observable<HttpResult<JiaZhiBean>> getAdvRules_2() {
        return api.getAdvRules_2();
    }

    public Observable<HttpResult> markEx(int advInfoId, int gmAdvItemId) {
        return api.markEx(advInfoId, gmAdvItemId);
    }

    /**
     * Sends the event field blank, while returnToken2 names the event.
     */
    public Observable<HttpResult> returnToken() {
        return api.returnToken("");
    }

    public Observable<HttpResult> returnToken2(String event) {
        return api.returnToken(event);
    }

    /**
     * Kind "guess": currentNum becomes the page and agePage the page size, so (2, 20) asks for
     * page 2 with 20 rows.
     */
    public Observable<HttpResult<GameCaiBean>> getIdiomStore(int currentNum, int agePage) {
        return api.idiomPage("guess", currentNum, agePage);
    }

    /**
     * Same endpoint with kind "chain", but the arguments come in the other order: the first,
     * agePage, is the size and the second, currentNum, the page, so (20, 2) asks for page 2 with
     * 20 rows.
     */
    public Observable<HttpResult<GameCaiBean>> getIdiomPackage(int agePage, int currentNum) {
        return api.idiomPage("chain", currentNum, agePage);
    }

    /**
     * The game wrappers from here on fix actId from ActId, so each game's start, fail, cp and
     * reward-count calls reach the same shared act/ endpoints.
     */
    public Observable<HttpResult<GameIdiomFailedRecordBean>> guessIdiomFailedRecord() {
        return api.failedRecord(ActId.IDIOM);
    }

    public Observable<HttpResult<GameStartActRecordBean>> startActRecord() {
        return api.startRecord(ActId.IDIOM);
    }

    public Observable<HttpResult<GameStartActRecordBean>> yqsStartRecord() {
        return api.startRecord(ActId.TREE);
    }

    public Observable<HttpResult<GameIdiomFailedRecordBean>> yqsFailedRecord() {
        return api.failedRecord(ActId.TREE);
    }

    public Observable<HttpResult<ChaPingCallBack>> yqsCp() {
        return api.cpRecord(ActId.TREE);
    }

    public Observable<HttpResult<GameNumberBean>> yqsRewardCount() {
        return api.rewardCount(ActId.TREE);
    }

    public Observable<HttpResult<GameStartActRecordBean>> zjdStartRecord() {
        return api.startRecord(ActId.SMASH);
    }

    public Observable<HttpResult<ChaPingCallBack>> zjdCp() {
        return api.cpRecord(ActId.SMASH);
    }

    public Observable<HttpResult<GameStartActRecordBean>> zpActStartRecord() {
        return api.startRecord(ActId.WHEEL);
    }

    public Observable<HttpResult<GameIdiomFailedRecordBean>> zpFailedRecord() {
        return api.failedRecord(ActId.WHEEL);
    }

    public Observable<HttpResult<GameNumberBean>> zpRewardCount() {
        return api.rewardCount(ActId.WHEEL);
    }

    public Observable<HttpResult<ChaPingCallBack>> dzpCp() {
        return api.cpRecord(ActId.WHEEL);
    }

    public Observable<HttpResult<FriendsListBean>> getInviteList() {
        return api.getInviteList();
    }

    /**
     * Unlike getAccessToken, the caller passes the grant type here.
     */
    public Observable<WxRefreshTokenBean> refreshAccessToken(String appid, String grantType, String refreshToken) {
        return wxApi.refreshAccessToken(appid, grantType, refreshToken);
    }

    public Observable<WxUserInfo> getWxUserInfo(String accessToken, String openid, String lang) {
        return wxApi.getWxUserInfo(accessToken, openid, lang);
    }

    public Observable<HttpResult<MoneyBean>> money_ex_change(RenZhengBean renZhengBean) {
        return api.money_ex_change(renZhengBean);
    }

    public Observable<HttpResult<SlimmingBaseBean>> invitationCode(String openId, String inviteCode) {
        return api.invitationCode(openId, inviteCode);
    }

    public Observable<HttpResult<SlimmingBaseBean>> wxRegister(String devNum, String openid, String wxOp, String iconurl, String nickname) {
        return api.wxRegister(devNum, openid, wxOp, iconurl, nickname);
    }

    public Observable<HttpResult<WeServiceUserBean>> getUserInfo(String userId) {
        return api.getUserInfo(userId);
    }

    public Observable<HttpResult<CommonActBean>> updateHeadImg(String url) {
        return api.updateHeadImg(url);
    }

    /**
     * The server's ids of the games.
     */
    public static class ActId {
        public static final String WHEEL = "38";
        public static final String IDIOM = "39";
        public static final String TREE = "42";
        public static final String SMASH = "43";
        public static final String SCRATCH = "44";
    }
}
