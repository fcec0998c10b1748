/*
 * Checks the profile details rows of the main screen: each row opens a dialog prefilled from
 * prefs, its button posts AddAccountNumber, and the fields the server echoes back are saved to
 * prefs. save runs one full round for a row. It sets the canned reply first and then checks the
 * request body against every key in SLOTS. Without a logged-in user, the dialog button sends
 * nothing.
 */
package com.selroto.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;

import com.selroto.AppTestBase;
import com.selroto.R;
import com.selroto.activity.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Profile details rows: each dialog is prefilled, sends AddAccountNumber and saves what the server echoes. */
public class ProfileDetailsTest extends AppTestBase {
    /**
     * Body keys shared by every row; a row fills only the ones in its sent list.
     */
    private static final String[] SLOTS = {"number", "account_no", "bank_name", "ifsc_code", "ac_holder_name",
            "address", "city", "pin_code"};
    private MainActivity home;

    private void openProfile(boolean loggedIn) throws Exception {
        home = menu(1, loggedIn);
        assertEquals("Profile Details", MainActivity.textview_title.getText().toString());
    }

    /** Stored value i is "old"+i, typed "in"+i, echoed "new"+i; sent[i] is the body/data key of field i. */
    private void save(int row, int button, String type, int[] fields, String[] stored, String... sent)
            throws Exception {
        // Seeds prefs and builds the echo before the click, because the dialog reads prefs when it
        // opens.
        JSONObject data = new JSONObject();
        for (int i = 0; i < fields.length; i++) {
            prefs().save(stored[i], "old" + i);
            data.put(sent[i], "new" + i);
        }
        answers.put("AddAccountNumber", new JSONObject().put("status", true).put("data", data).toString());
        home.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < fields.length; i++) {
            EditText field = dialog.findViewById(fields[i]);
            assertEquals("old" + i, field.getText().toString());
            field.setText("in" + i);
        }
        dialog.findViewById(button).performClick();
        JSONObject body = new JSONObject(request("AddAccountNumber").getBody().readUtf8());
        // Ten keys in all: user_id, account_type and the eight slots.
        assertEquals(10, body.length());
        assertEquals("7", body.getString("user_id"));
        assertEquals(type, body.getString("account_type"));
        List<String> filled = Arrays.asList(sent);
        for (String slot : SLOTS) {
            // A slot the row does not send must still be present, as an empty string; for the
            // Paytm row sent is {number}, so number must be in0 and the other seven slots empty.
            assertEquals(slot, filled.contains(slot) ? "in" + filled.indexOf(slot) : "", body.getString(slot));
        }
        // Prefs are read only after the dialog closes, once the reply has been handled.
        until(() -> !dialog.isShowing());
        for (int i = 0; i < fields.length; i++) {
            // The echo is saved under the stored keys, which can differ from the sent ones:
            // bank_name matches, but account_no is saved as account_num.
            assertEquals("new" + i, prefs().get(stored[i], ""));
        }
    }

    @Test
    public void bankDetailsAreSentAndEchoSaved() throws Exception {
        openProfile(true);
        save(R.id.AddBankDetail, R.id.btnBankDetails, "Bank",
                new int[] {R.id.etAccount_No, R.id.etBankName, R.id.etIFSC_Code, R.id.etAccount_Holder_Name},
                new String[] {"account_num", "bank_name", "ifsc_code", "ac_holder_name"},
                "account_no", "bank_name", "ifsc_code", "ac_holder_name");
    }

    @Test
    public void addressAndWalletNumbersAreSentAndEchoSaved() throws Exception {
        openProfile(true);
        save(R.id.AddAddressDetails, R.id.btnAddress, "Address", new int[] {R.id.etAddress, R.id.etCity, R.id.etPincode},
                new String[] {"address", "city", "pin_code"}, "address", "city", "pin_code");
        // The wallet rows share the number slot and differ only by account_type and the pref they
        // save to.
        save(R.id.AddPaytemDetail, R.id.btnAddPaytm, "Paytm", new int[] {R.id.etPaytm}, new String[] {"paytm_no"}, "number");
        save(R.id.AddGoogePayDetail, R.id.btnAddTezNo, "googlePay", new int[] {R.id.etTezNo},
                new String[] {"google_pay"}, "number");
        save(R.id.AddPhonepeDetail, R.id.btnPhonepeNo, "PhonePay", new int[] {R.id.etPhonepeNo},
                new String[] {"phone_pay"}, "number");
    }

    @Test
    public void withoutUserNothingIsSent() throws Exception {
        openProfile(false);
        home.findViewById(R.id.AddPaytemDetail).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAddPaytm).performClick();
        assertEquals("LogOut your app first !", dialogMessage());
        // No request reaches the server within 300 ms.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
