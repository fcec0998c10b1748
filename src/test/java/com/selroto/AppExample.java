/*
 * Boots the app under Robolectric from its manifest launcher intent and advances the main looper's
 * clock past the splash delay. It then opens whatever screen the splash started and gives it two
 * seconds of real time for server answers before printing its visible texts. open turns an intent
 * into a created, started and resumed activity of the named class, and print walks the view tree.
 */
package com.selroto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not a test: Robolectric hosts the app against the server that the
 * selroto.server property names. It starts the launcher activity from the manifest, lets the
 * splash run, and prints the screen reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void start() throws Exception {
        Activity splash = open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.selroto"));
        // Moves the looper's clock 3 seconds ahead and runs delayed tasks due by then, so a timed
        // start from the splash fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // If the splash started nothing, the intent here is null and open fails on it.
        Activity screen = open(shadowOf(splash).getNextStartedActivity());
        // Twenty sleeps of 100 ms let OkHttp's threads answer, and each idle runs the UI work
        // their callbacks posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Server: " + System.getProperty("selroto.server"));
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the returned activity has
        // its views attached.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Falls back to the hint when the text is empty, so blank input fields still show
            // their prompt.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
