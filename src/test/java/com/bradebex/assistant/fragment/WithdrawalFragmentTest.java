/*
 * Tests the withdrawal tab from MainActivity's fourth tab and the invite list it opens. Each test
 * first sets up StubServer users, with their open id, cash balance, invitees or tokens, and then
 * calls open. open launches the app, taps tab four, dismisses the dialog that appears, and waits
 * until the balance text is filled from the server. The shared signIn helper delivers WeChat's
 * sign-in answer where a test switches accounts.
 */
package com.bradebex.assistant.fragment;

import static com.bradebex.assistant.MainActivityTest.click;
import static com.bradebex.assistant.MainActivityTest.launch;
import static com.bradebex.assistant.WeChatAndGuidesTest.signIn;
import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradebex.assistant.MainActivity;
import com.bradebex.assistant.R;
import com.bradebex.assistant.activity.InviteFriendsActivity;
import com.bradebex.baselib.TestServer;
import com.bradebex.baselib.manager.WxSharePreferManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.StubServer;

/** The withdrawal tab, reached through the main screen's fourth tab, and the invite list. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalFragmentTest {
    private StubServer server;
    private StubServer.User user;
    private MainActivity activity;
    private WithdrawalFragment tab;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        user = TestServer.user();
    }

    private void open() throws Exception {
        activity = launch();
        click(activity.rlClickFour);
        ShadowDialog.getLatestDialog().dismiss();
        tab = activity.withdrawalFragment;
        await(() -> tab.tvWdBalance.getText().length() > 0);
    }

    @Test
    public void aWithdrawalWithinTheBalanceLowersItAndOneBeyondIsRefused() throws Exception {
        // The user starts bound to open id "wx_abc" with 1.5 yuan.
        user.openId = "wx_abc";
        user.treasureB = new BigDecimal("1.5");
        open();
        assertEquals("余额 1.50 元", tab.tvWdBalance.getText().toString());
        assertEquals("已提现 0 次", tab.tvWdCount.getText().toString());

        // Withdrawing 1 of 1.5 leaves 0.50 and counts one withdrawal.
        tab.etWdAmount.setText("1");
        click(tab.getView().findViewById(R.id.btn_wd_withdraw));
        await(() -> "已提现 1 次".equals(tab.tvWdCount.getText().toString()));
        assertEquals("余额 0.50 元", tab.tvWdBalance.getText().toString());

        // The amount field still holds 1, which is more than the 0.5 left. This request is refused
        // with a toast, and the server balance stays at 0.5.
        click(tab.getView().findViewById(R.id.btn_wd_withdraw));
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("0.5"), user.treasureB);
    }

    @Test
    public void inviteCodesAreCheckedAndTheInvitesCounted() throws Exception {
        StubServer.User friend = server.user("friend-device");
        // Listing the friend among the user's invitees makes the tab count one invite.
        user.invitees.add(friend.id);
        StubServer.User inviter = server.user("inviter-device");
        open();
        await(() -> "已邀请 1 人 >".equals(tab.tvWdInviteCount.getText().toString()));

        tab.etWdInvite.setText("nope");
        click(tab.getView().findViewById(R.id.btn_wd_invite));
        // An unknown code only brings a toast. The inviter's real code then sets the user's
        // inviteUserId on the server.
        await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        tab.etWdInvite.setText(inviter.inviteCode);
        click(tab.getView().findViewById(R.id.btn_wd_invite));
        await(() -> user.inviteUserId == inviter.id);
    }

    @Test
    public void theInviteListShowsWhoUsedTheCode() throws Exception {
        StubServer.User friend = server.user("friend-device");
        user.invitees.add(friend.id);
        open();
        click(tab.tvWdInviteCount);
        // The started intent is only recorded, so the list screen is built by hand from that same
        // intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InviteFriendsActivity.class.getName(), next.getComponent().getClassName());
        InviteFriendsActivity list = Robolectric.buildActivity(InviteFriendsActivity.class, next).setup().get();
        await(() -> list.lvInviteFriends.getAdapter() != null);
        assertEquals(1, list.lvInviteFriends.getAdapter().getCount());
        // Each row reads the literal prefix, the friend's id, four spaces and the friend's
        // creation time.
        assertEquals("用户" + friend.id + "    " + friend.createdAt, list.lvInviteFriends.getAdapter().getItem(0));
    }

    @Test
    public void aStoredTokenSignsTheUserInAgain() throws Exception {
        // A refresh token issued by the server for "wx_abc" is stored before launch, so the app
        // signs in with it when it starts.
        String refresh = (String) server.tokens("wx_abc").get("refresh_token");
        new WxSharePreferManager(RuntimeEnvironment.getApplication()).putWxRefrshToken(refresh);
        open();
        await(() -> "用户abc".equals(tab.tvWdNickname.getText().toString()) && "wx_abc".equals(user.openId));
        String renewed = new WxSharePreferManager(RuntimeEnvironment.getApplication()).getWxRefrshToken();
        // The app stores a renewed token, and the server maps that token back to "wx_abc".
        assertEquals("wx_abc", server.wxRefresh.get(renewed));
    }

    @Test
    public void aWeChatSignInShowsTheAvatarItNames() throws Exception {
        open();
        // The current drawable is kept so the await can tell when the avatar named by the sign-in
        // has replaced it.
        Object placeholder = tab.ivWdAvatar.getDrawable();
        signIn("abc");
        await(() -> tab.ivWdAvatar.getDrawable() != null && tab.ivWdAvatar.getDrawable() != placeholder);
        // After sign-in, every user on the server still has a non-empty dev value.
        assertTrue(server.users.stream().noneMatch(u -> u.dev.isEmpty()));
    }

    @Test
    public void signingInAsAnAccountFromAnotherPhoneShowsItsFigures() throws Exception {
        StubServer.User other = server.user("other-phone");
        // This account comes from another device but has the open id that code "abc" produces, so
        // after sign-in the tab must show its 2.40 balance.
        other.openId = "wx_abc";
        other.treasureB = new BigDecimal("2.40");
        open();
        signIn("abc");
        await(() -> "余额 2.40 元".equals(tab.tvWdBalance.getText().toString()));
    }
}
