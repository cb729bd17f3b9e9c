package com.bradebex.baselib.utils.jhad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bradebex.model.bean.AdverdialogBean;
import com.bradebex.model.event.ChaPingCloseEvent;
import com.bradebex.model.event.LoadErrorJiLiEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The GroMore wrappers over the stand-in: what they show, and the events the screens wait for. */
@RunWith(RobolectricTestRunner.class)
public class JHAdsTest {
    private Activity activity;
    private final List<Object> events = new ArrayList<>();
    /**
     * Listener callbacks as short strings, so a whole sequence can be checked with one toString
     * comparison such as "[loadShow true, adClose]".
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // EventBus.getDefault() is shared by the whole process, so tearDown must unregister, or an
        // earlier test's instance would keep receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribing to Object catches every event type, because EventBus by default delivers an
     * event to subscribers of its supertypes, on the posting thread.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * Runs only the main-looper tasks due now; the one-second video timer stays queued until the
     * clock is moved with idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JHJiLiVideoAd video() {
        JHJiLiVideoAd ad = new JHJiLiVideoAd(activity);
        ad.setOnJHJiLiVideoAdListener(new JHJiLiVideoAd.OnJHJiLiVideoAdListener() {
            @Override
            public void loadShow(boolean isShow) {
                calls.add("loadShow " + isShow);
            }

            @Override
            public void adClose() {
                calls.add("adClose");
            }
        });
        return ad;
    }

    @Test
    public void aWatchedVideoPostsItsTypeWhenItCloses() {
        JHJiLiVideoAd ad = video();
        ad.loadJHJiLiVideoCallback(true, 24, true, "jh-3");
        idle();
        assertEquals("[loadShow true]", calls.toString());
        assertTrue(events.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[loadShow true, adClose]", calls.toString());
        assertEquals(24, ((AdverdialogBean) events.get(0)).getType());
    }

    @Test
    public void aVideoClosedBeforeItsEndPostsNoReward() {
        JHJiLiVideoAd ad = video();
        ad.loadJHJiLiVideoCallback(true, 200, false, "jh-3");
        idle();
        // Dismissing before the timer closes the ad with no reward verification, so adClose
        // follows but no event does.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals("[loadShow true, adClose]", calls.toString());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aPreloadedVideoIsShownByShowVideo() {
        JHJiLiVideoAd ad = video();
        ad.loadJHJiLiVideoCallback(false, "jh-2");
        idle();
        // With false as the first argument, the load shows nothing: calls stays empty until
        // showVideo, which reports loadShow at once without a looper run.
        assertTrue(calls.isEmpty());
        ad.showVideo(19, true);
        assertEquals("[loadShow true]", calls.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(19, ((AdverdialogBean) events.get(0)).getType());
    }

    @Test
    public void aVideoWithoutAnAdIdFailsToLoad() {
        JHJiLiVideoAd ad = video();
        ad.loadJHJiLiVideoCallback(true, 24, true, "");
        idle();
        assertEquals("[loadShow false]", calls.toString());
        assertTrue(events.get(0) instanceof LoadErrorJiLiEvent);
    }

    @Test
    public void anInterstitialShowsAndItsDismissalCloses() {
        JHChaPingAd ad = new JHChaPingAd(activity, 1, "jh-4");
        ad.loadJHInformationAdCallback();
        ad.setOnJHChaPingAdListener(new JHChaPingAd.OnJHChaPingAdListener() {
            @Override
            public void loadShow(boolean isShow) {
                calls.add("loadShow " + isShow);
            }

            @Override
            public void close() {
                calls.add("close");
            }
        });
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
        assertEquals("[loadShow true, close]", calls.toString());
        assertTrue(events.get(0) instanceof ChaPingCloseEvent);
    }

    @Test
    public void aFeedAdIsPlacedInItsContainerAndRemovedOnDestroy() {
        FrameLayout container = new FrameLayout(activity);
        JHInformationAd ad = new JHInformationAd(activity, 0, "6", "jh-6", container);
        ad.loadJHInformationAdCallback(320);
        ad.setOnJHinformationAdListener(isShow -> calls.add("loadShow " + isShow));
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals("[loadShow true]", calls.toString());
        // onDestroy takes the ad view out of the container straight away, with no looper run.
        ad.onDestroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aFullScreenVideoShowsOnceLoaded() {
        new JHFullVideoAd(activity, "YOUR_FULL_VIDEO_AD_ID_1", true).loadAdWithCallback();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
