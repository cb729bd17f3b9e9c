/*
 * Plays the wheel screen from its start. setUp clears App.advertBeanList and fills it with ad
 * positions 2, 3, 4 and 6; start builds the activity and waits until the plays count from the
 * server is shown; tearDown takes the activity through pause, stop and destroy. Tests spin with
 * btnClock and run the simulated clock with play. They then read the result from the latest
 * CommonDialog and from the user's balance and remaining plays for activity 38.
 */
package com.bradebex.assistant.activity.game;

import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bradebex.baselib.TestServer;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.widget.CommonDialog;
import com.bradebex.baselib.widget.GameProgressBar;
import com.bradebex.baselib.widget.GameStateDialog;
import com.bradebex.model.bean.AdvertBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The big wheel from its start, against the stand-in server and the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameCircleActivityTest {
    private StubServer.User user;
    private ActivityController<GameCircleActivity> controller;
    private GameCircleActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // The list is cleared first so that it holds exactly these four positions, with no "5".
        App.advertBeanList.clear();
        for (String id : new String[]{"2", "3", "4", "6"}) {
            AdvertBean bean = new AdvertBean();
            bean.id = id;
            bean.jhId = "jh-" + id;
            App.advertBeanList.add(bean);
        }
        user = TestServer.user();
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(GameCircleActivity.class).setup();
        activity = controller.get();
        // The remaining-plays text appears only after the server answers, so start polls for it.
        await(() -> activity.residueNum.getText().toString().startsWith("剩余次数"));
    }

    @After
    public void tearDown() {
        // controller is set only by start, so every test must call start before this runs.
        controller.pause().stop().destroy();
    }

    /**
     * Advances the main looper's clock by the given number of whole seconds, running every task
     * that falls due within that time.
     */
    private static void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private CommonDialog popup() {
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSpinPaysItsRewardAndTheVideoDoublesIt() throws Exception {
        start();
        assertEquals("剩余次数: 20", activity.residueNum.getText().toString());
        // Auto spin is switched off so the wheel stops after one turn.
        // autoSpinGoesOnAfterTheReward covers the case where it stays on.
        activity.auToCheck.setChecked(false);
        activity.btnClock.performClick();
        assertTrue(activity.isRunning);
        // Three simulated seconds cover the whole spin, so isRunning is false afterwards.
        play(3);
        assertFalse(activity.isRunning);
        assertEquals("剩余次数: 19", activity.residueNum.getText().toString());
        assertEquals("恭喜获得20 黄金豆", popup().tvMessage.getText().toString());
        await(() -> user.treasureA == 20);
        // One spin uses one of the 20 plays for activity 38 on the server.
        assertEquals(19, user.left("38"));

        // Confirm starts the video. idle runs the click's posted work and play(1) lets the video
        // finish, taking the total from 20 to 60.
        popup().btnConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        play(1);
        await(() -> user.treasureA == 60);
        // the popup shows what the video added
        assertEquals("恭喜获得40 黄金豆", popup().tvMessage.getText().toString());
    }

    @Test
    public void aBoxReachedOnTheBarPaysOnce() throws Exception {
        start();
        activity.auToCheck.setChecked(false);
        GameProgressBar bar = activity.gameProgressBar;
        bar.setCurrentPorgress(5);
        // The track is inset by half the bar's height at each end, and the box for progress 5 lies
        // 5/MAX of the way along it. For example, if the width is 500, the height is 40 and MAX is
        // 10, then x is 20 + 460 * 5 / 10 = 270.
        float x = bar.getHeight() / 2f + (bar.getWidth() - bar.getHeight()) * 5f / GameProgressBar.MAX;
        // An ACTION_UP at the box's x position is what claims the box.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 1, 0));
        // getHasDomap records box 5 as claimed, and that record is what blocks a second payout.
        assertTrue(bar.getHasDomap().get(5));
        assertEquals("金豆翻倍", popup().btnConfirm.getText().toString());

        popup().btnConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        play(1);
        await(() -> user.treasureA == 50);
        assertEquals("恭喜获得50 黄金豆", popup().tvMessage.getText().toString());
        // The box pays 50 without using a spin, so 20 plays are still left.
        assertEquals(20, user.left("38"));

        CommonDialog before = popup();
        // A second tap on the same box must open no new dialog, so the latest dialog is still the
        // earlier one.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 1, 0));
        assertEquals(before, popup());
    }

    @Test
    public void autoSpinGoesOnAfterTheReward() throws Exception {
        start();
        // Auto spin is on by default.
        assertTrue(activity.auToCheck.isChecked());
        activity.btnClock.performClick();
        play(3);
        // Cancelling the reward popup lets auto spin start the next turn at once, so spinCount
        // becomes 2.
        popup().btnCancel.performClick();
        assertTrue(activity.isRunning);
        assertEquals(2, activity.spinCount);
    }

    @Test
    public void theMenuIconShowsTheRules() throws Exception {
        start();
        assertEquals(android.view.View.VISIBLE, activity.menuIconImage.getVisibility());
        activity.menuIconImage.performClick();
        // ButterKnife lets the next click through once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        GameStateDialog rules = (GameStateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertEquals("活动规则", rules.tvTitle.getText().toString());
    }

    @Test
    public void withNoPlaysLeftTheMessageShowsInsteadOfAReward() throws Exception {
        user.rollDay();
        // After rollDay, twenty merges of 1 give activity 38 a used count of 20, which is every
        // play for the day.
        for (int i = 0; i < 20; i++) {
            user.plays.merge("38", 1, Integer::sum);
        }
        start();
        assertEquals("剩余次数: 0", activity.residueNum.getText().toString());
        activity.btnClock.performClick();
        play(3);
        // Pressing the button with no plays left gives the toast and pays nothing.
        assertEquals("今日次数已用完，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(0, user.treasureA);
    }
}
