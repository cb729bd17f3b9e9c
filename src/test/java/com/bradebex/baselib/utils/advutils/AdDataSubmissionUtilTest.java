/*
 * Checks AdDataSubmissionUtil against the stub server: exposure, click and failure records, the ad
 * value rules and the value-return requests. Each test counts requests by path in the server log,
 * and the exposure test also counts ExposurePreservationEvent posts. setUp clears the loaded rules
 * and both queues of exposures kept before the rules arrive, so each test begins without rules. It
 * also registers on the fresh default bus.
 */
package com.bradebex.baselib.utils.advutils;

import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradebex.assistant.mvp.presenters.GameCirclePresenter;
import com.bradebex.baselib.TestServer;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.model.event.ExposurePreservationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Ad reporting against the stand-in server: exposures, clicks, failures, value rules, returns. */
@RunWith(RobolectricTestRunner.class)
public class AdDataSubmissionUtilTest {
    private StubServer server;
    /**
     * Counts ExposurePreservationEvent posts; a new test instance starts it at 0.
     */
    private int exposures;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // An activity is created for the code that reads App.activity, such as the
        // MySharedPreferences calls below.
        Robolectric.setupActivity(Activity.class);
        // With no rules loaded, isReturn queues the exposure instead of valuing it.
        App.jiaZhiBean = null;
        App.preservation.clear();
        App.preservationType.clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onExposure(ExposurePreservationEvent event) {
        exposures++;
    }

    /**
     * Counts exact path matches in the server log, so the count of one path does not include
     * another path.
     */
    private long requests(String path) {
        return server.log.stream().filter(path::equals).count();
    }

    @Test
    public void anExposureRecordedPostsTheSaveEvent() throws Exception {
        AdDataSubmissionUtil.adExpRecord("kp", 1);
        await(() -> exposures == 1);
        assertEquals(1, requests("/api/adv/exp"));
    }

    @Test
    public void clicksAndFailuresReachTheServer() throws Exception {
        GameCirclePresenter presenter = new GameCirclePresenter();
        presenter.AdvRecord("5");
        // A click and an ad failure are sent one after the other; the await passes once each path
        // has been logged exactly once.
        presenter.markAdvFailedLog("code", "1", "ad", "错误码：40001", "激励", 1);
        await(() -> requests("/api/adv/click") == 1 && requests("/api/adv/fail") == 1);
    }

    @Test
    public void exposuresBeforeTheRulesAreQueuedThenValued() throws Exception {
        // With no rules, the exposure is queued and a rules request is made, which later sets
        // App.jiaZhiBean.
        AdDataSubmissionUtil.isReturn("jl_video", "激励");
        assertEquals(1, App.preservation.size());
        await(() -> App.jiaZhiBean != null);

        // Once the rules are loaded, the next exposure drains the queue: the stored ad value
        // becomes 1.0, and both exposures are sent as markEx requests, two in all.
        AdDataSubmissionUtil.isReturn("jl_video", "激励");
        assertTrue(App.preservation.isEmpty());
        assertEquals(1.0f, MySharedPreferences.getInstance(App.activity).getAdValue(), 0.001f);
        await(() -> requests("/api/adv/markEx") == 2);
    }

    @Test
    public void theValueReturnIsSentOnlyOnceTargetAndActivationAreReached() throws Exception {
        // The rules are loaded first, so isReturnNew is tested only for the target and activation
        // checks.
        AdDataSubmissionUtil.getAdvRules_2();
        await(() -> App.jiaZhiBean != null);
        MySharedPreferences prefs = MySharedPreferences.getInstance(App.activity);

        // Before activation the exposure is still recorded through exp2, but no value return is
        // sent.
        AdDataSubmissionUtil.isReturnNew("jl_video", 600000, "激励");
        await(() -> requests("/api/adv/exp2") == 1);
        assertEquals(0, requests("/api/adv/return"));

        // Setting activation lets the same exposure send the return request.
        prefs.setIsActivation(true);
        AdDataSubmissionUtil.isReturnNew("jl_video", 600000, "激励");
        await(() -> requests("/api/adv/return") == 1);

        AdDataSubmissionUtil.returnToken2("0");
        // Waits for the stored isReturn flag, which returnToken2 sets after its request.
        await(() -> prefs.sp.getBoolean("isReturn", false));
    }
}
