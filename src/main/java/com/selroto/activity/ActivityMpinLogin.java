/*
 * Logs the user in with an MPIN typed into a PinView. onCreate binds the views, stores this
 * activity in MyApplication.activity and hooks the submit button to mPinLogin. It also adds
 * focus-advance watchers to three single-digit fields and points the forgot link at
 * ActivityUpdateMpin. mPinLogin posts the user id and PIN as JSON. On a true status it stores the
 * returned version, sets the login flags and restarts the task at MainActivity. On false it shows
 * the server message and marks the PinView red, and on an unparsable reply it shows a generic
 * alert.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMpinLogin extends AppCompatActivity {


    private PinView mPinLogin;
    private EditText etMpin1, etMpin2, etMpin3, etMpin4;
    private Button Submit;
    private String userID;
    private TextView tvForgotMpin;
    /**
     * Starts empty and is overwritten with the server's version string after a successful login,
     * or "" when that key is absent.
     */
    private String version = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_login);
        findByid();
        MyApplication.activity = this;
        mPinLogin.setAnimationEnable(true);
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPinLogin();

            }
        });
        // each single-digit field moves focus to the next one once filled
        etMpin1.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Uses the field's whole length, not count. Focus moves whenever the text becomes
                // exactly one character, including after deleting from two down to one, and stays
                // put when a paste leaves two or more.
                if (etMpin1.getText().toString().length() == 1)
                {
                    etMpin2.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // These two callbacks only log and take no part in moving focus.
                Log.e("xxx1", "xxx1");
            }

            public void afterTextChanged(Editable s) {
                Log.e("xxx3", "xxx3");
            }

        });
        etMpin2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (etMpin2.getText().toString().length() == 1)
                {
                    etMpin3.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }

        });
        etMpin3.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (etMpin3.getText().toString().length() == 1)
                {
                    etMpin4.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }

        });
        etMpin4.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key event unconsumed, so the last field handles
                // keys normally; it has no focus step because no field follows it.
                return false;
            }
        });
        tvForgotMpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ActivityUpdateMpin without finishing, so back returns to this login
                // screen.
                startActivity(new Intent(ActivityMpinLogin.this, ActivityUpdateMpin.class));
            }
        });
    }

    private void findByid() {
        mPinLogin = findViewById(R.id.mPinLogin);
        etMpin1 = findViewById(R.id.etMpin1);
        etMpin2 = findViewById(R.id.etMpin2);
        etMpin3 = findViewById(R.id.etMpin3);
        etMpin4 = findViewById(R.id.etMpin4);
        Submit = findViewById(R.id.btnSubmit);
        tvForgotMpin = findViewById(R.id.tvForgotMpin);
    }

    public void mPinLogin() {
        final String mPin = mPinLogin.getText().toString();
        // Only emptiness is checked here; a partly filled PIN is still sent, and the server
        // decides whether to reject it.
        if (mPin.isEmpty()) {
            mPinLogin.setLineColor(getResources().getColor(R.color.red));
        } else {
            WebServiceHandler webServiceHandler = new WebServiceHandler(this);
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(final String response) {
                    Log.e("responce", "" + response);
                    try {
                        final JSONObject jsonObject = new JSONObject(response);
                        boolean status = jsonObject.getBoolean("status");
                        if (status) {
                            // optString returns "" when version is missing, so the stored value is
                            // never null.
                            version = jsonObject.optString("version");
                            // The version is saved on the response's thread before the UI work is
                            // posted, so it is already in preferences when MainActivity starts.
                            SharedPreferenceUtility.getInstance()
                                    .save("https://spgames.online/Admin/api/v1/upgradableversion", version);
                            Log.e("versionxxx", version);


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferenceUtility.getInstance().save("isLogin", true);
                                    // userComeFromLogout is cleared together with setting isLogin;
                                    // both are written before the activity change.
                                    SharedPreferenceUtility.getInstance().save("userComeFromLogout", false);
                                    Intent intent = new Intent(ActivityMpinLogin.this, MainActivity.class);
                                    // CLEAR_TASK together with NEW_TASK empties the current task,
                                    // so MainActivity becomes the only screen and back cannot lead
                                    // to the PIN screens.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows whatever message the server sent; an absent message
                                    // gives an empty alert text.
                                    MyApplication.aleartPopUp(ActivityMpinLogin.this, jsonObject.optString("message"));
                                    mPinLogin.setLineColor(getResources().getColor(R.color.red));

                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // This alert covers any JSON error, including a status key that is absent
                        // or not convertible to a boolean, because getBoolean throws in those
                        // cases.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.aleartPopUp(ActivityMpinLogin.this, "Something went wrong, please try again");
                            }
                        });
                    }
                }
            };
            try {
                // Same endpoint as PIN setup, but the body from addValus below carries no cmpin
                // field.
                webServiceHandler.postJSON("https://api.example/Admin/api/v1/mpin", addValus(mPin));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String addValus(String mpin) {
        // The user id defaults to "", so a missing id is sent as an empty string.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);
            jsonObject.put("mpin", mpin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("addValues", "MPIN login request built for user " + userID);
        return jsonObject.toString();
    }
}
