/*
 * Covers the bid screen for the family, bracket, SP DP TP, odd/even and SP,CR modes, where one
 * entry can queue a whole set of values. open launches a mode and waits until it is ready. add
 * types a value and points and presses the given button, bids lists the queued values, and submit
 * reads back what AddBidRecord sent. The tests check the set each mode expands to, the game type
 * sent for each bid, and how the wallet and queue respond to a placed, refused or unaffordable
 * bid.
 */
package com.selroto.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selroto.AppTestBase;
import com.selroto.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Bid entry for the family, bracket, SP DP TP, odd/even and SP,CR modes. */
public class RedboxPointsTest extends AppTestBase {
    /**
     * Screen under test, replaced on every open.
     */
    private ActivityRedboxPoints screen;

    /** Opens a mode as its game-type tile does; bracket modes fetch the session themselves. */
    private void open(String from, String gameType) throws Exception {
        screen = bidScreen(ActivityRedboxPoints.class, from, gameType);
        request("getDates");
        // Only modes whose names start with red fetch MarketStatus and take Open; the rest wait
        // for the first date and need pickSession.
        if (from.startsWith("red")) {
            assertEquals("{\"date\":\"2026-12-16\",\"market_id\":\"4\"}", request("MarketStatus").getBody().readUtf8());
            until(() -> "Open".equals(screen.selectedType));
        } else {
            until(() -> "2026-12-16 Wednesday".equals(text(R.id.btnSelectDate)));
        }
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Which add button is pressed decides how the value is expanded into bids.
     */
    private void add(int button, String value, String points) {
        ((TextView) screen.findViewById(R.id.autoCompleteTextView1)).setText(value);
        ((TextView) screen.findViewById(R.id.etPoints)).setText(points);
        screen.findViewById(button).performClick();
    }

    private String bids() {
        ListView list = screen.findViewById(R.id.list_Multiple_Bids);
        StringBuilder s = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Only the value column is read, so the string lists the queued values in order.
            s.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvPanna)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    /** Submits and returns each sent bid as bid, first letter of game_type, and market_type. */
    private String submit() throws Exception {
        screen.findViewById(R.id.btnSubmit).performClick();
        JSONArray data = new JSONObject(request("AddBidRecord").getBody().readUtf8()).getJSONArray("data");
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            JSONObject b = data.getJSONObject(i);
            s.append(b.getString("bid")).append(b.getString("game_type").charAt(0)).append(b.getString("market_type"))
                    .append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void redBracketQueuesBracketsAndSubmitsAsJodi() throws Exception {
        open("redBracket", "Red Bracket");
        // 12 is refused as a red bracket, while 16 is queued.
        add(R.id.btnAddBidsRedBr, "12", "10");
        assertEquals("Please select valid value!!",
                ((EditText) screen.findViewById(R.id.autoCompleteTextView1)).getError().toString());
        add(R.id.btnAddBidsRedBr, "16", "10");
        assertEquals("16", bids());
        // A refused submit keeps the queue and leaves the wallet at 500.
        answers.put("AddBidRecord", "{\"status\":false,\"message\":\"Market closed\"}");
        assertEquals("16JJodi", submit());
        until(() -> "Market closed".equals(dialogMessage()));
        assertEquals("500", prefs().get("wallet_amount", ""));
        assertEquals("16", bids());
        answers.put("AddBidRecord", "{\"status\":true,\"message\":\"Bid Placed\"}");
        // Add-all appends 20 bracket values after the queued 16, so 16 appears twice.
        add(R.id.btnAddAllBreckets, "00", "10");
        assertEquals("16 00 11 22 33 44 55 66 77 88 99 05 16 27 38 49 50 61 72 83 94", bids());
        assertEquals("16JJodi 00JJodi 11JJodi 22JJodi 33JJodi 44JJodi 55JJodi 66JJodi 77JJodi 88JJodi 99JJodi 05JJodi "
                + "16JJodi 27JJodi 38JJodi 49JJodi 50JJodi 61JJodi 72JJodi 83JJodi 94JJodi", submit());
        until(() -> "Bid Placed".equals(dialogMessage()));
        // 21 bids of 10 points cost 210, so the wallet goes from 500 to 290, and the queue is then
        // emptied.
        assertEquals("290", prefs().get("wallet_amount", ""));
        assertEquals("290", text(R.id.tvWallet));
        assertEquals("", bids());
    }

    @Test
    public void bidsOverTheWalletAreRefused() throws Exception {
        open("redBracket", "Red Bracket");
        // 600 points is more than the 500 wallet, and it is refused both on adding and on
        // submitting.
        add(R.id.btnAddBidsRedBr, "16", "600");
        assertEquals("Sorry! Insufficient Balance", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Sorry! Insufficient Balance", dialogMessage());
        // Only the getDates and MarketStatus requests from open were sent, so neither refusal
        // posted a bid.
        assertEquals(2, server.getRequestCount());
        assertEquals("500", prefs().get("wallet_amount", ""));
    }

    @Test
    public void familyJodiAndOddDigitsQueueTheirSets() throws Exception {
        open("redBox", "Family Jodi");
        screen.findViewById(R.id.btnSubmit).performClick(); // nothing queued yet
        // Even an empty queue sends an AddBidRecord request, and the test waits for its dialog.
        request("AddBidRecord");
        until(() -> "Bid Placed".equals(dialogMessage()));
        add(R.id.btnAddBids, "12", "10");
        // One family jodi entry queues eight values, all sent with the Jodi game type.
        assertEquals("12 17 62 67 21 26 71 76", bids());
        assertEquals("12JJodi 17JJodi 62JJodi 67JJodi 21JJodi 26JJodi 71JJodi 76JJodi", submit());

        open("EvenOdd", "Odd Even");
        pickSession(screen, "Open");
        ((TextView) screen.findViewById(R.id.etPoints)).setText("10");
        // The odd-digit box queues its digits using the points already typed.
        screen.findViewById(R.id.cbOddDigit).performClick();
        assertEquals("1 3 5 7 9", bids());
    }

    @Test
    public void pattiModesSendEachBidsGameType() throws Exception {
        open("spdptp", "SP DP TP");
        pickSession(screen, "Open");
        // In SP DP TP mode the SP box turns the digit 3 into twelve values, each sent as S.
        add(R.id.chSP, "3", "10");
        assertEquals("120 139 148 157 238 247 256 346 490 580 670 689", bids());
        assertEquals("120SOpen 139SOpen 148SOpen 157SOpen 238SOpen 247SOpen 256SOpen 346SOpen 490SOpen 580SOpen "
                + "670SOpen 689SOpen", submit());

        open("SrCr", "CR SR");
        pickSession(screen, "Open");
        add(R.id.btnAddBids, "14", "10");
        // One SP,CR entry mixes game types across its bids: six are sent as S and two as D.
        assertEquals("145SOpen 146SOpen 147SOpen 148SOpen 149SOpen 140SOpen 114DOpen 144DOpen", submit());

        open("familyPana", "Family Pana");
        pickSession(screen, "Open");
        add(R.id.btnAddBids, "338", "10");
        // A family pana entry also mixes types: two are sent as T and two as D.
        assertEquals("333TOpen 338DOpen 388DOpen 888TOpen", submit());
    }
}
