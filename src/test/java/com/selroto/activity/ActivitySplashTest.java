/*
 * Starts whatever activity the manifest names as launcher and checks that it starts
 * OnClearFromRecentService. It then advances the main looper past the splash delay and returns the
 * activity that opens next. The tests vary the stored isLogin and userComeFromLogout flags to
 * choose between the login and MPIN login screens.
 */
package com.selroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selroto.AppTestBase;
import com.selroto.services.OnClearFromRecentService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ActivitySplashTest extends AppTestBase {

    /** Starts the launcher activity that the manifest names and lets the splash delay pass. */
    private Intent launch() throws Exception {
        // The launcher is read from the package manager, so the tests follow the manifest instead
        // of naming the splash class.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.selroto");
        Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, main).setup();
        assertEquals(OnClearFromRecentService.class.getName(),
                shadowOf(controller.get()).getNextStartedService().getComponent().getClassName());
        // Three seconds of main-looper time lets the posted splash delay run before the next
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return nextStarted(controller.get());
    }

    @Test
    public void newUserReachesLogin() throws Exception {
        Intent next = launch();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        // Even a new user leaves the splash with a non-empty PlayerID saved.
        assertFalse(prefs().get("PlayerID", "").isEmpty());
    }

    @Test
    public void loggedInUserReachesMpinLogin() throws Exception {
        prefs().save("isLogin", true);
        assertEquals(ActivityMpinLogin.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void userFromLogoutReachesLoginEvenWithIsLogin() throws Exception {
        // userComeFromLogout takes precedence over isLogin: with both true, the plain login screen
        // opens.
        prefs().save("isLogin", true);
        prefs().save("userComeFromLogout", true);
        assertEquals(ActivityLogin.class.getName(), launch().getComponent().getClassName());
    }
}
