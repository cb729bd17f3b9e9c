/*
 * Runs one round on each game screen: idiom guess, idiom chain, tree shake, egg smash and scratch
 * card. Each screen is built fresh, and the StubServer user's balance, remaining plays and request
 * log are checked afterwards. The screens' randomness is pinned by setting activity.random to
 * fixed, so the test chooses the outcome. For the idiom screens, option picks the right or wrong
 * button for the current question, and startRound waits for the questions and the plays count.
 * GameJLActivity is driven through the same GameCaiActivity fields.
 */
package com.bradebex.assistant.activity.game;

import static com.bradebex.assistant.MainActivityTest.click;
import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.bradebex.baselib.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import stubserver.StubServer;

/** Each game screen from its start, one round against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    private StubServer server;
    private StubServer.User user;

    /** A random source that always gives its lowest value, or the given one for a bound of 3. */
    private static Random fixed(int forThree) {
        // Only nextInt(int) is overridden, and every other Random method keeps its normal
        // behavior. For example, with fixed(1), nextInt(3) gives 1 and nextInt(10) gives 0.
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return bound == 3 ? forThree : 0;
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        user = TestServer.user();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private Button option(GameCaiActivity activity, boolean right) {
        String answer = activity.questions.get(activity.index).answer;
        // right == false picks the first button whose text differs from the answer.
        // findFirst().get() throws if no button matches.
        return activity.options.stream().filter(b -> b.getText().toString().equals(answer) == right).findFirst().get();
    }

    /** Whether the screen shows the plays that the server holds for the user. */
    private boolean showsServerCount(GameCaiActivity activity) {
        // Compares the screen with the server's remaining plays for activity 39, so the two must
        // agree.
        return activity.tvGamePlays.getText().toString().equals("剩余次数: " + user.left("39"));
    }

    private GameCaiActivity startRound(Class<? extends GameCaiActivity> type) throws Exception {
        GameCaiActivity activity = start(type);
        // Both the questions and a play count greater than zero arrive from the server, so the
        // test waits for them before it clicks.
        await(() -> activity.questions != null && activity.playNum > 0);
        assertTrue(showsServerCount(activity));
        // its title bar's menu control would do nothing here
        assertEquals(android.view.View.GONE, activity.findViewById(com.bradebex.baselib.R.id.menu_icon_image).getVisibility());
        return activity;
    }

    @Test
    public void aRightIdiomPaysAndAWrongOneIsRecordedAsAFailure() throws Exception {
        GameCaiActivity activity = startRound(GameCaiActivity.class);
        assertEquals("□心一意", activity.tvCaiQuestion.getText().toString());
        option(activity, true).performClick();
        // A right answer pays 10 beans, uses one of the 20 plays and moves on to question 1.
        await(() -> user.treasureA == 10 && user.left("39") == 19 && showsServerCount(activity));
        assertEquals(1, activity.index);

        option(activity, false).performClick();
        // A wrong answer is logged as a failure for activity 39. It still uses a play, taking the
        // count down to 18, and the bean balance stays at 10.
        await(() -> server.log.contains("/api/act/fail 39") && user.left("39") == 18 && showsServerCount(activity));
        assertEquals(10, user.treasureA);
    }

    @Test
    public void theIdiomChainAsksForTheNextIdiom() throws Exception {
        GameCaiActivity activity = startRound(GameJLActivity.class);
        assertEquals("一心一意", activity.tvCaiQuestion.getText().toString());
        // In the chain screen the answer is the idiom that follows the question, not a missing
        // character.
        assertEquals("意气风发", activity.questions.get(0).answer);
        option(activity, true).performClick();
        await(() -> user.treasureA == 10 && user.left("39") == 19 && showsServerCount(activity));
    }

    @Test
    public void anAnswerWithNoPlaysLeftIsRefused() throws Exception {
        // All 20 plays of activity 39 are used before the screen opens.
        user.plays.put("39", 20);
        GameCaiActivity activity = start(GameCaiActivity.class);
        await(() -> activity.questions != null && showsServerCount(activity));
        click(option(activity, true));
        assertEquals("今日次数已用完，明天再来吧", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the device: no start request for activity 39 reaches the server.
        assertFalse(server.log.contains("/api/act/start 39"));
    }

    @Test
    public void aShakeOfTheTreePays() throws Exception {
        GameTreeActivity activity = start(GameTreeActivity.class);
        await(() -> activity.playNum == 10);
        // fixed(1) makes the shake pay 5 beans, while fixed(0) in the next test makes it drop
        // nothing.
        activity.random = fixed(1);
        activity.btnGamePlay.performClick();
        await(() -> user.treasureA == 5 && activity.tvGamePlays.getText().toString().equals("剩余次数: 9"));
    }

    @Test
    public void aShakeThatDropsNothingIsRecordedAsAFailure() throws Exception {
        GameTreeActivity activity = start(GameTreeActivity.class);
        await(() -> activity.playNum == 10);
        activity.random = fixed(0);
        activity.btnGamePlay.performClick();
        // A shake that drops nothing is logged as a failure for activity 42 and still uses a play,
        // taking the count from 10 to 9.
        await(() -> server.log.contains("/api/act/fail 42") && activity.tvGamePlays.getText().toString().equals("剩余次数: 9"));
        assertEquals(0, user.treasureA);
    }

    @Test
    public void aSmashedEggPays() throws Exception {
        GameSmashEggActivity activity = start(GameSmashEggActivity.class);
        await(() -> activity.playNum == 10);
        // For the egg, fixed(0) is the paying outcome: 10 beans.
        activity.random = fixed(0);
        activity.btnGamePlay.performClick();
        await(() -> user.treasureA == 10 && activity.tvGamePlays.getText().toString().equals("剩余次数: 9"));
    }

    @Test
    public void scratchingTheCardRevealsAndPaysItsPrize() throws Exception {
        GameGGLPreActivity activity = start(GameGGLPreActivity.class);
        await(() -> activity.playNum == 10);
        // The prize is read before scratching so the payout and the revealed text can be checked
        // against it.
        int prize = activity.prize;
        // A single ACTION_UP on the cover is enough to reveal the card and claim the prize.
        activity.tvGameCover.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        await(() -> user.treasureA == prize && activity.tvGamePlays.getText().toString().equals("剩余次数: 9"));
        assertEquals(prize + " 黄金豆", activity.tvGamePrize.getText().toString());
    }
}
