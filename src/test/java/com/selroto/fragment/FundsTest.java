/*
 * Exercises the Points menu of the main screen and each funds screen its rows open, using canned
 * server answers and Robolectric shadows for dialogs, toasts and the package manager. row clicks a
 * row on home and returns the intent it started, and open launches that intent's target, so each
 * test first sets home through menu. The deposit path runs from loading the receiver UPI ids,
 * through the amount checks and picking a payment app, to the transaction report after
 * onTransactionSuccess. The withdraw screen and the two history screens are checked for what they
 * send and what they show.
 */
package com.selroto.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selroto.AppTestBase;
import com.selroto.R;
import com.selroto.activity.ActivityAddFundsWithGooglePay;
import com.selroto.activity.ActivityWithdrawFunds;
import com.selroto.activity.ApprovedAddFund;
import com.selroto.activity.ApprovedWithdrawFund;
import com.selroto.activity.MainActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Funds menu and the deposit, withdraw and history screens its rows open. */
public class FundsTest extends AppTestBase {
    /**
     * Canned get-upi answer with a distinct receiver id for each payment app, so the id that was
     * chosen can be told apart in the payment URI.
     */
    private static final String UPI = "{\"status\":true,\"upi\":\"admin@upi\",\"phone_pay_upi\":\"pp@upi\","
            + "\"google_pay_upi\":\"gp@upi\",\"bhim_upi\":\"b@upi\",\"paytm_upi\":\"pt@upi\","
            + "\"amazon_pay_upi\":\"a@upi\",\"other_upi\":\"o@upi\"}";
    /**
     * Main screen that row and open click on; each test sets it through menu before using them.
     */
    private MainActivity home;

    private Intent row(int id) {
        home.findViewById(id).performClick();
        // Returns the intent that the click started, which open then launches.
        return nextStarted(home);
    }

    private <T extends Activity> T open(int row, Class<T> screen) {
        return Robolectric.buildActivity(screen, row(row)).setup().get();
    }

    @Test
    public void fundsRowsOpenTheirScreens() throws Exception {
        // Menu index 0 shows the Points screen.
        home = menu(0, true);
        assertEquals("Points", MainActivity.textview_title.getText().toString());
        // rows and screens are parallel arrays, so rows[i] must open screens[i]; the online
        // payment row opens the same deposit screen as Add Funds.
        int[] rows = {R.id.rl_Add_Funds, R.id.rl_Withdraw_Fund, R.id.rl_withdraw_Funds_History,
                R.id.rl_add_Funds_History, R.id.rl_online_payment};
        Class<?>[] screens = {ActivityAddFundsWithGooglePay.class, ActivityWithdrawFunds.class,
                ApprovedWithdrawFund.class, ApprovedAddFund.class, ActivityAddFundsWithGooglePay.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), row(rows[i]).getComponent().getClassName());
        }
    }

    private ActivityAddFundsWithGooglePay addFunds(boolean loggedIn) throws Exception {
        home = menu(0, loggedIn);
        // Set before opening, because the screen fetches its UPI ids when it starts.
        answers.put("get-upi", UPI);
        ActivityAddFundsWithGooglePay screen = open(R.id.rl_Add_Funds, ActivityAddFundsWithGooglePay.class);
        // The UPI ids are fetched with GET.
        assertEquals("GET", request("get-upi").getMethod());
        // Polls up to 500 times 10 ms, which is 5 s, while the main looper is idle, and stops once
        // work is queued; idle below then runs that work, so the UPI ids are loaded when the
        // screen is returned.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void enterAmount(Activity screen, String amount) {
        ((EditText) screen.findViewById(R.id.etEnterAmount)).setText(amount);
        screen.findViewById(R.id.btnAddAmount).performClick();
    }

    @Test
    public void depositUnder500OrWithoutUpiIdsIsRefused() throws Exception {
        ActivityAddFundsWithGooglePay screen = addFunds(true);
        // Both an empty amount and 499 fall below the 500 minimum and get the same dialog.
        for (String amount : new String[] {"", "499"}) {
            enterAmount(screen, amount);
            assertEquals("Minimum Deposit Points is 500 And Maximum Deposit Points is 100000", dialogMessage());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // With no canned get-upi answer the fresh screen has no UPI ids, so choosing an app is
        // refused even for a valid amount of 500.
        answers.remove("get-upi");
        screen = open(R.id.rl_Add_Funds, ActivityAddFundsWithGooglePay.class);
        request("get-upi");
        enterAmount(screen, "500");
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutGooglePayy).performClick();
        assertEquals("UPI details are not loaded yet, please try again", dialogMessage());
    }

    @Test
    public void depositThroughChosenAppIsRecorded() throws Exception {
        ActivityAddFundsWithGooglePay screen = addFunds(true);
        // The screen shows the contact number after a prefix.
        assertTrue(text(screen.getWindow().getDecorView(), R.id.txtMobileNo).endsWith(" 9876543210"));
        enterAmount(screen, "500");
        Dialog apps = ShadowDialog.getLatestDialog();
        apps.findViewById(R.id.layoutGooglePayy).performClick();
        // With no app installed for the choice, a toast and a download dialog appear instead of a
        // payment intent.
        assertEquals("App Not Found", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogMessage().startsWith("Please download "));
        assertEquals("App Not Found !!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alertTitle));
        // Registers an activity in the package the screen targets, with a VIEW filter for the upi
        // scheme, so the second click finds an app to hand the payment to.
        ComponentName googlePay = new ComponentName("com.google.android.apps.nbu.paisa.user", "Pay");
        ShadowPackageManager packages = shadowOf(screen.getPackageManager());
        packages.addActivityIfNotPresent(googlePay);
        IntentFilter upi = new IntentFilter(Intent.ACTION_VIEW);
        upi.addCategory(Intent.CATEGORY_DEFAULT);
        upi.addDataScheme("upi");
        packages.addIntentFilterForActivity(googlePay, upi);
        apps.findViewById(R.id.layoutGooglePayy).performClick();
        Intent pay = nextStarted(screen);
        assertEquals(googlePay.getPackageName(), pay.getPackage());
        // The payee is the id for the chosen app taken from UPI, with @ percent-encoded as %40.
        assertTrue(pay.getDataString(), pay.getDataString().startsWith("upi://pay?pa=gp%40upi&"));

        answers.put("transaction-data", "{\"status\":true,\"message\":\"Points requested\"}");
        // Reporting a successful payment posts the transaction to transaction-data as JSON.
        screen.onTransactionSuccess();
        JSONObject sent = new JSONObject(request("transaction-data").getBody().readUtf8());
        assertTrue(sent.getString("transaction_id").startsWith("TID"));
        // want holds key and value pairs; the loop steps by 2 and passes each key as the assertion
        // message.
        String[] want = {"amount", "500", "user_id", "7", "user_name", "Asha", "user_mobile_number", "9000000001",
                "receiver_upi_id", "gp@upi", "payment_mode", "GooglePay", "transaction_status", "success"};
        for (int i = 0; i < want.length; i += 2) {
            assertEquals(want[i], want[i + 1], sent.getString(want[i]));
        }
        until(() -> "Points requested".equals(dialogMessage()));
        // A refused report shows the server's message after a prefix, followed by the contact
        // number.
        answers.put("transaction-data", "{\"status\":false,\"message\":\"Try later\"}");
        screen.onTransactionSuccess();
        request("transaction-data");
        until(() -> "Points not added: Try later\nPlease contact 9876543210".equals(dialogMessage()));
    }

    @Test
    public void depositWithoutUserAsksToLogOut() throws Exception {
        // Without a logged-in user the deposit is stopped at the report step, and nothing reaches
        // the server within 300 ms, because addFunds has already taken the get-upi request.
        ActivityAddFundsWithGooglePay screen = addFunds(false);
        enterAmount(screen, "500");
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutGooglePayy).performClick();
        screen.onTransactionSuccess();
        assertEquals("LogOut your app first !", dialogMessage());
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void withdrawRefusesBadAmounts() throws Exception {
        home = menu(0, true);
        ActivityWithdrawFunds screen = open(R.id.rl_Withdraw_Fund, ActivityWithdrawFunds.class);
        EditText amount = screen.findViewById(R.id.etEnterWithdrawAmount);
        // An empty amount sets a field error rather than showing a dialog.
        screen.findViewById(R.id.btnSendWithdrawRequest).performClick();
        assertEquals("Enter Amount", amount.getError().toString());
        // Pairs of amount and expected dialog: 3001 is over the balance and 1099 is below the 1100
        // minimum.
        String[] cases = {"3001", "Sorry! Insufficient Balance",
                "1099", "Minimum Withdraw Amount is 1100 And Maximum Withdraw Amount is 100000"};
        for (int i = 0; i < cases.length; i += 2) {
            amount.setText(cases[i]);
            screen.findViewById(R.id.btnSendWithdrawRequest).performClick();
            assertEquals(cases[i + 1], dialogMessage());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // None of the refused amounts sends a request.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void withdrawRequestReachesAdmin() throws Exception {
        home = menu(0, true);
        answers.put("AddWithdrawl", "{\"status\":true,\"message\":\"Request noted\",\"data\":[{\"amount\":\"1200\"}]}");
        ActivityWithdrawFunds screen = open(R.id.rl_Withdraw_Fund, ActivityWithdrawFunds.class);
        View root = screen.getWindow().getDecorView();
        // The admin number shown is compared after trimming, and the admin note must end with the
        // same number.
        assertEquals("9876543210", text(root, R.id.tvAdminMobile).trim());
        assertTrue(text(root, R.id.adminNoteDetail).endsWith(" 9876543210"));
        ((EditText) screen.findViewById(R.id.etEnterWithdrawAmount)).setText("1100");
        screen.findViewById(R.id.btnSendWithdrawRequest).performClick();
        // The request is sent as JSON carrying the user id and the typed amount.
        JSONObject sent = new JSONObject(request("AddWithdrawl").getBody().readUtf8());
        assertEquals("7", sent.getString("user_id"));
        assertEquals("1100", sent.getString("amount"));
        // Success shows a fixed dialog, while the server's own message goes to a toast.
        until(() -> "Withdraw request send successfully to admin".equals(dialogMessage()));
        assertEquals("Request noted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fundHistoriesListTheirRows() throws Exception {
        home = menu(0, true);
        // %s takes each screen's amount, so one template serves both histories.
        String answer = "{\"status\":true,\"data\":[{\"username\":\"Asha\",\"amount\":\"%s\",\"user_id\":\"7\","
                + "\"status\":\"Approved\",\"create_date\":\"2024-01-02\"}]}";
        answers.put("ApprovedFundHistory", String.format(answer, "700"));
        answers.put("ApprovedWithdrawlReport", String.format(answer, "1500"));
        // Each row holds the menu row, the screen class, the endpoint it calls, its list view and
        // the amount that list must show.
        Object[][] screens = {
                {R.id.rl_add_Funds_History, ApprovedAddFund.class, "ApprovedFundHistory", R.id.addFundHistoryList, "700"},
                {R.id.rl_withdraw_Funds_History, ApprovedWithdrawFund.class, "ApprovedWithdrawlReport",
                        R.id.approvedWithroawList, "1500"}};
        for (Object[] s : screens) {
            Activity screen = open((Integer) s[0], ((Class<?>) s[1]).asSubclass(Activity.class));
            // Each history request carries the user id 7.
            assertEquals("7", new JSONObject(request((String) s[2]).getBody().readUtf8()).getString("user_id"));
            ListView list = screen.findViewById((Integer) s[3]);
            // The adapter is set only once the answer is handled, so the test waits for it before
            // reading the list.
            until(() -> list.getAdapter() != null);
            assertEquals(1, list.getAdapter().getCount());
            // The row view is built straight from the adapter, without laying out the list.
            View first = list.getAdapter().getView(0, null, list);
            assertEquals("Asha", text(first, R.id.tvName));
            assertEquals(s[4], text(first, R.id.tvAmount));
            assertEquals("Approved", text(first, R.id.tvStatus));
            assertEquals("2024-01-02", text(first, R.id.tvDate));
        }
    }
}
