/*
 * Covers the three MPIN screens, with user_id 7 stored before each test. ActivityMpin sets the PIN
 * from two matching entries and ActivityMpinLogin checks it. ActivityUpdateMpin replaces a
 * forgotten PIN through mobile number, OTP and new PIN in turn. Helpers type into a field and
 * click the submit button, wait for the next screen, and read request bodies with double quotes
 * turned into single ones. Successful set and login tests also require that no log entry holds the
 * PIN.
 */
package com.selroto.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.chaos.view.PinView;
import com.selroto.AppTestBase;
import com.selroto.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Setting the MPIN, logging in with it, and replacing a forgotten one. */
public class MpinTest extends AppTestBase {

    @Before
    public void storedUser() {
        prefs().save("user_id", "7");
    }

    /**
     * All three screens submit through R.id.btnSubmit. The activity is returned so a test can fill
     * another field and submit again on it.
     */
    private static Activity submit(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        a.findViewById(R.id.btnSubmit).performClick();
        return a;
    }

    private static Activity mpin(String pin, String confirm) {
        Activity a = Robolectric.buildActivity(ActivityMpin.class).setup().get();
        ((EditText) a.findViewById(R.id.enter_mPin)).setText(pin);
        return submit(a, R.id.cnfrm_mPin, confirm);
    }

    private static Activity mpinLogin(String pin) {
        return submit(Robolectric.buildActivity(ActivityMpinLogin.class).setup().get(), R.id.mPinLogin, pin);
    }

    private String sent(String segment) throws Exception {
        return request(segment).getBody().readUtf8().replace('"', '\'');
    }

    /**
     * The next screen starts only after the server answer is handled, so this waits for a started
     * intent before checking its class.
     */
    private static Intent next(Activity a, Class<?> screen) {
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = nextStarted(a);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Scans every Robolectric log entry for "1234", the PIN these tests use, and names the
     * offending entry if one matches.
     */
    private static void pinNotLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.toString(), item.msg.contains("1234"));
        }
    }

    @Test
    public void matchingPinsAreSavedAndOpenMpinLogin() throws Exception {
        answers.put("mpin", "{'status':true,'message':'MPIN set'}");
        Activity a = mpin("1234", "1234");
        assertEquals("{'user_id':'7','mpin':'1234','cmpin':'1234'}", sent("mpin"));
        next(a, ActivityMpinLogin.class);
        assertTrue(prefs().get("isLogin", false));
        pinNotLogged();
    }

    @Test
    public void mismatchedPinsAreRefusedAndSendNothing() throws Exception {
        // Differing entries are refused with a dialog before any request, so the server must stay
        // silent for 300 ms.
        mpin("1234", "4321");
        assertEquals("MPin not match!", dialogMessage());
        assertNull(server.takeRequest(300, MILLISECONDS));
    }

    @Test
    public void rightMpinOpensMain() throws Exception {
        // The flag is set true first, so the test can show that a right MPIN resets it to false.
        prefs().save("userComeFromLogout", true);
        answers.put("mpin", "{'status':true}");
        Activity a = mpinLogin("1234");
        assertEquals("{'user_id':'7','mpin':'1234'}", sent("mpin"));
        next(a, MainActivity.class);
        assertFalse(prefs().get("userComeFromLogout", true));
        pinNotLogged();
    }

    @Test
    public void wrongMpinShowsMessageAndRedLine() throws Exception {
        answers.put("mpin", "{'status':false,'message':'Wrong MPIN'}");
        Activity a = mpinLogin("9999");
        request("mpin");
        until(() -> "Wrong MPIN".equals(dialogMessage()));
        // Besides the dialog, a wrong MPIN turns the PinView's line red.
        assertEquals(a.getColor(R.color.red), ((PinView) a.findViewById(R.id.mPinLogin)).getCurrentLineColor());
    }

    @Test
    public void forgotMpinIsReplacedInThreeSteps() throws Exception {
        answers.put("update-mpin", "{'status':true,'message':'MPIN updated'}");
        Activity login = Robolectric.buildActivity(ActivityMpinLogin.class).setup().get();
        login.findViewById(R.id.tvForgotMpin).performClick();
        Activity a = Robolectric.buildActivity(ActivityUpdateMpin.class, next(login, ActivityUpdateMpin.class))
                .setup().get();
        submit(a, R.id.etMobileNo, "9876543210");
        // Each of the three steps posts form-encoded to update-mpin with a different field:
        // mobile, then otp, then update_mpin. Each step's input appears only after the previous
        // answer is handled.
        assertEquals("user_id=7&mobile=9876543210", sent("update-mpin"));
        until(() -> a.findViewById(R.id.et_OTP).getVisibility() == View.VISIBLE);
        submit(a, R.id.et_OTP, "4321");
        assertEquals("user_id=7&otp=4321", sent("update-mpin"));
        until(() -> a.findViewById(R.id.layoutUpdateMpin).getVisibility() == View.VISIBLE);
        ((EditText) a.findViewById(R.id.enter_mPin)).setText("5678");
        submit(a, R.id.cnfrm_mPin, "5678");
        assertEquals("user_id=7&update_mpin=5678", sent("update-mpin"));
        until(() -> "MPIN updated".equals(dialogMessage()));
    }

    @Test
    public void refusedMobileShowsServerMessage() throws Exception {
        answers.put("update-mpin", "{'status':false,'message':'Mobile not registered'}");
        Activity a = submit(Robolectric.buildActivity(ActivityUpdateMpin.class).setup().get(),
                R.id.etMobileNo, "9000000001");
        request("update-mpin");
        until(() -> "Mobile not registered".equals(dialogMessage()));
        // A refused mobile number keeps the OTP field hidden, so the flow cannot move to its
        // second step.
        assertEquals(View.GONE, a.findViewById(R.id.et_OTP).getVisibility());
    }
}
