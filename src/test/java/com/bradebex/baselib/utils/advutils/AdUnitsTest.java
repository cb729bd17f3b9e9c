/*
 * Exercises the base library's ad classes over the openadsdk types, with the stub server receiving
 * click and failure records. Tests fill App.advertBeanList or App.idMap to map an app position to
 * an ad code. They build an ad object, run the main looper, and then check the views, dialogs,
 * listener callbacks and logged requests. setUp resets the server, creates an activity and an ad
 * loader from the SDK's manager, and clears the position tables and App.clickBean so no earlier
 * test's mapping leaks in. The done array holds the rewarded-video completion flags written by the
 * listener lambdas.
 */
package com.bradebex.baselib.utils.advutils;

import static com.bradebex.baselib.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradebex.assistant.mvp.presenters.GameCirclePresenter;
import com.bradebex.baselib.R;
import com.bradebex.baselib.TestServer;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.model.bean.AdvertBean;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import stubserver.StubServer;

/** The base library's ad units over the Pangle stand-in: placed, clicked once, failures reported. */
@RunWith(RobolectricTestRunner.class)
public class AdUnitsTest {
    private StubServer server;
    private Activity activity;
    private TTAdNative adNative;
    private final GameCirclePresenter presenter = new GameCirclePresenter();
    /**
     * Index 0 is for the playing video, index 1 for the failed load; a lambda can write an array
     * slot, but not a local variable.
     */
    private final boolean[] done = new boolean[2];

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        activity = Robolectric.setupActivity(Activity.class);
        // All ads in a test share this loader, except the wrapped loader in the full-screen test.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        App.advertBeanList.clear();
        App.idMap.clear();
        App.clickBean = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long requests(String path) {
        return server.log.stream().filter(path::equals).count();
    }

    /**
     * Builds a position-to-code entry for App.advertBeanList: id is the app's position and csjId
     * is the ad code.
     */
    private static AdvertBean bean(String id, String csjId) {
        AdvertBean bean = new AdvertBean();
        bean.id = id;
        bean.csjId = csjId;
        return bean;
    }

    @Test
    public void aFeedAdIsPlacedAndItsClickRecordedOnce() throws Exception {
        App.advertBeanList.add(bean("38", "945877765"));
        FrameLayout container = new FrameLayout(activity);
        // Position "38" resolves to the code added above, and the ad loads while the looper idles.
        MyNativeAd ad = new MyNativeAd(container, activity, adNative, "38", 300, 200, true, presenter);
        idle();
        assertTrue(ad.resend(container));
        View placed = container.getChildAt(0);
        // Two clicks on the placed view give a single click record, so a click is counted once per
        // ad.
        placed.performClick();
        placed.performClick();
        await(() -> requests("/api/adv/click") == 1);

        // destory empties the container, after which resend has nothing to place and returns
        // false.
        ad.destory();
        assertEquals(0, container.getChildCount());
        assertFalse(ad.resend(container));
    }

    @Test
    public void anInterstitialWithNoCodeForItsPositionReportsTheError() throws Exception {
        // Only position "2" is mapped, so the interstitial asked for position "4" has no code and
        // reports OnError.
        App.advertBeanList.add(bean("2", "945877832"));
        final boolean[] failed = {false};
        new MyChaPingAd(new FrameLayout(activity), activity, adNative, "4", 300, 300, true, presenter, new MyChaPingAd.OnstateListener() {
            @Override
            public void onResendSuccess(View view) {
            }

            @Override
            public void OnError() {
                failed[0] = true;
            }
        });
        idle();
        assertTrue(failed[0]);
    }

    @Test
    public void aRewardedVideoPlaysCountsOneClickAndCompletes() throws Exception {
        // No listener argument other than the completion lambda; done[0] is set from the callback
        // when the video ends.
        MyJiLiVideoAd ad = new MyJiLiVideoAd(null, activity, adNative, 24, "3", 500, 500, presenter, true, complete -> done[0] = complete);
        idle();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        // The video's root view is the first child of the dialog's content frame, and clicks go to
        // it.
        View screen = video.findViewById(android.R.id.content);
        ((android.view.ViewGroup) screen).getChildAt(0).performClick();
        ((android.view.ViewGroup) screen).getChildAt(0).performClick();
        // Two clicks still give a click value of 1.0 and a single click request.
        assertEquals(1.0f, MySharedPreferences.getInstance(activity).getIsClick(), 0.001f);
        await(() -> requests("/api/adv/click") == 1);

        // Running the looper one second ahead lets the video end: the dialog closes and the
        // listener reports complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(video.isShowing());
        assertTrue(done[0]);
        assertTrue(ad.isClick);
    }

    @Test
    public void aRewardedVideoThatFailsToLoadIsLoggedAndIncomplete() throws Exception {
        App.advertBeanList.add(bean("2", "945877856"));
        // Preset to true so the assertion below proves the listener ran and reported false.
        done[1] = true;
        new MyJiLiVideoAd(null, activity, adNative, 24, "3", 500, 500, presenter, true, complete -> done[1] = complete);
        idle();
        assertFalse(done[1]);
        await(() -> requests("/api/adv/fail") == 1);

        // without a presenter, a failed load of either kind is only incomplete
        App.idMap.put("3", "-1");
        // Both flags start true, so false in either shows the matching listener was called.
        boolean[] quiet = {true, true};
        // A null presenter means there is nowhere to report the failure, and the listener's false
        // is the only result.
        new MyJiLiVideoAd(null, activity, 24, true, adNative, "3", 500, 500, null, true, complete -> quiet[0] = complete);
        new MyJiLiVideoAd(null, activity, adNative, 24, "3", 500, 500, null, true, complete -> quiet[1] = complete);
        idle();
        assertFalse(quiet[0] || quiet[1]);
    }

    @Test
    public void anInterstitialAskedForTwiceBeforeItLoadsKeepsOnePoll() throws Exception {
        App.advertBeanList.add(bean("4", "945877832"));
        FrameLayout container = new FrameLayout(activity);
        MyChaPingAd ad = new MyChaPingAd(container, activity, adNative, "4", 300, 300, true, presenter, null);
        // The ad has not loaded yet, so resend returns false and starts a polling timer.
        assertFalse(ad.resend(container, null));
        Timer first = ad.timer;
        // Asking a second time before the load replaces the timer; the first must be cancelled so
        // only one poll keeps running.
        assertFalse(ad.resend(container, null));
        try {
            // java.util.Timer throws IllegalStateException on schedule once it is cancelled, which
            // is how this shows the first timer was stopped.
            first.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the first poll's timer is still alive");
        } catch (IllegalStateException stopped) {
            // cancelled
        }
        idle();
        // After loading, the single remaining poll places exactly one view.
        await(() -> container.getChildCount() == 1);
        // destory stops the remaining timer so it does not outlive the test.
        ad.destory();
    }

    @Test
    public void theFullScreenVideoShowsOnceCached() {
        // With the default loader, the video is shown by the time the looper has idled.
        new CSJFullScreenAd(activity, true, "945877900", adNative);
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());

        // the SDK may say "cached" on its own thread: the show is posted to the UI thread
        new CSJFullScreenAd(activity, true, "945877900", new TTAdNative() {
            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                adNative.loadFullScreenVideoAd(slot, new FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        listener.onFullScreenVideoAdLoad(ad);
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        Thread sdk = new Thread(listener::onFullScreenVideoCached);
                        sdk.start();
                        try {
                            sdk.join();
                        } catch (InterruptedException e) {
                            throw new AssertionError(e);
                        }
                    }
                });
            }

            @Override
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            }

            @Override
            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            }

            @Override
            public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            }
        });
        idle();
        // A second dialog, different from the first, is showing after idle, so the show was run on
        // the main thread after the cached callback.
        assertNotSame(shown, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSelfDrawnFeedAdFillsTheItemViews() throws Exception {
        // This test maps position "7" through App.idMap instead of App.advertBeanList.
        App.idMap.put("7", "945877765");
        ViewGroup item = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.listitem_ad, null);
        final int[] drawn = {0};
        // drawn counts onDraw calls across both items, so the second item must raise it to 2.
        MySelfNativeAd.OnRestDrawListener listener = new MySelfNativeAd.OnRestDrawListener() {
            @Override
            public void onDraw() {
                drawn[0]++;
            }

            @Override
            public void onErroy() {
            }
        };
        new MySelfNativeAd(item, activity, adNative, "7", 300, 200, false, presenter, listener, "");
        idle();
        assertEquals(1, drawn[0]);
        // The title comes from the loaded ad and includes the ad code.
        assertEquals("广告 945877765", ((TextView) item.findViewById(R.id.tv_listitem_ad_title)).getText().toString());
        assertEquals(1, ((FrameLayout) item.findViewById(R.id.iv_video)).getChildCount());
        // With a video the ad is drawn into iv_video, and the image view is made invisible.
        assertEquals(View.INVISIBLE, item.findViewById(R.id.iv_listitem_image).getVisibility());

        item.performClick();
        await(() -> requests("/api/adv/click") == 1);
        // A click on the item sends one click record and stores an information click value of 0.3.
        assertEquals(0.3f, MySharedPreferences.getInstance(activity).getInformationClick(), 0.001f);

        // an item without the video container still gets its title
        ViewGroup noVideo = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.listitem_ad, null);
        // Removing iv_video checks that the ad fills the title and calls onDraw when that
        // container is missing.
        View box = noVideo.findViewById(R.id.iv_video);
        ((ViewGroup) box.getParent()).removeView(box);
        new MySelfNativeAd(noVideo, activity, adNative, "7", 300, 200, false, presenter, listener, "");
        idle();
        assertEquals(2, drawn[0]);
        assertEquals("广告 945877765", ((TextView) noVideo.findViewById(R.id.tv_listitem_ad_title)).getText().toString());
    }

    /** Without isExpress the ad is a feed ad, handed to the caller that draws it. */
    @Test
    public void aFeedAdReachesTheCallerThatDrawsIt() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        TTFeedAd[] handed = {null};
        // The lambda is the caller's draw listener: it gets the feed ad, the container and the
        // code id, and it registers the click handling itself.
        MySelfNativeAd ad = new MySelfNativeAd(container, activity, adNative, "8", 300, 200, false, presenter,
                (feedAd, view, codeId) -> {
                    handed[0] = feedAd;
                    feedAd.registerViewForInteraction(view, Collections.singletonList(view), Collections.emptyList(), new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View clicked, TTNativeAd clickedAd) {
                            // The click is recorded by the caller's handler through the presenter,
                            // with the code id the ad passed in.
                            presenter.AdvRecord(codeId);
                        }

                        @Override
                        public void onAdCreativeClick(View clicked, TTNativeAd clickedAd) {
                        }

                        @Override
                        public void onAdShow(TTNativeAd shownAd) {
                        }
                    });
                });
        idle();
        assertEquals("广告 945877765", handed[0].getDescription());
        // The ad object keeps the feed ad it handed out in mTTFeedAd.
        assertEquals(handed[0], ad.mTTFeedAd);
        // Clicking the container reaches the handler registered above, which sends one click
        // record.
        container.performClick();
        await(() -> requests("/api/adv/click") == 1);
    }
}
