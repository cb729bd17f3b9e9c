/*
 * Drives the wheel and idiom-guessing presenters against the stub server from TestServer and
 * checks what reaches their views. Two anonymous views copy every callback into the test's fields.
 * Each test attaches a view, calls a presenter method, then uses await to run the main looper
 * until the matching field changes. Plays and limit start at -1, so a callback that never came
 * stays distinguishable from a real count of zero.
 */
package com.bradebex.assistant.mvp;

import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradebex.assistant.mvp.presenters.GameCaiPresenter;
import com.bradebex.assistant.mvp.presenters.GameCirclePresenter;
import com.bradebex.assistant.mvp.view.GameCaiImpl;
import com.bradebex.assistant.mvp.view.GameCirclmpl;
import com.bradebex.baselib.TestServer;
import com.bradebex.model.bean.GameCaiBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The game presenters against the stand-in server: plays left, pages of idioms, refusals, failures. */
@RunWith(RobolectricTestRunner.class)
public class GamePresentersTest {
    /**
     * Set in setUp; TestServer.get empties it before every test, so the request log and counts
     * start fresh.
     */
    private StubServer server;
    private final List<String> errors = new ArrayList<>();
    /**
     * -1 means "no refreshPlayNum yet"; the detached-view test depends on it staying -1.
     */
    private int plays = -1;
    private int limit = -1;
    private List<GameCaiBean.ResultBean> idioms;
    private int pages;

    /**
     * Wheel view: only the play counts and error messages are kept, and the loading callbacks are
     * ignored.
     */
    private final GameCirclmpl wheelView = new GameCirclmpl() {
        @Override
        public void refreshPlayNum(int playNum, int totalNum) {
            plays = playNum;
            limit = totalNum;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showError(String msg) {
            errors.add(msg);
        }
    };

    /**
     * Idiom view: refreshUi stores the list and its listtype argument, which the test reads as the
     * page count.
     */
    private final GameCaiImpl idiomView = new GameCaiImpl() {
        @Override
        public void refreshPlayNum(int playNum) {
            plays = playNum;
        }

        @Override
        public void refreshUi(List<GameCaiBean.ResultBean> resultBeans, int listtype) {
            // Tests set idioms to null before a new load and wait for it to become non-null again,
            // so this must assign the new list.
            idioms = resultBeans;
            pages = listtype;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showError(String msg) {
            errors.add(msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
    }

    @Test
    public void playsLeftGoDownAsPlaysStart() throws Exception {
        GameCirclePresenter presenter = new GameCirclePresenter();
        presenter.attachView(wheelView);
        presenter.commonCount("38");
        // The first count from a fresh server is 20 plays left out of a limit of 20.
        await(() -> plays == 20);
        assertEquals(20, limit);

        presenter.zpActStartRecord();
        // Waiting for the server to log the start keeps the next count from racing ahead of the
        // start record.
        await(() -> server.log.contains("/api/act/start 38"));
        // Cleared so the await below only passes on the new answer, not the 20 left over from the
        // first count.
        plays = -1;
        presenter.commonCount("38");
        await(() -> plays == 19);
    }

    @Test
    public void idiomPagesComeFromTheDataFile() throws Exception {
        GameCaiPresenter presenter = new GameCaiPresenter();
        presenter.attachView(idiomView);
        presenter.loadCai(1, 5);
        await(() -> idioms != null);
        assertEquals(5, idioms.size());
        assertEquals(4, pages);
        assertEquals("一", idioms.get(0).answer);
        assertTrue(idioms.get(0).options.contains("一"));

        idioms = null;
        presenter.loadJieLong(5, 1);
        await(() -> idioms != null);
        assertEquals("意气风发", idioms.get(0).answer);
        assertTrue(idioms.get(0).options.contains("意气风发"));
    }

    @Test
    public void aStartWithNoPlaysLeftIsRefused() throws Exception {
        GameCaiPresenter presenter = new GameCaiPresenter();
        presenter.attachView(idiomView);
        // Twenty starts use up the limit of 20, so the twenty-first is the one expected to be
        // refused.
        for (int i = 0; i < 20; i++) {
            presenter.startActRecord();
        }
        presenter.startActRecord();
        await(() -> !errors.isEmpty());
        assertEquals("今日次数已用完:201", errors.get(0));
        // The count is read afterwards to check the refused start did not push plays below zero:
        // 20 − 20 = 0.
        presenter.commonCount("39");
        await(() -> plays == 0);
    }

    @Test
    public void anUnreachableServerReachesShowError() throws Exception {
        // With the server down the request fails in transport, so the message comes from the
        // presenter's error path, not from a server refusal.
        server.stop();
        try {
            GameCaiPresenter presenter = new GameCaiPresenter();
            presenter.attachView(idiomView);
            presenter.loadCai(1, 5);
            await(() -> !errors.isEmpty());
            assertTrue(errors.get(0), errors.get(0).startsWith("接受到异常: "));
        } finally {
            // Done in finally so a failed assertion cannot leave the port closed for the tests
            // that follow.
            TestServer.restart();
        }
    }

    @Test
    public void aDetachedViewGetsNoAnswer() throws Exception {
        GameCirclePresenter presenter = new GameCirclePresenter();
        presenter.attachView(wheelView);
        presenter.commonCount("38");
        // The view is detached before the answer can be delivered.
        presenter.detachView();
        // The wait gives the request time to finish off the main thread; idling the looper then
        // runs any callback it posted, so -1 shows the presenter dropped the answer.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(-1, plays);
    }
}
