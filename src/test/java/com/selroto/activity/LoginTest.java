/*
 * Builds a fresh login screen, fills the username and password fields and taps login. The tests
 * then check field errors, the form-encoded body sent to the login endpoint, the preferences
 * written from the answer, and the screen that opens next.
 */
package com.selroto.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.selroto.AppTestBase;
import com.selroto.R;

import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Username and password login. */
public class LoginTest extends AppTestBase {

    /**
     * A new activity is built on each call, so errors left by an earlier attempt cannot show up in
     * a later check.
     */
    private static Activity login(String user, String password) {
        Activity a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) a.findViewById(R.id.etUserName)).setText(user);
        ((EditText) a.findViewById(R.id.etPassword)).setText(password);
        a.findViewById(R.id.btnLogin).performClick();
        return a;
    }

    @Test
    public void emptyFieldsGetErrorsAndSendNothing() throws Exception {
        Activity a = login("", "");
        assertEquals("Please enter user name", ((EditText) a.findViewById(R.id.etUserName)).getError().toString());
        // With a name but no password, only the password error is expected. Neither attempt may
        // reach the server.
        a = login("ravi", "");
        assertEquals("Please enter password", ((EditText) a.findViewById(R.id.etPassword)).getError().toString());
        assertNull(server.takeRequest(300, MILLISECONDS));
    }

    @Test
    public void loginSavesUserAndOpensMpin() throws Exception {
        JSONObject data = new JSONObject("{'user_id':'7','name':'Ravi','username':'ravi','mobile':'9876543210',"
                + "'wallet_amount':'150','admin_mobile':'9000000000'}");
        answers.put("login", "{'status':true,'data':" + data + "}");
        Activity a = login("ravi", "pw1");
        assertEquals("username=ravi&password=pw1", request("login").getBody().readUtf8());
        // The answer is handled after the request returns, so the test waits until an activity has
        // been started before reading it.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ActivityMpin.class.getName(), nextStarted(a).getComponent().getClassName());
        // Every key in the answer's data object must be saved under the same name with the same
        // text, for example wallet_amount as "150".
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            assertEquals(data.getString(key), prefs().get(key, ""));
        }
    }

    @Test
    public void refusedLoginShowsServerMessage() throws Exception {
        answers.put("login", "{'status':false,'message':'Wrong password'}");
        login("ravi", "pw2");
        // The request is taken first so the login call completes; the refusal message then appears
        // in a dialog.
        request("login");
        until(() -> "Wrong password".equals(dialogMessage()));
    }

    @Test
    public void signUpLinkOpensSignUp() {
        Activity a = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        a.findViewById(R.id.tvSignUp).performClick();
        assertEquals(ActivitySignUp.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
