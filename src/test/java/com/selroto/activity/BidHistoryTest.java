/*
 * Opens bid history through home menu item 2 and checks that the screen posts the user id as JSON.
 * Each list row is turned into one string of its texts and visibilities, so a single assertion
 * covers a whole row. The bid helper builds one history entry whose numeric flags decide which
 * parts of the row show.
 */
package com.selroto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selroto.AppTestBase;
import com.selroto.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Bid history reached from the home menu. */
public class BidHistoryTest extends AppTestBase {

    private ActivityBidHistory openFromMenu() throws Exception {
        MainActivity main = home();
        shadowOf(main).clickMenuItem(2);
        Intent next = nextStarted(main);
        assertEquals(ActivityBidHistory.class.getName(), next.getComponent().getClassName());
        ActivityBidHistory history = Robolectric.buildActivity(ActivityBidHistory.class, next).setup().get();
        assertEquals("{\"user_id\":\"7\"}", request("BidHistory").getBody().readUtf8());
        return history;
    }

    /**
     * Joins the five texts with "|", then adds V or - for the cancel button, the wait-for-result
     * layout and the won layout, giving for example "ALL DAY Open|5|50|2026-12-16||VV-".
     */
    private static String row(View row) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.tvMarketName_Type, R.id.tvBid, R.id.tvAmount, R.id.tvDate, R.id.tvYouWon}) {
            s.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        for (int id : new int[] {R.id.tvCancelBid, R.id.layoutWaitForResult, R.id.layoutYouWon}) {
            s.append(row.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : '-');
        }
        return s.toString();
    }

    @Test
    public void historyRowsShowBidsAndTheirState() throws Exception {
        answers.put("BidHistory", "{\"status\":true,\"data\":[" + bid("Open", "5", "50", 1, 0, 0, 0) + ","
                + bid("Close", "123", "20", 0, 1, 1, 1800) + "]}");
        ActivityBidHistory history = openFromMenu();
        ListView list = history.findViewById(R.id.list_bid_history);
        // The adapter is set only after the answer is handled, so the test waits for it before
        // counting rows.
        until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // First bid is deletable 1, unpublished and not won. Cancel and waiting therefore show,
        // the won layout stays hidden, and the win text is empty.
        assertEquals("ALL DAY Open|5|50|2026-12-16||VV-", row(list.getAdapter().getView(0, null, list)));
        // Second bid is not deletable, published and won with 1800. Only the won layout shows, and
        // the win text reads 1800.
        assertEquals("ALL DAY Close|123|20|2026-12-16|1800|--V", row(list.getAdapter().getView(1, null, list)));
    }

    @Test
    public void noHistoryShowsNoRecord() throws Exception {
        answers.put("BidHistory", "{\"status\":false,\"message\":\"none\"}");
        openFromMenu();
        // A false status shows the fixed no-record dialog, not the server's message "none".
        until(() -> "No Record Found!!".equals(dialogMessage()));
    }

    /**
     * Only type, bid, points and the four numeric flags vary; dates, market name and ids are
     * fixed, so the row's date is always 2026-12-16.
     */
    private static String bid(String type, String bid, String point, int deletable, int published, int won, int win) {
        return "{\"market_type\":\"" + type + "\",\"game_type\":\"Single\",\"bid\":\"" + bid + "\",\"point\":\"" + point
                + "\",\"create_date\":\"2026-12-16 10:22:01\",\"bid_date\":\"2026-12-16\",\"market_name\":\"ALL DAY\","
                + "\"bd_id\":\"9\",\"token_id\":\"T9\",\"is_deletable\":" + deletable + ",\"is_result_publish\":"
                + published + ",\"is_wining\":" + won + ",\"win_amount\":" + win + "}";
    }
}
