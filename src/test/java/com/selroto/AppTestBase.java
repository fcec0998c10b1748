package com.selroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selroto.activity.MainActivity;
import com.selroto.utils.SharedPreferenceUtility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A local server (mockwebserver) answers by the last path segment; selroto.server points the app
 * at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> answers = new HashMap<>();
    /** Answers to these path segments wait for release(), so that a screen can be left first. */
    protected final Set<String> held = ConcurrentHashMap.newKeySet();
    private final CountDownLatch released = new CountDownLatch(1);
    /** What the app's background threads threw (answers reach the app on OkHttp's threads). */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                String segment = path.substring(path.lastIndexOf('/') + 1);
                if (held.contains(segment)) {
                    released.await(5, TimeUnit.SECONDS);
                }
                String answer = answers.get(segment);
                return answer == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(answer);
            }
        });
        server.start();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        System.setProperty("selroto.server", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("selroto.server");
        server.shutdown();
    }

    /** The next request the app sent, checked to end with the given path segment. */
    protected RecordedRequest request(String segment) throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request to " + segment, request);
        if (!request.getPath().endsWith("/" + segment)) {
            fail("expected " + segment + " but got " + request.getPath());
        }
        return request;
    }

    /** Lets the held answers go and gives their callbacks time to run: none may crash. */
    protected void release() throws InterruptedException {
        released.countDown();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", crashes.toString());
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's thread). */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static SharedPreferenceUtility prefs() {
        return SharedPreferenceUtility.getInstance();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The home screen as login leaves it (user 7, wallet 3000, admin number), its markets answered. */
    protected MainActivity home() throws InterruptedException {
        String[] stored = {"user_id", "7", "username", "Asha", "mobile", "9000000001", "wallet_amount", "3000",
                "admin_mobile", "9876543210"};
        for (int i = 0; i < stored.length; i += 2) {
            prefs().save(stored[i], stored[i + 1]);
        }
        answers.put("markets", "{\"status\":true,\"data\":[]}");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        request("markets");
        ListView markets = home.findViewById(R.id.listMarkets);
        until(() -> markets.getAdapter() != null);
        return home;
    }

    /** The home screen with one of its menu items chosen, after a log-out when loggedIn is false. */
    protected MainActivity menu(int item, boolean loggedIn) throws InterruptedException {
        MainActivity home = home();
        if (!loggedIn) {
            prefs().save("user_id", "");
        }
        shadowOf(home).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** A bid screen as a game-type tile opens it, for market 4 "ALL DAY" and a wallet of 500. */
    protected <T extends Activity> T bidScreen(Class<T> screen, String clickFrom, String gameType) {
        prefs().save("user_id", "7");
        prefs().save("wallet_amount", "500");
        prefs().save("id", "4");
        prefs().save("name", "ALL DAY");
        answers.put("getDates", "[\"2026-12-16 Wednesday\",\"2026-12-17 Thursday\",\"2026-12-18 Friday\"]");
        answers.put("MarketStatus", "{\"status\":true,\"data\":[{\"name\":\"ALL DAY\"}],"
                + "\"marketstatus\":{\"status\":{\"Open\":\" Open\",\"Close\":\" Close\",\"Closed\":\"\"}}}");
        answers.put("AddBidRecord", "{\"status\":true,\"message\":\"Bid Placed\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("gameType", gameType)
                .putExtra("name", "ALL DAY").putExtra("clickFrom", clickFrom);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asks a bid screen for its sessions and picks the popup item that ends with the given one. */
    protected void pickSession(Activity screen, String session) throws Exception {
        screen.findViewById(R.id.btnSelectTypee).performClick();
        assertEquals("{\"date\":\"2026-12-16\",\"market_id\":\"4\"}", request("MarketStatus").getBody().readUtf8());
        until(() -> menu(null) != null);
        ListView list = menu(null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().endsWith(session)) {
                list.performItemClick(null, i, i);
            }
        }
        assertEquals("ALL DAY " + session, text(screen.getWindow().getDecorView(), R.id.btnSelectTypee));
    }

    /** The list of the popup menu showing in a window, or null. */
    private static ListView menu(View v) {
        if (v == null) {
            ListView found = null;
            WindowManagerGlobal g = WindowManagerGlobal.getInstance();
            for (String name : g.getViewRootNames()) {
                ListView l = menu(g.getRootView(name));
                found = l != null ? l : found;
            }
            return found;
        }
        if (v instanceof ListView) {
            ListAdapter a = ((ListView) v).getAdapter();
            return a != null && a.getCount() > 0 && a.getItem(0) instanceof MenuItem ? (ListView) v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = menu(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }
}
