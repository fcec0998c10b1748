package com.selroto;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selroto.activity.MainActivity;
import com.selroto.utils.SharedPreferenceUtility;

import java.util.HashMap;
import java.util.Map;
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

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String answer = answers.get(path.substring(path.lastIndexOf('/') + 1));
                return answer == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(answer);
            }
        });
        server.start();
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
}
