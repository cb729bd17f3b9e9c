/*
 * start() derives the server port from base_url, so the app's requests reach the StubServer it
 * starts. It then chooses a path from the start property, settles the main looper, and lays out,
 * prints and draws the decor view at a fixed size. A dialog still showing at the end is printed
 * and drawn on the same bitmap after the activity.
 */
package com.bradebex.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start command (tools/start.sh), not a test: starts the stand-in server, launches the app's
 * launcher activity through the manifest as Android would, lets the main looper settle, prints
 * each visible view's id and text and writes target/screen.png. -Dstart=N opens tab N (1-4);
 * -Dstart=a.Class opens that activity instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The fixed pixel size, used both for the exact layout of the screen and as the upper bound
     * for a dialog.
     */
    private static final int WIDTH = 480;
    private static final int HEIGHT = 854;

    @Test
    public void start() throws Exception {
        // Uri.getPort returns -1 when base_url names no port, and that value would then be passed
        // to StubServer.start.
        String port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort() + "";
        StubServer server = StubServer.start(Integer.parseInt(port));
        // Empty by default, which means the main screen on its first tab.
        String what = System.getProperty("start", "");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity;
        // A dot marks a class name. Such an activity is built without the launcher intent and
        // without the settle that follows a launch of MainActivity.
        if (what.contains(".")) {
            // Class.forName throws for an unknown name, and asSubclass throws ClassCastException
            // for a class that is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(what).asSubclass(Activity.class)).setup().get();
        } else {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // Start-up work settles before any tap, so the tap acts on the loaded screen.
            settle();
            if (!what.isEmpty()) {
                View[] tabs = {main.rlClickOne, main.rlClickTwo, main.rlClickThree, main.rlClickFour};
                // The number is 1-based: values outside 1 to 4 fall outside the array, and
                // non-numbers fail in parseInt.
                tabs[Integer.parseInt(what) - 1].performClick();
            }
            activity = main;
        }
        // Settles again so work caused by the tap, or by a directly built activity, is finished
        // before measuring.
        settle();
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly WIDTH by HEIGHT gives the printed visibility and the
        // drawing a known size.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Only the latest dialog is considered; an earlier one still showing beneath it is not
        // drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // a window over the screen, drawn in its middle
            View window = dialog.getWindow().getDecorView();
            // The dialog measures within the screen size but keeps its own width and height.
            window.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            System.out.println("== window ==");
            print(window);
            canvas.drawColor(0x99000000);
            // Shifting by half of the leftover space centres the dialog; for example, a 400 by 300
            // window is drawn at (40, 277).
            canvas.translate((WIDTH - window.getWidth()) / 2f, (HEIGHT - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
        server.stop();
    }

    /** Lets the answers of the stand-in server arrive and the main looper run them. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling and a 50 ms sleep give replies from other threads about a second
        // to post their work. The last idle runs whatever the final sleep let in.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // entirely.
        if (!view.isShown()) {
            return;
        }
        // Views whose id is above 0x7f000000, the range of the app's own resource ids, print the
        // id's entry name, plus the text for a TextView.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + text);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("- \"" + ((TextView) view).getText() + "\"");
        }
        // Children are visited in order, depth first, so the output follows the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
