/*
 * Drives the account screens reached from the home menu. Item 6 opens password reset, item 7 shows
 * the mobile-number bottom sheet, and item 8 asks to log out. Each helper builds the screen from
 * the intent or fragment the menu produces, types into its fields and clicks submit. The tests
 * then check field errors, dialog text, toasts, the request bodies the mock server records, and
 * the preferences left behind. Tests that expect nothing to be sent wait 300 ms on the server and
 * require that no request arrives.
 */
package com.selroto.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selroto.AppTestBase;
import com.selroto.R;
import com.selroto.fragment.BottomDialogFragmentForSocialMobile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password, update mobile number and log out, all from the home screen's menu. */
public class AccountSettingsTest extends AppTestBase {

    private static void type(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    /**
     * String.valueOf turns a missing error into the text "null", so a comparison against a message
     * fails with a readable value instead of throwing.
     */
    private static String error(View v, int id) {
        return String.valueOf(((EditText) v.findViewById(id)).getError());
    }

    /**
     * Fills all three password fields before a single submit, so the caller decides which check
     * fires first. The activity is returned so a test can keep typing and resubmitting on it.
     */
    private Activity resetPassword(String oldPassword, String newPassword, String confirm) throws Exception {
        Activity a = Robolectric.buildActivity(ActivityResetPassword.class, nextStarted(menu(6, true))).setup().get();
        View v = a.getWindow().getDecorView();
        type(v, R.id.etOldPassword, oldPassword);
        type(v, R.id.etNewPassword, newPassword);
        type(v, R.id.etCnfrmPassword, confirm);
        v.findViewById(R.id.btnSubmit).performClick();
        return a;
    }

    /**
     * Item 7 adds the sheet to the home activity's fragment manager under its TAG rather than
     * starting an activity, so the sheet is looked up there.
     */
    private DialogFragment mobileSheet() throws Exception {
        return (DialogFragment) menu(7, true).getSupportFragmentManager()
                .findFragmentByTag(BottomDialogFragmentForSocialMobile.TAG);
    }

    @Test
    public void resetPasswordChecksFieldsAndSendsNothing() throws Exception {
        // Validation goes one field at a time in the order old, new, confirm. With all three empty
        // only the old field gets an error, and each later field is checked only once the earlier
        // one is filled.
        View v = resetPassword("", "", "").getWindow().getDecorView();
        assertEquals("Enter Valid Password", error(v, R.id.etOldPassword));
        type(v, R.id.etOldPassword, "old1");
        v.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter Valid Password", error(v, R.id.etNewPassword));
        type(v, R.id.etNewPassword, "new1");
        v.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter Valid Password", error(v, R.id.etCnfrmPassword));
        type(v, R.id.etCnfrmPassword, "new2");
        v.findViewById(R.id.btnSubmit).performClick();
        // Both new fields are filled but differ ("new1" against "new2"), so the mismatch is
        // reported in a dialog rather than as a field error.
        assertEquals("Password not match !!", dialogMessage());
        assertNull(server.takeRequest(300, MILLISECONDS));
    }

    @Test
    public void resetPasswordIsSentAndServerMessageShown() throws Exception {
        answers.put("reset-password", "{'status':true,'message':'Password changed'}");
        resetPassword("old1", "new1", "new1");
        // The JSON body's double quotes are turned into single quotes so the expected text needs
        // no escapes.
        assertEquals("{'user_id':'7','old_password':'old1','new_password':'new1'}",
                request("reset-password").getBody().readUtf8().replace('"', '\''));
        until(() -> "Password changed".equals(dialogMessage()));
    }

    @Test
    public void emptyMobileNumberGetsErrorAndSendsNothing() throws Exception {
        View sheet = mobileSheet().requireView();
        sheet.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Please enter valid 10 digit phone number", error(sheet, R.id.etMobileNo));
        assertNull(server.takeRequest(300, MILLISECONDS));
    }

    @Test
    public void mobileNumberThenItsOtpAreSentAndSheetClosesWithMessage() throws Exception {
        answers.put("otp-number", "{'status':true,'message':'Number updated'}");
        DialogFragment sheet = mobileSheet();
        type(sheet.requireView(), R.id.etMobileNo, "9876543210");
        sheet.requireView().findViewById(R.id.btnUpdate).performClick();
        // The same Update button first sends the number alone, form-encoded. Once an OTP is typed,
        // it sends the number plus the OTP to the same endpoint.
        assertEquals("user_id=7&number=9876543210", request("otp-number").getBody().readUtf8());
        Thread.sleep(500); // the answer's status is stored on OkHttp's thread, with nothing to show
        assertNull(ShadowToast.getTextOfLatestToast());
        type(sheet.requireView(), R.id.etOtp, "4321");
        sheet.requireView().findViewById(R.id.btnUpdate).performClick();
        assertEquals("user_id=7&number=9876543210&otp=4321", request("otp-number").getBody().readUtf8());
        until(() -> "Number updated".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> !sheet.isAdded());

        // A second sheet covers closing it early. The confirmation's answer is held back until
        // after dismiss, so it arrives with no sheet attached, and the test passes as long as
        // nothing throws.
        DialogFragment left = mobileSheet();
        type(left.requireView(), R.id.etMobileNo, "9876543210");
        left.requireView().findViewById(R.id.btnUpdate).performClick();
        request("otp-number");
        Thread.sleep(500);
        held.add("otp-number");
        left.requireView().findViewById(R.id.btnUpdate).performClick();
        request("otp-number");
        left.dismiss(); // closed before the confirmation's answer arrives
        shadowOf(Looper.getMainLooper()).idle();
        release();
    }

    @Test
    public void logoutClearsSessionAndOpensLoginOnFreshTask() throws Exception {
        prefs().save("isLogin", true);
        MainActivity main = menu(8, true);
        assertEquals("Do you want to logout?", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().get("isLogin", true));
        assertTrue(prefs().get("userComeFromLogout", false));
        Intent next = nextStarted(main);
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        // Only the two task flags are masked, so any other flags on the intent do not affect the
        // check.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
    }

    @Test
    public void screenWithoutStoredUserAsksToLogOut() throws Exception {
        // Built directly rather than through menu() as the other tests are. The screen is expected
        // to answer with a dialog and send no request.
        Robolectric.buildActivity(ActivityBidHistory.class).setup();
        assertEquals("LogOut your app first !", dialogMessage());
        assertNull(server.takeRequest(300, MILLISECONDS));
    }
}
