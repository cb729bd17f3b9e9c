/*
 * Keeps one stub server for the whole test JVM, on the port taken from the app's base_url string
 * resource. Each get() empties the server and resets the app's static and EventBus state, so each
 * test starts from the same blank user and request log. await polls a condition while running the
 * main looper, because the app's network answers are delivered as callbacks posted to the main
 * thread. Callers must call get() before user(), which reads the server it sets.
 */
package com.bradebex.baselib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The stand-in server on the port the app's base_url setting names, started once and emptied for
 * each test (with the app's process-wide state); and a wait that runs the main looper until the
 * app's answer has arrived.
 */
public class TestServer {
    /**
     * Null until the first get(), and again after restart() drops a stopped server.
     */
    private static StubServer server;

    /**
     * Synchronized so two callers cannot start the server twice; the reset runs on every call, not
     * only the first.
     */
    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            // Starting on the app's own port means the code under test reaches this server without
            // any change to its configuration.
            server = StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        }
        server.reset();
        resetApp();
        return server;
    }

    /**
     * Forgets the process-wide state that an earlier test's app left: App's statics, and the
     * screens still registered on EventBus's default bus.
     */
    private static void resetApp() throws ReflectiveOperationException {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static default instance makes the next EventBus.getDefault() build a new
        // bus, which drops subscribers left by earlier tests.
        bus.set(null, null);
        com.bradebex.baselib.myapplication.App.registNotifica = false;
        com.bradebex.baselib.myapplication.App.isFirstPlay = true;
        com.bradebex.baselib.myapplication.App.isShowRed = false;
        com.bradebex.baselib.myapplication.App.isShowHomeLockOne = false;
        com.bradebex.baselib.myapplication.App.isShowHomeLockTwo = false;
        com.bradebex.baselib.myapplication.App.isShowHomeLockThree = false;
        com.bradebex.baselib.myapplication.App.redShoeNum = 0;
        // The ad tables are cleared, not replaced, so any references that app code already holds
        // see them empty.
        com.bradebex.baselib.myapplication.App.advertBeanList.clear();
        com.bradebex.baselib.myapplication.App.idMap.clear();
    }

    /** Starts the server again on its port, after a test stopped it. */
    public static synchronized void restart() throws Exception {
        // Dropping the reference makes get() start a new server on the same port, which needs the
        // stopped one to have released it.
        server = null;
        get();
    }

    /** The user the app is on the server, by this install's device number. */
    public static StubServer.User user() {
        return server.user(com.bradebex.baselib.myapplication.App.randomDev);
    }

    /**
     * Waits at most about 500 rounds of 10 ms plus the time spent idling, then fails with "the
     * answer arrived".
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Runs the main-thread callbacks queued so far, which is where answers reach views and
            // events are posted.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle before the final check, so a callback queued during the last sleep is
        // still run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the answer arrived", done.getAsBoolean());
    }
}
