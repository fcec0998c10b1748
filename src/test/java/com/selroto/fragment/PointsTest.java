/*
 * Covers the bid screen for the single, jodi, patti and sangam modes: opening a mode, choosing a
 * session, queuing bids and submitting them. open launches the screen through bidScreen and waits
 * for the first offered date. add types a value and points and presses add, and bids reads the
 * queued rows back as type, value and points. The tests then check which values and point counts
 * each mode accepts, what AddBidRecord carries, and how the wallet and the queue change after a
 * bid is placed.
 */
package com.selroto.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selroto.AppTestBase;
import com.selroto.R;
import com.selroto.activity.ActivityFullAndHalfsangam;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Bid entry for the single, jodi, patti and sangam modes. */
public class PointsTest extends AppTestBase {
    /**
     * Extra getDates field sent by the jodi and both sangam modes; the other modes send only
     * market_id.
     */
    private static final String FLAG = ",\"flag\":\"jodi\"";
    /**
     * Screen under test, replaced on every open.
     */
    private ActivityPoints screen;

    private void open(Class<? extends ActivityPoints> c, String from, String gameType, String flag) throws Exception {
        screen = bidScreen(c, from, gameType);
        // The getDates body is the market id followed by the optional flag fragment.
        assertEquals("{\"market_id\":\"4\"" + flag + "}", request("getDates").getBody().readUtf8());
        // Waits until the first date from the answer is on the date button, so bids added after
        // this have a date.
        until(() -> "2026-12-16 Wednesday".equals(text(R.id.btnSelectDate)));
    }

    /** Jodi and the sangams show no session popup: asking fixes them to Open. */
    private void chooseSession() throws Exception {
        screen.findViewById(R.id.btnSelectTypee).performClick();
        // The session check posts the chosen date and the market.
        assertEquals("{\"date\":\"2026-12-16\",\"market_id\":\"4\"}", request("MarketStatus").getBody().readUtf8());
        until(() -> "Open".equals(screen.selectedType));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void set(int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private void add(String value, String points) {
        set(R.id.autoCompleteTextView1, value);
        set(R.id.etPoints, points);
        screen.findViewById(R.id.btnAddBids).performClick();
    }

    private String error(int id) {
        CharSequence e = ((EditText) screen.findViewById(id)).getError();
        // Returns null when the field has no error, so a test can expect null for accepted input.
        return e == null ? null : e.toString();
    }

    private String bids() {
        ListView list = screen.findViewById(R.id.list_Multiple_Bids);
        StringBuilder s = new StringBuilder();
        // With no adapter yet the loop ends at once, and bids returns an empty string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row adds its session, value and points, so one Close bid of 5 for 50 points
            // reads "Close 5 50".
            for (int id : new int[] {R.id.tvSelectType, R.id.tvPanna, R.id.tvPoints}) {
                s.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
        }
        return s.toString().trim();
    }

    @Test
    public void singleBidIsQueuedAndSubmitted() throws Exception {
        open(ActivityPoints.class, "single", "Single", "");
        // A single bid needs a session picked first.
        pickSession(screen, "Close");
        add("5", "50");
        assertEquals("Close 5 50", bids());
        screen.findViewById(R.id.btnSubmit).performClick();
        // Each queued bid becomes one data entry with the date text, game type, session, value and
        // points.
        assertEquals("{\"user_id\":\"7\",\"market_id\":\"4\",\"market_name\":\"ALL DAY\",\"data\":[{\"date\":"
                + "\"2026-12-16 Wednesday\",\"game_type\":\"Single\",\"market_type\":\"Close\",\"bid\":\"5\",\"point\":\"50\","
                + "\"selectmarkettype\":\"Single\"}]}", request("AddBidRecord").getBody().readUtf8());
        until(() -> "Bid Placed".equals(dialogMessage()));
        // Placing 50 points lowers the wallet from 500 to 450, both in prefs and on screen, and
        // empties the queue.
        assertEquals("450", prefs().get("wallet_amount", ""));
        assertEquals("450", text(R.id.tvWallet));
        assertEquals("", bids());
    }

    @Test
    public void valueMustFitTheModeAndPointsTheRange() throws Exception {
        // Each case is mode, value and verdict: single takes one digit, jodi takes two, and the
        // patti modes take three digits of their kind.
        String[] cases = {"single 5 ok", "single 55 no", "jodi 55 ok", "jodi 5 no", "singlePatti 123 ok",
            "doublePatti 112 ok", "triplePatti 111 ok", "doublePatti 123 no", "triplePatti 112 no"};
        for (String c : cases) {
            String[] p = c.split(" ");
            // Each case opens a fresh screen, so each one sends its own getDates.
            open(ActivityPoints.class, p[0], "X", p[0].equals("jodi") ? FLAG : "");
            add(p[1], "10");
            boolean ok = p[2].equals("ok");
            assertEquals(c, ok ? null : "Please enter valid value!!", error(R.id.autoCompleteTextView1));
            // An accepted value still stops at the missing session, which shows as a dialog; it is
            // dismissed before the next case.
            assertEquals(c, ok ? "Please select Any Type" : null, dialogMessage());
            if (ok) {
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        // The last screen opened is triplePatti, where 111 passes, so only the points are judged:
        // 4 is below the minimum of 5 and 1000000 is above the maximum of 999999.
        add("111", "4");
        assertEquals("Please select minimum 5 points", error(R.id.etPoints));
        add("111", "1000000");
        assertEquals("Please select maximum 999999 points", error(R.id.etPoints));
        assertEquals("", bids());
        // Only the nine getDates requests were sent, and no bid was placed.
        assertEquals(cases.length, server.getRequestCount());
    }

    @Test
    public void closedMarketGivesNoSession() throws Exception {
        open(ActivityPoints.class, "jodi", "Jodi", FLAG);
        // A false market status answer leaves no session chosen.
        answers.put("MarketStatus", "{\"status\":false}");
        screen.findViewById(R.id.btnSelectTypee).performClick();
        request("MarketStatus");
        until(() -> "No Bids Available For Today".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();
        add("55", "10");
        // Adding without a session is refused, so nothing is queued.
        assertEquals("Please select Any Type", dialogMessage());
        assertEquals("", bids());
    }

    @Test
    public void halfSangamQueuesOpenDigitAndClosePanna() throws Exception {
        open(ActivityFullAndHalfsangam.class, "halfSangam", "Half Sangam", FLAG);
        // Sangam screens show a second value field.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.etSecondValue).getVisibility());
        chooseSession();
        set(R.id.etSecondValue, "123");
        add("5", "20");
        // The open digit and the close panna are joined with a dash, and the second field is
        // cleared after adding.
        assertEquals("Open 5-123 20", bids());
        assertEquals("", text(R.id.etSecondValue));
        screen.findViewById(R.id.btnSubmit).performClick();
        // The sent bid keeps the joined value, under the Half Sangam game type and the Open
        // session.
        JSONObject bid = new JSONObject(request("AddBidRecord").getBody().readUtf8()).getJSONArray("data").getJSONObject(0);
        assertEquals("Half Sangam Open 5-123", bid.getString("game_type") + " " + bid.getString("market_type") + " "
                + bid.getString("bid"));
    }

    @Test
    public void sangamValuesAreChecked() throws Exception {
        open(ActivityFullAndHalfsangam.class, "halfSangam", "Half Sangam", FLAG);
        set(R.id.etSecondValue, "123");
        // Half sangam wants a single digit first, so 55 is refused; then, with 5, the panna 121 is
        // refused.
        add("55", "20");
        assertEquals("Please enter one digit", error(R.id.autoCompleteTextView1));
        set(R.id.etSecondValue, "121");
        add("5", "20");
        assertEquals("Please enter valid panna", error(R.id.etSecondValue));

        // Full sangam wants a panna in the first field as well: 5 is refused, and 123 is queued as
        // 123-112.
        open(ActivityFullAndHalfsangam.class, "fullSangam", "Full Sangam", FLAG);
        chooseSession();
        set(R.id.etSecondValue, "112");
        add("5", "20");
        assertEquals("Please enter valid panna", error(R.id.autoCompleteTextView1));
        add("123", "20");
        assertEquals("Open 123-112 20", bids());
    }
}
