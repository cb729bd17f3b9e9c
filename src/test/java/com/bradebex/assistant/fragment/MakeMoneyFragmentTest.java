/*
 * Tests the make-money tab inside MainActivity. open relaunches the app, waits for six ad
 * positions, taps the third tab, dismisses the dialog that appears, and waits for eight list items
 * and the sign-days request. layout measures and lays out the window at 480 by 2400 so the
 * RecyclerView attaches its rows; row and text then read those attached children, with text
 * reading the header at child 0. setUp resets static MyUserInfoParams fields before each test.
 */
package com.bradebex.assistant.fragment;

import static com.bradebex.assistant.MainActivityTest.click;
import static com.bradebex.assistant.MainActivityTest.launchAgain;
import static com.bradebex.assistant.WeChatAndGuidesTest.signIn;
import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bradebex.assistant.MainActivity;
import com.bradebex.assistant.R;
import com.bradebex.assistant.activity.game.GameCaiActivity;
import com.bradebex.assistant.activity.game.GameCircleActivity;
import com.bradebex.baselib.TestServer;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.params.MyUserInfoParams;
import com.bradebex.baselib.widget.CommonDialog;
import com.bradebex.baselib.widget.DuiHuanDialog;
import com.bradebex.baselib.widget.TiXianNoOkDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

import stubserver.StubServer;

/** The make-money tab, reached through the main screen's third tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MakeMoneyFragmentTest {
    private StubServer server;
    private StubServer.User user;
    private MainActivity activity;
    private MakeMoneyFragment tab;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        user = TestServer.user();
        // These are static fields, so they are reset to start each test with no daily videos, no
        // sign-in today and lx 0.
        MyUserInfoParams.evertDayMVCount = 0;
        MyUserInfoParams.qianDaoToday = false;
        MyUserInfoParams.getInstance().setLx(0);
    }

    private void open() throws Exception {
        activity = launchAgain();
        await(() -> App.advertBeanList.size() == 6);
        click(activity.rlClickThree);
        // Switching tabs shows a dialog, which is dismissed so that later getLatestDialog calls
        // return the test's own dialogs.
        ShadowDialog.getLatestDialog().dismiss();
        tab = activity.makeMoneyFragment;
        // The first page holds eight items. The sign-days request must also be logged before the
        // header's sign figures are read.
        await(() -> tab.adapter.getItemCount() == 8 && server.log.contains("/api/act/signDays"));
        layout();
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        // The fixed 480 by 2400 size lays out enough rows for row to find titles lower in the
        // list. idle then runs any layout work that was posted.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list showing this title. */
    private View row(String title) {
        // Only attached children are searched, so a title outside the laid-out area ends in the
        // AssertionError.
        for (int i = 0; i < tab.recvListView.getChildCount(); i++) {
            View row = tab.recvListView.getChildAt(i);
            TextView text = row.findViewById(R.id.tv_item_title);
            if (text != null && title.equals(text.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private String text(int id) {
        return ((TextView) tab.recvListView.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void theListAndTheFiguresLoadAndRefresh() throws Exception {
        user.treasureA = 800;
        open();
        await(() -> "金豆 800".equals(text(R.id.tv_head_beans)));
        assertEquals("赚钱", tab.tvTitle.getText().toString());
        // the second and last page comes on load more, which then ends and is switched off
        java.lang.reflect.Field loadMore = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
        loadMore.setAccessible(true);
        // autoLoadMore(0) starts loading with no delay and returns true if loading began.
        assertTrue(tab.refreshLayout.autoLoadMore(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Ten items means the second page added two to the first eight.
        await(() -> tab.adapter.getItemCount() == 10 && !tab.refreshLayout.isLoading());
        assertFalse(loadMore.getBoolean(tab.refreshLayout));

        // The number of list requests is counted before the refresh, so the later await can see a
        // new request.
        long loads = server.log.stream().filter("/api/home/list"::equals).count();
        // the footer's close runs on the main looper's clock, however late the page arrived
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tab.refreshLayout.autoRefresh(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> server.log.stream().filter("/api/home/list"::equals).count() > loads && !tab.refreshLayout.isRefreshing());
    }

    @Test
    public void aWeChatSignInAsAnotherPhonesAccountReloadsTheFigures() throws Exception {
        StubServer.User other = server.user("other-phone");
        // This account belongs to another device but has the same open id that code "abc"
        // produces, so signing in switches the app to it and its 900 beans.
        other.openId = "wx_abc";
        other.treasureA = 900;
        open();
        signIn("abc");
        await(() -> {
            // The rows are rebound after the switch, so the window is laid out again on every
            // poll.
            layout();
            return "金豆 900".equals(text(R.id.tv_head_beans));
        });
    }

    @Test
    public void aTaskRowOpensItsScreen() throws Exception {
        open();
        click(row("幸运大转盘").findViewById(R.id.btn_item_go));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Started intents without a component are skipped until the explicit start of the task's
        // screen appears.
        while (next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(GameCircleActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignInIsRecordedAndShownOnTheOverlay() throws Exception {
        open();
        // The header's sign button offers 19 beans for today.
        assertEquals("签到 +19", text(R.id.btn_head_sign));
        click(tab.recvListView.getChildAt(0).findViewById(R.id.btn_head_sign));
        // The sign-in pays 19 beans and sets qianDaoToday. The overlay then shows the same 19.
        await(() -> user.treasureA == 19 && MyUserInfoParams.qianDaoToday);
        assertEquals("+19黄金豆", activity.tvGuideNum.getText().toString());
        assertEquals(View.VISIBLE, activity.flGuideBack.getVisibility());
        layout();
        // After the sign-in the header counts one consecutive day, which shows only once the list
        // has been laid out again.
        await(() -> "已连续签到 1 天".equals(text(R.id.tv_head_sign)));
    }

    @Test
    public void theDailyVideoIsRecordedAndStopsAtTen() throws Exception {
        open();
        click(row("看视频赚金豆").findViewById(R.id.btn_item_go));
        // The first daily video pays 60 beans and raises the static counter to 1.
        await(() -> user.treasureA == 60 && MyUserInfoParams.evertDayMVCount == 1);
        assertEquals("+60黄金豆", ((CommonDialog) ShadowDialog.getLatestDialog()).tvTitle.getText().toString());

        // Setting the counter straight to 10 reaches the daily cap without playing ten videos.
        MyUserInfoParams.evertDayMVCount = 10;
        layout();
        click(row("看视频赚金豆").findViewById(R.id.btn_item_go));
        TiXianNoOkDialog refused = (TiXianNoOkDialog) ShadowDialog.getLatestDialog();
        assertEquals("今天的10个视频已经看完了，明天再来吧", refused.tvMessage.getText().toString());
        click(refused.btnConfirm);
        // Confirming the refusal opens the idiom game. The start is read from the application's
        // shadow, where this test expects it to be recorded.
        assertEquals(GameCaiActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wholeThousandsOfBeansAreExchangedForCash() throws Exception {
        user.treasureA = 12345;
        open();
        await(() -> MyUserInfoParams.treasureA == 12345);
        click(tab.recvListView.getChildAt(0).findViewById(R.id.btn_head_exchange));
        DuiHuanDialog exchange = (DuiHuanDialog) ShadowDialog.getLatestDialog();
        // Only whole thousands are exchanged. 12345 beans offers 12000 of them for 1.2 yuan, at
        // 0.1 yuan per thousand.
        assertEquals("我的金豆: 12345\n可兑换: 1.2 元", exchange.tvMessage.getText().toString());
        click(exchange.btnConfirm);
        // The 345 beans left over stay with the user, and the cash balance is shown with two
        // decimals as "1.20".
        await(() -> MyUserInfoParams.treasureA == 345);
        assertEquals(new BigDecimal("1.2"), user.treasureB);
        assertEquals("1.20", MyUserInfoParams.treasureB);
    }
}
