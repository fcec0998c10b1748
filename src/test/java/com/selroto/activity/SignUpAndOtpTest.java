/*
 * Drives the sign-up and OTP screens under Robolectric against canned server answers, checking
 * both the field checks they make and the requests they send. signUp fills every field with valid
 * input and ticks the terms box, so each test varies only the register answer. otp opens the OTP
 * screen with the extras the sign-up screen passes on. Sent bodies are read through sent, which
 * swaps double quotes for single ones so expected JSON can be written inline.
 */
package com.selroto.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selroto.AppTestBase;
import com.selroto.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sign-up form, its checks, and confirming the OTP it returns. */
public class SignUpAndOtpTest extends AppTestBase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String error(Activity a, int id) {
        // String.valueOf turns a missing error into the text "null", so an assertion on an unset
        // error fails with a readable value instead of throwing.
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    private String sent(String segment) throws Exception {
        // Takes the recorded request for the segment and swaps each double quote for a single one,
        // so a body of {"otp":"1"} compares equal to {'otp':'1'}.
        return request(segment).getBody().readUtf8().replace('"', '\'');
    }

    private Activity signUp(String answer) {
        // The answer must be in place before the click below, because that click sends the
        // register request.
        answers.put("register", answer);
        Activity a = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        type(a, R.id.etName, "Ravi");
        type(a, R.id.etMobileNo, "9876543210");
        type(a, R.id.etUserName, "ravi");
        type(a, R.id.etPassword, "pw1");
        type(a, R.id.etRetypePassword, "pw1");
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.btnRegister).performClick();
        return a;
    }

    /**
     * Opens the OTP screen with an otp extra of 1234 and a userID extra of 7.
     */
    private static Activity otp() {
        return Robolectric.buildActivity(ActivityOTP.class,
                new Intent().putExtra("otp", "1234").putExtra("userID", "7")).setup().get();
    }

    @Test
    public void signUpChecksEachFieldAndSendsNothing() throws Exception {
        // Each click below fixes the field flagged by the one before, so the checks are met in
        // form order: name, ten-digit mobile, username without a space, matching passwords, then
        // the terms box.
        Activity a = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        a.findViewById(R.id.btnRegister).performClick();
        assertEquals("Please enter your name", error(a, R.id.etName));
        type(a, R.id.etName, "Ravi");
        type(a, R.id.etMobileNo, "98765");
        a.findViewById(R.id.btnRegister).performClick();
        assertEquals("Please enter valid 10 digit phone number", error(a, R.id.etMobileNo));
        type(a, R.id.etMobileNo, "9876543210");
        type(a, R.id.etUserName, "ra vi");
        a.findViewById(R.id.btnRegister).performClick();
        assertEquals("username may not contain space", error(a, R.id.etUserName));
        type(a, R.id.etUserName, "ravi");
        type(a, R.id.etPassword, "pw1");
        type(a, R.id.etRetypePassword, "pw2");
        a.findViewById(R.id.btnRegister).performClick();
        assertEquals("Password Not matching", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etRetypePassword, "pw1");
        a.findViewById(R.id.btnRegister).performClick();
        assertEquals("I Accept Terms And Conditions", ShadowToast.getTextOfLatestToast());
        // Every failed check stops before sending, so no register request arrives within 300 ms.
        assertNull(server.takeRequest(300, MILLISECONDS));
    }

    @Test
    public void signUpOpensOtpWithServerOtpAndUserId() throws Exception {
        Activity a = signUp("{'status':true,'data':{'user_id':'7','otp':'4321','password':'pw1'}}");
        // The register body is form-encoded, and only its leading fields are pinned, so any fields
        // after them are left free.
        assertTrue(sent("register").startsWith("name=Ravi&mobile=9876543210&username=ravi&password=pw1&"));
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = nextStarted(a);
        assertEquals(ActivityOTP.class.getName(), next.getComponent().getClassName());
        // The otp extra carries the server's 4321.
        assertEquals("4321", next.getStringExtra("otp"));
        assertEquals("7", next.getStringExtra("userID"));
        // Sign-up leaves the stored password empty.
        assertEquals("", prefs().get("password", ""));
    }

    @Test
    public void refusedSignUpShowsServerMessage() throws Exception {
        signUp("{'status':false,'message':'Mobile already registered'}");
        // Waits for the register request to be sent before polling for the dialog that shows the
        // server's message.
        request("register");
        until(() -> "Mobile already registered".equals(dialogMessage()));
    }

    @Test
    public void matchingOtpIsSentAndOpensLogin() throws Exception {
        answers.put("Otp", "{'status':true}");
        Activity a = otp();
        type(a, R.id.et_OTP, "1234");
        a.findViewById(R.id.btnSubmitOtp).performClick();
        // The OTP screen posts the typed code, together with the userID extra, as JSON.
        assertEquals("{'user_id':'7','otp':'1234'}", sent("Otp"));
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ActivityLogin.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void refusedOtpStaysAndOtpIsResent() throws Exception {
        answers.put("resent-otp", "{'otp':5678,'message':'OTP sent'}");
        answers.put("Otp", "{'status':false,'message':'Invalid OTP'}");
        prefs().save("mobile", "9876543210");
        Activity a = otp();
        // The typed code differs from the 1234 extra yet is still sent; the refusal comes from the
        // server's status false.
        type(a, R.id.et_OTP, "5678");
        a.findViewById(R.id.btnSubmitOtp).performClick();
        assertEquals("{'user_id':'7','otp':'5678'}", sent("Otp"));
        until(() -> "Your OTP not match".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen in place, with no activity started.
        assertNull(nextStarted(a));
        a.findViewById(R.id.btnResendOTP).performClick();
        // Resend posts form fields: user_id from the extra and the mobile number saved in prefs.
        assertEquals("user_id=7&number=9876543210", sent("resent-otp"));
        until(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));
    }
}
