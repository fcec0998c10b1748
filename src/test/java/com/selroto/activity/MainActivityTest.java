/*
 * Opens the home screen with a stored user and wallet and a two-market answer, then checks each
 * market row and the info dialog. Tapping a market stores its id and name, hides the list, shows
 * FragmentGameType in the container, and sends the game-types and wallet requests. The second test
 * clicks every game-type tile and checks the activity class and the clickFrom and gameType extras
 * of the intent each tile starts.
 */
package com.selroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selroto.AppTestBase;
import com.selroto.R;
import com.selroto.fragment.FragmentGameType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Home screen markets list and the game-type tiles a market tap shows. */
public class MainActivityTest extends AppTestBase {
    private MainActivity main;
    private ListView list;

    /**
     * Stores user_id and a wallet of 500 and registers the two-market answer. It then builds
     * MainActivity and waits for the markets request and the list adapter, so callers can read
     * rows straight away.
     */
    private void openHome() throws Exception {
        prefs().save("user_id", "7");
        prefs().save("wallet_amount", "500");
        answers.put("markets", "{\"status\":true,\"data\":[{\"id\":\"4\",\"name\":\"ALL DAY\",\"open_at\":\"12:05 AM\","
                + "\"close_at\":\"11:55 PM\",\"bid_result\":\"null\",\"marketstatus\":\"Bid is Running For Close\"},"
                + "{\"id\":\"5\",\"name\":\"NIGHT\",\"open_at\":\"9:00 PM\",\"close_at\":\"10:00 PM\","
                + "\"bid_result\":\"123-60-460\",\"marketstatus\":\"Bid is Closed For Today\"}]}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        request("markets");
        list = main.findViewById(R.id.listMarkets);
        until(() -> list.getAdapter() != null);
    }

    /**
     * Inflates a new row view from the adapter each time, without reusing a previous view.
     */
    private View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private void tapMarket() {
        list.performItemClick(row(0), 0, 0);
        // The fragment appears only after the item click is handled, so the test waits until the
        // container holds FragmentGameType.
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentGameType);
    }

    @Test
    public void marketsListShowsRowsAndTapOpensGameTypes() throws Exception {
        // The wallet answer is held back, so this test sees the stored 500 and can leave the
        // screen before the updated amount arrives.
        held.add("getUpdatedWalletAmount");
        openHome();
        assertEquals("500", MainActivity.tvWallet.getText().toString());
        View open = row(0), closed = row(1);
        // ALL DAY has bid_result "null", which the row shows as "xxx-xx-xxx"; NIGHT shows its
        // result as sent.
        assertEquals("ALL DAY|12:05 AM|11:55 PM|xxx-xx-xxx|Bid is Running For Close", text(open, R.id.tvMarketName) + "|"
                + text(open, R.id.tvOpen_Bids) + "|" + text(open, R.id.tvClose_Bids) + "|" + text(open, R.id.results)
                + "|" + text(open, R.id.tvStatusa));
        // A running market's status is drawn green; the closed one below is drawn red.
        assertEquals(Color.parseColor("#07710b"), ((TextView) open.findViewById(R.id.tvStatusa)).getCurrentTextColor());
        assertEquals("123-60-460", text(closed, R.id.results));
        assertEquals(Color.parseColor("#ab0503"), ((TextView) closed.findViewById(R.id.tvStatusa)).getCurrentTextColor());

        open.findViewById(R.id.imgInfo).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("12:05 AM", ((TextView) info.findViewById(R.id.tvOpenBidTime)).getText().toString());
        assertEquals("11:55 PM", ((TextView) info.findViewById(R.id.tvCloseBidTime)).getText().toString());
        info.dismiss();

        tapMarket();
        assertEquals("4", prefs().get("id", ""));
        assertEquals("ALL DAY", prefs().get("name", ""));
        assertEquals("ALL DAY DASHBOARD", MainActivity.textview_title.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        // The held wallet answer is released only after leaving, so it is handled with the
        // game-type screen gone.
        main.onBackPressed(); // left before the wallet answer arrives
        release();
    }

    @Test
    public void gameTypeTilesOpenTheirBidScreens() throws Exception {
        answers.put("game-types", "{\"status\":true,\"data\":[{\"id\":\"1\",\"name\":\"Single\",\"status\":\"1\"},"
                + "{\"id\":\"2\",\"name\":\"Jodi\",\"status\":\"1\"},{\"id\":\"3\",\"name\":\"Single Patti\",\"status\":\"1\"},"
                + "{\"id\":\"4\",\"name\":\"Double Patti\",\"status\":\"1\"},{\"id\":\"5\",\"name\":\"Triple Patti\",\"status\":\"1\"},"
                + "{\"id\":\"6\",\"name\":\"Half Sangam\",\"status\":\"1\"},{\"id\":\"7\",\"name\":\"Full Sangam\",\"status\":\"1\"}]}");
        answers.put("getUpdatedWalletAmount", "{\"status\":true,\"data\":[{\"amount\":\"750\"}]}");
        openHome();
        tapMarket();
        Map<String, String> sent = new HashMap<>();
        // The game-types and wallet requests may arrive in either order, so the two are keyed by
        // their last path segment before checking.
        for (int i = 0; i < 2; i++) {
            RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
            sent.put(r.getPath().substring(r.getPath().lastIndexOf('/') + 1), r.getBody().readUtf8());
        }
        assertEquals("", sent.get("game-types"));
        assertEquals("{\"user_id\":\"7\"}", sent.get("getUpdatedWalletAmount"));
        // The new amount must reach both the preferences and tvWallet, and all seven game types
        // must be loaded, before the tiles are clicked.
        until(() -> "750".equals(prefs().get("wallet_amount", "")) && FragmentGameType.arrayList.size() == 7
                && "750".equals(MainActivity.tvWallet.getText().toString()));

        // Each entry holds the view id name, a class letter, the clickFrom extra and the gameType
        // extra, which may contain spaces.
        String[] tiles = {"imgSingle P single Single", "imgJodi P jodi Jodi", "imgSinglePatti P singlePatti Single Patti",
            "imgDoublePatti P doublePatti Double Patti", "imgTriplePatti P triplePatti Triple Patti",
            "imgHalfSangam S halfSangam Half Sangam", "imgFullSangam S fullSangam Full Sangam",
            "imgSpDpTp R spdptp SP DP TP", "imgFamilyJodi R redBox Family Jodi", "imgRedBrecket R redBracket Red Bracket",
            "imgEvenOdd R EvenOdd Odd Even", "imgSpCr R SrCr CR SR", "imgFamilyPana R familyPana Family Pana"};
        for (String tile : tiles) {
            // A limit of 4 keeps the last field whole. For example, "imgSinglePatti P singlePatti
            // Single Patti" gives imgSinglePatti, P, singlePatti and "Single Patti".
            String[] t = tile.split(" ", 4);
            main.findViewById(main.getResources().getIdentifier(t[0], "id", "com.selroto")).performClick();
            Intent next = nextStarted(main);
            // S maps to ActivityFullAndHalfsangam, P to ActivityPoints, and any other letter to
            // ActivityRedboxPoints.
            String cls = t[1].equals("S") ? "com.selroto.activity.ActivityFullAndHalfsangam"
                    : t[1].equals("P") ? "com.selroto.fragment.ActivityPoints" : "com.selroto.fragment.ActivityRedboxPoints";
            // The tile text is passed as the assertion message, so a failure names the tile that
            // went wrong.
            assertEquals(tile, cls + "|" + t[2] + "|" + t[3], next.getComponent().getClassName() + "|"
                    + next.getStringExtra("clickFrom") + "|" + next.getStringExtra("gameType"));
        }
    }
}
