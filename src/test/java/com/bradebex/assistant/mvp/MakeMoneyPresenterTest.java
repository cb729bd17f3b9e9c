/*
 * Checks the make-money presenter's task list, consecutive sign-in count, daily video count and
 * bean-to-cash exchange against the stub server. Every view callback appends a short string with
 * its arguments to calls. The tests then await a given string and compare the server-side user
 * record from TestServer.user(). A new presenter is made for each test because JUnit creates a new
 * instance per test. setUp first resets the server and app state, then fetches the user and
 * attaches the view, in that order.
 */
package com.bradebex.assistant.mvp;

import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradebex.assistant.mvp.presenters.MakeMoneyPresenter;
import com.bradebex.assistant.mvp.view.MakeMoneyIView;
import com.bradebex.baselib.TestServer;
import com.bradebex.baselib.params.MyUserInfoParams;
import com.bradebex.model.bean.ExChangerMoneyBean;
import com.bradebex.model.bean.WeServiceUserBean;
import com.bradebex.model.holder.BaseMulDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The make-money presenter against the stand-in server: list, sign-in days, daily video, exchange. */
@RunWith(RobolectricTestRunner.class)
public class MakeMoneyPresenterTest {
    /**
     * Callback strings in arrival order; tests use contains, so their order does not matter.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The presenter holds the list that refreshHome reports, which
     * theTaskListFillsThePresentersList reads back through getList.
     */
    private final MakeMoneyPresenter presenter = new MakeMoneyPresenter();
    /**
     * The server's record for this install's device, taken after the reset in setUp so it is the
     * fresh one.
     */
    private StubServer.User user;

    /**
     * Only the callbacks the tests check append to calls; addPage, refreshEvedayTask and the
     * loading callbacks do nothing.
     */
    private final MakeMoneyIView view = new MakeMoneyIView() {
        @Override
        public void refreshHome(List<BaseMulDataModel> homeList, int source) {
            calls.add("refreshHome " + homeList.size() + " " + source);
        }

        @Override
        public void showCommonWin(int source) {
            calls.add("showCommonWin " + source);
        }

        @Override
        public void refreshUserInfo(WeServiceUserBean.UserBean userBean) {
            calls.add("refreshUserInfo " + userBean.getTreasureA());
        }

        @Override
        public void refreshMyUserInfo(ExChangerMoneyBean.UserBean userBean) {
            // treasureB is printed as the view receives it; the exchange test expects two decimal
            // places, as in "1.20".
            calls.add("refreshMyUserInfo " + userBean.getTreasureB());
        }

        @Override
        public void addPage(List<BaseMulDataModel> homeList) {
        }

        @Override
        public void refreshEvedayTask() {
        }

        @Override
        public void startContinuteQianDao(int continuousSignDay, boolean qiandaoTips) {
            calls.add("startContinuteQianDao " + continuousSignDay + " " + qiandaoTips);
        }

        @Override
        public void refreshDayMv(int type, int num) {
            calls.add("refreshDayMv " + type + " " + num);
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showError(String msg) {
            calls.add("showError " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Must come before TestServer.user(), which reads the server that get() creates.
        TestServer.get();
        user = TestServer.user();
        presenter.attachView(view);
    }

    @Test
    public void theTaskListFillsThePresentersList() throws Exception {
        presenter.requestHead();
        // Eight entries with source 2, of which the first is the head item and the fourth carries
        // the rule string.
        await(() -> calls.contains("refreshHome 8 2"));
        assertEquals(BaseMulDataModel.HEAD, presenter.getList().get(0).itemType);
        assertEquals("act_dzp", presenter.getList().get(3).rule);
    }

    @Test
    public void aSignInIsCountedInTheDaysInARow() throws Exception {
        presenter.lxqdCount();
        // A fresh user has signed in on no days, and the tips flag is false.
        await(() -> calls.contains("startContinuteQianDao 0 false"));
        // After a recorded sign-in the count becomes 1 with tips on, and the process-wide
        // qianDaoToday flag is set.
        presenter.commonRecord("19", "50", "", "", false);
        await(() -> calls.contains("startContinuteQianDao 1 true"));
        assertEquals(19, user.treasureA);
        assertTrue(MyUserInfoParams.qianDaoToday);
    }

    @Test
    public void aDailyVideoIsCountedAndShowsItsWindow() throws Exception {
        presenter.commonRecord("60", "10", "", "", true);
        // Recording the daily video shows the common window for the same act type and raises the
        // static daily video count to 1.
        await(() -> calls.contains("refreshDayMv 10 9"));
        assertTrue(calls.contains("showCommonWin 60"));
        assertEquals(1, MyUserInfoParams.evertDayMVCount);
        assertEquals(60, user.treasureA);
    }

    @Test
    public void wholeThousandsOfBeansBecomeCashAndAShortBalanceIsRefused() throws Exception {
        // Worked example: 12345 / 1000 * 1000 = 12000 beans, so only whole thousands are
        // exchanged. 12000 beans give 1.2 in cash and leave 345.
        user.treasureA = 12345;
        presenter.treB_ex_change(12345 / 1000 * 1000);
        await(() -> calls.contains("refreshMyUserInfo 1.20"));
        assertEquals(345, user.treasureA);
        assertEquals(new BigDecimal("1.2"), user.treasureB);

        // 1000 beans against the 345 left is refused with the server's message, and the balance
        // stays unchanged.
        presenter.treB_ex_change(1000);
        await(() -> calls.contains("showError 金豆不足"));
        assertEquals(345, user.treasureA);
    }
}
