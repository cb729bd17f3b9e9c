/*
 * Runs the withdrawal and invite presenters against the stub server and follows the app's WeChat
 * login chain, withdrawals, invite codes and avatar upload. View callbacks are recorded as strings
 * in calls. The test also subscribes to every EventBus event, to see what the presenter posts.
 * setUp registers on the default bus only after TestServer.get has replaced it, and tearDown
 * unregisters so the next test's bus does not keep this instance. Server-side effects are checked
 * on TestServer.user(), the record for this install's device.
 */
package com.bradebex.assistant.mvp;

import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.bradebex.assistant.mvp.presenters.InviteFriendsPresenter;
import com.bradebex.assistant.mvp.presenters.WithdrawalPresenter;
import com.bradebex.assistant.mvp.view.InviteFriendsImpl;
import com.bradebex.assistant.mvp.view.WithdrawalIView;
import com.bradebex.baselib.TestServer;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.params.MyUserInfoParams;
import com.bradebex.model.bean.FriendsListBean;
import com.bradebex.model.bean.LoginWxBean;
import com.bradebex.model.bean.RenZhengBean;
import com.bradebex.model.event.AppStartEvent;
import com.bradebex.model.event.TiXianEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The withdrawal and invite presenters against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalPresenterTest {
    private StubServer server;
    private final List<String> calls = new ArrayList<>();
    /**
     * Everything posted on the default bus while the test runs, in posting order.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Set by the invite-friends view in inviteCodesLinkUsersAndTheListShowsThem; null until that
     * answer arrives.
     */
    private FriendsListBean friends;

    /**
     * showError and the loading callbacks record nothing, so refusals are seen only through
     * noTixianPermission and InvitationSucceeded.
     */
    private final WithdrawalIView view = new WithdrawalIView() {
        @Override
        public void refreshToken(String refreshToken, String accessToken) {
            calls.add("refreshToken " + refreshToken + " " + accessToken);
        }

        @Override
        public void refreshMyMoney(String leftMoney) {
            calls.add("refreshMyMoney " + leftMoney);
        }

        @Override
        public void noTixianPermission(String noPermission) {
            calls.add("noTixianPermission " + noPermission);
        }

        @Override
        public void refreshWxToken() {
        }

        @Override
        public void refrengTixianNum(int reduceMoneyNum, String leftMoney) {
            calls.add("refrengTixianNum " + reduceMoneyNum + " " + leftMoney);
        }

        @Override
        public void InvitationSucceeded(int statusCode, String invitationSucceeded) {
            calls.add("InvitationSucceeded " + statusCode + " " + invitationSucceeded);
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showError(String msg) {
        }
    };

    private WithdrawalPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // An activity is set up before the presenter is created, for the parts of the app that use
        // one.
        Robolectric.setupActivity(Activity.class);
        presenter = new WithdrawalPresenter();
        presenter.attachView(view);
        // Registers on the bus that TestServer.get just made new, so no earlier test's subscribers
        // receive these events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribing to Object receives every posted event type, which the tests then filter with
     * instanceof.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Test
    public void theWeChatLoginChainEndsWithTheUsersFigures() throws Exception {
        // The refresh token is the one the server issued for the given openid, so the chain runs
        // with a token it accepts.
        String refresh = (String) server.tokens("wx_abc").get("refresh_token");
        // Set before the chain so the final figures can be checked to have come from the server:
        // 1500 ends up in MyUserInfoParams.treasureA.
        TestServer.user().treasureA = 1500;
        presenter.refreshToken("appid", "refresh_token", refresh, "zh_CN");
        // refrengTixianNum is the last step of the chain, so once it appears all earlier steps
        // have run.
        await(() -> calls.stream().anyMatch(c -> c.startsWith("refrengTixianNum")));

        assertEquals("refrengTixianNum 0 0.00", calls.get(calls.size() - 1));
        // The first callback is refreshToken with both tokens non-empty, giving three
        // space-separated parts.
        assertEquals(3, calls.get(0).split(" ").length);
        LoginWxBean profile = (LoginWxBean) events.stream().filter(e -> e instanceof LoginWxBean).findFirst().get();
        assertEquals("用户abc", profile.nickname);
        AppStartEvent start = (AppStartEvent) events.stream().filter(e -> e instanceof AppStartEvent).findFirst().get();
        assertEquals(true, start.isSuccess());
        assertEquals("wx_abc", TestServer.user().openId);
        assertEquals(TestServer.user().id, App.userId);
        assertEquals(1500, MyUserInfoParams.treasureA);
        assertEquals("wx_abc", MyUserInfoParams.oppenId);
    }

    @Test
    public void aRefusedRefreshTokenStopsTheChain() throws Exception {
        // A token the server does not know makes the refresh return no tokens.
        presenter.refreshToken("appid", "refresh_token", "unknown", "zh_CN");
        await(() -> !calls.isEmpty());
        // The extra wait gives any wrongly continued step time to arrive before calls is checked
        // to hold only one entry.
        Thread.sleep(200);
        assertEquals("refreshToken null null", calls.get(0));
        assertEquals(1, calls.size());
        // The user record keeps no openid, so the chain stopped before binding WeChat.
        assertNull(TestServer.user().openId);
    }

    @Test
    public void aWithdrawalWithinTheBalanceLowersItAndOneBeyondIsRefused() throws Exception {
        StubServer.User user = TestServer.user();
        // The openid matches the one in the request, so the request passes the WeChat check and
        // only the balance is tested.
        user.openId = "wx_abc";
        user.treasureB = new BigDecimal("1.5");
        // Worked example: withdrawing 1 from 1.5 leaves 0.50. A second withdrawal of 1 exceeds 0.5
        // and is refused, and exCount shows only one withdrawal counted.
        presenter.money_ex_change(new RenZhengBean("1", "wx_abc"));
        await(() -> calls.contains("refreshMyMoney 0.50"));

        presenter.money_ex_change(new RenZhengBean("1", "wx_abc"));
        await(() -> calls.contains("noTixianPermission 余额不足"));
        assertEquals(new BigDecimal("0.5"), user.treasureB);
        assertEquals(1, user.exCount);
    }

    @Test
    public void aWithdrawalWithoutWeChatIsRefused() throws Exception {
        TestServer.user().treasureB = new BigDecimal("3");
        // An empty openid is refused before the balance of 3 is looked at.
        presenter.money_ex_change(new RenZhengBean("1", ""));
        await(() -> calls.contains("noTixianPermission 请先微信登录再提现"));
    }

    @Test
    public void inviteCodesLinkUsersAndTheListShowsThem() throws Exception {
        // A second user on another device supplies a real invite code.
        StubServer.User inviter = server.user("another-device");
        presenter.invitationCode("", "nope");
        // Unknown code, then a valid code, then the same code again: only the valid one is
        // accepted, and a user can be linked once.
        await(() -> calls.contains("InvitationSucceeded 201 邀请码不存在"));
        presenter.invitationCode("", inviter.inviteCode);
        await(() -> calls.contains("InvitationSucceeded 200 成功"));
        presenter.invitationCode("", inviter.inviteCode);
        await(() -> calls.contains("InvitationSucceeded 201 已经填写过邀请码"));
        assertEquals(inviter.id, TestServer.user().inviteUserId);

        // the inviter's lists, seen from the inviter's device
        StubServer.User me = TestServer.user();
        // Maps this install's device to the inviter, so the friends requests below are answered
        // with the inviter's lists.
        server.usersByDev.put(App.randomDev, inviter);
        presenter.getFriendsList();
        await(() -> events.stream().anyMatch(e -> e instanceof TiXianEvent));
        // The inviter's count is 1, the user linked above.
        assertEquals(1, ((TiXianEvent) events.stream().filter(e -> e instanceof TiXianEvent).findFirst().get()).inviteCount);

        InviteFriendsPresenter invitePresenter = new InviteFriendsPresenter();
        invitePresenter.attachView(new InviteFriendsImpl() {
            @Override
            public void getFriendsList(FriendsListBean friendsListBean) {
                friends = friendsListBean;
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String msg) {
            }
        });
        invitePresenter.getFriendsList();
        await(() -> friends != null);
        // The invited user heads the inviter's list.
        assertEquals(me.id, friends.getInviteList().get(0).id);
    }

    @Test
    public void theAvatarUrlIsStored() throws Exception {
        presenter.updateHeadImg("http://127.0.0.1/head.png");
        // Waits until the server record holds the given URL.
        await(() -> "http://127.0.0.1/head.png".equals(TestServer.user().headImg));
    }
}
