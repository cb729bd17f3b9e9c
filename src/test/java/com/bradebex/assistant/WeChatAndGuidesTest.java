/*
 * Drives the main screen under Robolectric through WeChat sign-in and sharing, the red envelope
 * and the guide overlays, checking both what the screen shows and what the StubServer user and
 * request log record. Each test starts the app with launch or launchAgain, fires an EventBus event
 * or a click, runs the main looper with play or idle, and then polls with await until the
 * server-side effect shows. adInfo fills App.advertBeanList for flows that need ad positions.
 * signIn is public and static so the fragment tests can reuse it to deliver WeChat's sign-in
 * answer.
 */
package com.bradebex.assistant;

import static com.bradebex.assistant.MainActivityTest.click;
import static com.bradebex.assistant.MainActivityTest.launch;
import static com.bradebex.assistant.MainActivityTest.launchAgain;
import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bradebex.assistant.wxapi.WXEntryActivity;
import com.bradebex.baselib.TestServer;
import com.bradebex.baselib.manager.WxSharePreferManager;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.utils.IsUserLoginUtil;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.baselib.utils.PublicMethodUtils;
import com.bradebex.baselib.widget.CommonDialog;
import com.bradebex.model.bean.AdvertBean;
import com.bradebex.model.event.ShowRedVideoEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yilan.sdk.data.entity.MediaInfo;
import com.yilan.sdk.ui.configs.YLUIConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

import stubserver.StubServer;

/** WeChat sign-in and share, and the main screen's guides and red envelope, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WeChatAndGuidesTest {
    private StubServer server;
    private StubServer.User user;

    @Before
    public void setUp() throws Exception {
        // Both are fetched again before every test, so each test holds the current server and its
        // current user.
        server = TestServer.get();
        user = TestServer.user();
    }

    /**
     * Runs everything posted to the main looper that falls due within one simulated second. Tests
     * call it after a video starts so that its timed callbacks fire.
     */
    private static void play() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The app's ad positions, as the server's ad info gives them. */
    private static void adInfo() {
        // Adds one bean per id without clearing the list, and jhId is built from the id, so id "4"
        // gives "jh-4".
        for (String id : new String[]{"2", "3", "4", "5", "6"}) {
            AdvertBean bean = new AdvertBean();
            bean.id = id;
            bean.jhId = "jh-" + id;
            App.advertBeanList.add(bean);
        }
    }

    /** WeChat's answer to a sign-in request, with the code of the account signed in. */
    public static WXEntryActivity signIn(String code) {
        // setup runs create, start and resume first, so the activity is live when onResp arrives.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // This language is what weChatsCallbackSignsTheUserIn later reads back through
        // WxSharePreferManager.getWxLang.
        resp.lang = "zh_CN";
        // Calls onResp directly, in the place of WeChat's own callback, so the entry activity
        // handles the code just as it would after a real authorization.
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void theLoginPromptWithoutWeChatSaysSo() {
        launch();
        // A bare Boolean true on the bus is the event the main screen takes as a login prompt. The
        // Robolectric environment has no WeChat package, so the expected result is the toast
        // rather than a WeChat request.
        EventBus.getDefault().post(true);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatsCallbackSignsTheUserIn() throws Exception {
        MainActivity activity = launch();
        // isFinishing shows that the entry activity closed itself after handing on the code.
        assertTrue(signIn("abc").isFinishing());

        // The code exchange goes through the server, so the test polls for the login instead of
        // checking at once.
        await(IsUserLoginUtil::isLogin);
        WxSharePreferManager wx = new WxSharePreferManager(activity);
        assertEquals("zh_CN", wx.getWxLang());
        // The locally stored refresh token must be a key in server.wxRefresh, which proves it was
        // issued by the server.
        assertTrue(server.wxRefresh.containsKey(wx.getWxRefrshToken()));
        // The code "abc" ends up as open id "wx_abc", both in the local preferences and on the
        // server's user.
        assertEquals("wx_abc", wx.sp.getString("wxOpenId", ""));
        assertEquals("wx_abc", user.openId);
    }

    @Test
    public void aSharedVideoBecomesAWeChatRequest() {
        MainActivity activity = launch();
        // This is a one-element array so that the lambda below can store the request it captures.
        BaseReq[] sent = {null};
        // Replaces wxApi with a dynamic proxy that records sendReq instead of reaching WeChat.
        // Every boolean method answers true and every other method answers null.
        activity.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent[0] = (BaseReq) args[0];
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                });
        MediaInfo video = new MediaInfo();
        video.share_url = "http://127.0.0.1/v/1";
        video.title = "视频";
        video.publish_date = "2026-12-15";
        // Calls the share callback that the app registered on YLUIConfig, the same entry a share
        // from the video screen goes through.
        YLUIConfig.getInstance().shareCallback.onShare(activity, video);

        SendMessageToWX.Req req = (SendMessageToWX.Req) sent[0];
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("视频", req.message.title);
        assertEquals("http://127.0.0.1/v/1", ((WXVideoObject) req.message.mediaObject).videoUrl);
        assertTrue(req.message.thumbData.length > 0);
        // The transaction id starts with "video", which tells this request apart from other kinds
        // of WeChat request.
        assertTrue(req.transaction.startsWith("video"));
    }

    @Test
    public void theRedEnvelopePlaysTwoVideosAndIsRecordedOnce() throws Exception {
        MainActivity activity = launch();
        adInfo();
        // This event alone makes the red envelope view visible. adInfo runs first so the videos
        // behind it have ad positions.
        EventBus.getDefault().post(new ShowRedVideoEvent());
        assertEquals(View.VISIBLE, activity.lyRedEnvelopesView.getVisibility());

        // The click starts the first video at once: redShoeNum becomes 1 and the envelope is
        // hidden. One simulated second later the second video has raised the count to 2.
        click(activity.imgRedOpen);
        assertEquals(1, App.redShoeNum);
        assertEquals(View.GONE, activity.lyRedEnvelopesView.getVisibility());
        play();
        assertEquals(2, App.redShoeNum);
        play();
        // The flag that marks the envelope as shown is saved only after both videos, so it is
        // awaited after the second play.
        await(() -> MySharedPreferences.getInstance(activity).getIsShowRed());
        // Two videos play but the server log must hold exactly one record request for activity 53.
        assertEquals(1, server.log.stream().filter("/api/act/record 53"::equals).count());
    }

    @Test
    public void aLaterStartWithTheCashGiftUsedUpPaysTheReturnVisitReward() throws Exception {
        // Three plays of activity 54 count as the cash gift being used up, so this start pays the
        // return-visit reward instead.
        user.plays.put("54", 3);
        launchAgain();
        await(() -> user.treasureA > 0);
        // The server pays an amount from 20 to 50, and the dialog must show that exact figure.
        assertTrue(user.treasureA >= 20 && user.treasureA <= 50);
        CommonDialog reward = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("欢迎回来", reward.tvTitle.getText().toString());
        assertEquals(user.treasureA + "黄金豆", reward.tvMessage.getText().toString());
    }

    @Test
    public void aLaterStartOffersTheCashGiftThatPaysForItsVideo() throws Exception {
        MainActivity activity = launchAgain();
        // No adInfo runs here, so the test waits until the app has loaded its own six ad
        // positions.
        await(() -> "看视频领取".equals(activity.btnGuideTop.getText().toString()) && App.advertBeanList.size() == 6);
        assertEquals("最高9.9元现金", activity.tvGuideNum.getText().toString());
        assertEquals(View.VISIBLE, activity.flGuideView.getVisibility());

        activity.btnGuideTop.performClick();
        // idle runs the work posted by the click before play moves the clock on.
        shadowOf(Looper.getMainLooper()).idle();
        play();
        // When cashCont reaches 2, the gift has been paid, and the server balance shows 0.3.
        await(() -> activity.guideViewUtil.cashCont == 2);
        assertEquals(new java.math.BigDecimal("0.3"), user.treasureB);
    }

    @Test
    public void theWithdrawalSpeedUpTakesTwoVideos() throws Exception {
        MainActivity activity = launch();
        adInfo();
        // Asks for the play times of activity 52 under the "guide" tag. The server's answer sets
        // App.showNum to 2 and the button text to match.
        PublicMethodUtils.getActivityTimes("52", activity.mPresenter, "guide");
        await(() -> "马上看视频".equals(activity.btnGuideTop.getText().toString()));
        assertEquals(2, App.showNum);

        activity.btnGuideTop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        play();
        await(() -> "继续看视频".equals(activity.btnGuideTop.getText().toString()));
        // One video watched lowers showNum from 2 to 1, changes the button's text and pays 0.3.
        assertEquals(1, App.showNum);
        assertEquals(new java.math.BigDecimal("0.3"), user.treasureB);
    }

    @Test
    public void aSignInOverlayOffersItsVideoAndPaysCash() throws Exception {
        MainActivity activity = launch();
        adInfo();
        // A sign-in event with 29 beans opens the overlay. After its video, the balance reaches
        // 1.08 and the overlay switches to show cash.
        com.bradebex.model.event.SignInEvent signIn = new com.bradebex.model.event.SignInEvent(1);
        signIn.setJinDou("29");
        EventBus.getDefault().post(signIn);
        assertEquals("+29黄金豆", activity.tvGuideNum.getText().toString());
        assertEquals("马上观看", activity.btnGuideTop.getText().toString());

        activity.btnGuideTop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        play();
        await(() -> user.treasureB.compareTo(new java.math.BigDecimal("1.08")) == 0);
        assertEquals("+1.08元现金", activity.tvGuideNum.getText().toString());
    }
}
