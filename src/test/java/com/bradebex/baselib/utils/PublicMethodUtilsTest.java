/*
 * Checks the PublicMethodUtils helpers that report rewards, plays left and cash to the stub server
 * and post the answers as EventBus events. The test subscribes to SubmissionJinDouNumEvent and
 * ActivityTimes and collects them in lists. The tests await a list size, then compare the event
 * fields and the server's user record. setUp gets the server first, because its reset replaces the
 * default bus that this instance then registers on.
 */
package com.bradebex.baselib.utils;

import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;

import com.bradebex.assistant.mvp.presenters.GameCirclePresenter;
import com.bradebex.baselib.TestServer;
import com.bradebex.model.event.ActivityTimes;
import com.bradebex.model.event.SubmissionJinDouNumEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Rewards and plays left, submitted to the stand-in server and posted back as events. */
@RunWith(RobolectricTestRunner.class)
public class PublicMethodUtilsTest {
    private final List<SubmissionJinDouNumEvent> submissions = new ArrayList<>();
    private final List<ActivityTimes> times = new ArrayList<>();
    /**
     * Passed as the presenter argument that the helpers take; it is never attached to a view.
     */
    private final GameCirclePresenter presenter = new GameCirclePresenter();

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // Registering after TestServer.get puts this instance on the new default bus, not on the
        // one the reset dropped.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSubmission(SubmissionJinDouNumEvent event) {
        submissions.add(event);
    }

    @Subscribe
    public void onTimes(ActivityTimes event) {
        times.add(event);
    }

    @Test
    public void beansSubmittedArePaidAndPostedWithTheirLabel() throws Exception {
        // Act type "38" pays 25 beans; the event carries status 200 and the label passed in.
        PublicMethodUtils.submissionJinDouNum("38", "25", presenter, "大转盘", -1, false);
        await(() -> !submissions.isEmpty());
        assertEquals(200, submissions.get(0).getStatusCode());
        assertEquals("大转盘", submissions.get(0).getType());
        assertEquals(25, TestServer.user().treasureA);
    }

    @Test
    public void aPlayBeyondTheDailyLimitIsRefusedAndNotPaid() throws Exception {
        // Two submissions of the same act type are sent without waiting in between, so the order
        // in which they are answered is not fixed.
        PublicMethodUtils.submissionJinDouNum("11", "30", presenter, "回访", -1, false);
        PublicMethodUtils.submissionJinDouNum("11", "30", presenter, "回访", -1, false);
        await(() -> submissions.size() == 2);
        // The refusal is found by its status code, not by position, because either answer may
        // arrive first.
        SubmissionJinDouNumEvent refused = submissions.stream().filter(e -> e.getStatusCode() != 200).findFirst().get();
        assertEquals(201, refused.getStatusCode());
        assertEquals("今日次数已用完", refused.getMessage());
        // Only one of the two submissions of 30 is paid.
        assertEquals(30, TestServer.user().treasureA);
    }

    @Test
    public void cashAndPlaysLeftArePostedAsActivityTimes() throws Exception {
        PublicMethodUtils.getActivityTimes("54", presenter, "main");
        await(() -> times.size() == 1);
        // The first read for act type "54" reports 3 plays left and carries the from label passed
        // in.
        assertEquals(3, times.get(0).getContent());
        assertEquals("main", times.get(0).getFrom());

        PublicMethodUtils.submissionCash("54", presenter, "guide");
        await(() -> times.size() == 2);
        assertEquals("54", times.get(1).getActType());
        // After one cash submission the count is 2 and 0.3 has been added to the user's cash
        // balance.
        assertEquals(2, times.get(1).getContent());
        assertEquals("guide", times.get(1).getFrom());
        assertEquals(new BigDecimal("0.3"), TestServer.user().treasureB);
    }
}
