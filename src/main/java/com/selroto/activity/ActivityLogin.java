/*
 * Checks that both fields are filled, then posts them as a form to the login endpoint. The answer
 * comes back on OkHttp's thread and is handled on the UI thread. A true status copies the user's
 * fields from data into preferences and replaces this screen with the MPIN screen. A false status
 * shows the server's message in a dialog.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.utils.Constant;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;

import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Username and password login. Success stores the user's fields and goes on to set the MPIN.
 */
public class ActivityLogin extends AppCompatActivity {
    private EditText etUserName, etPassword;
    private Button btnLogin;
    private TextView tvSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findById();
        MyApplication.activity = this;
        btnLogin.setOnClickListener(v -> login());
        tvSignUp.setOnClickListener(v -> startActivity(new Intent(ActivityLogin.this, ActivitySignUp.class)));
    }

    private void findById() {
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.btnLogin);
        tvSignUp = findViewById(R.id.tvSignUp);
    }

    public void login() {
        // Only the user name is trimmed; the password is sent exactly as typed.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            etUserName.setError("Please enter user name");
            etUserName.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            etPassword.setError("Please enter password");
            etPassword.requestFocus();
        } else {
            // Keys and values are paired by their position in the two arrays.
            FormBody.Builder builder = WebServiceHandler.createBuilder(
                    new String[]{Constant.UserName, Constant.Password}, new String[]{userName, password});
            WebServiceHandler webServiceHandler = new WebServiceHandler(this);
            // The listener is set before the request goes out. It runs on OkHttp's thread, so the
            // handling is posted to the UI thread before any view or dialog is touched.
            webServiceHandler.serviceListener = response -> runOnUiThread(() -> {
                Log.e("login", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws when status is missing or is neither a boolean nor the
                    // text true or false. That lands in the catch below, and the user sees
                    // nothing.
                    if (jsonObject.getBoolean("status")) {
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        String[] keys = {Constant.user_id, Constant.Name, Constant.UserName, Constant.Mobile,
                                Constant.walletAmount, Constant.AdminMobile};
                        for (String key : keys) {
                            // optString stores an empty string for a key the answer lacks instead
                            // of failing.
                            SharedPreferenceUtility.getInstance().save(key, jsonData.optString(key));
                        }
                        startActivity(new Intent(ActivityLogin.this, ActivityMpin.class));
                        // Finishing takes login off the back stack, so back from the MPIN screen
                        // does not return here.
                        finish();
                    } else {
                        MyApplication.aleartPopUp(ActivityLogin.this, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
            try {
                // The call is only queued. The answer arrives later through the listener, and a
                // network failure is only logged by the handler, so no dialog appears.
                webServiceHandler.postWithOutHeader(Constant.LogIn, builder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
