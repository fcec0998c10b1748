/*
 * Lets the user set an MPIN by typing it twice, in two PinView widgets, and sends it to the
 * server. onCreate binds the views, stores this activity in MyApplication.activity and hooks the
 * submit button to register_mPin. An empty entry turns that PinView's line red, and differing
 * entries show an alert and colour both lines red. Matching entries are posted as JSON built by
 * addValus. On a true status the listener saves the login flag, shows the server message and
 * replaces this screen with ActivityMpinLogin. A false status or an unparsable reply changes
 * nothing visible.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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

public class ActivityMpin extends AppCompatActivity {

    PinView enter_mPin, cnfrm_mPin;
    private EditText etMpin1, etMpin2, etMpin3, etMpin4, etCnfrmMpin1, etCnfrmMpin2, etCnfrmMpin3, etCnfrmMpin4;
    private Button Submit;
    private String userID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin);
        findByid();
        MyApplication.activity = this;
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register_mPin();

            }
        });
        // Enables each PinView's built-in animation; no other PinView settings are changed here.
        enter_mPin.setAnimationEnable(true);
        cnfrm_mPin.setAnimationEnable(true);

    }

    private void findByid() {
        etMpin1 = findViewById(R.id.etMpin1);
        etMpin2 = findViewById(R.id.etMpin2);
        etMpin3 = findViewById(R.id.etMpin3);
        etMpin4 = findViewById(R.id.etMpin4);
        etCnfrmMpin1 = findViewById(R.id.etCnfrmMpin1);
        etCnfrmMpin2 = findViewById(R.id.etCnfrmMpin2);
        etCnfrmMpin3 = findViewById(R.id.etCnfrmMpin3);
        etCnfrmMpin4 = findViewById(R.id.etCnfrmMpin4);
        enter_mPin = findViewById(R.id.enter_mPin);
        cnfrm_mPin = findViewById(R.id.cnfrm_mPin);
        Submit = findViewById(R.id.btnSubmit);
    }

    public void register_mPin() {
        final String mPin = enter_mPin.getText().toString();
        final String cmPin = cnfrm_mPin.getText().toString();
        // Checks run in order: the first PIN, then the confirmation, then equality. So when both
        // are empty, only the first line turns red.
        if (TextUtils.isEmpty(enter_mPin.getText().toString())) {
            enter_mPin.setLineColor(getResources().getColor(R.color.red));
        } else if (TextUtils.isEmpty(cnfrm_mPin.getText().toString())) {
            cnfrm_mPin.setLineColor(getResources().getColor(R.color.red));
        } else {
            Log.e("1_mPin_", "comparing the two MPIN entries");
            // Compares the exact text: entering "1234" and "1243" shows the alert and turns both
            // lines red.
            if (!mPin.equals(cmPin)) {
                MyApplication.aleartPopUp(this, "MPin not match!");
                enter_mPin.setLineColor(getResources().getColor(R.color.red));
                cnfrm_mPin.setLineColor(getResources().getColor(R.color.red));
            } else {
                // The request is built only once both entries are non-empty and equal. A fresh
                // handler and listener are created per tap, so tapping twice sends two requests.
                WebServiceHandler webServiceHandler = new WebServiceHandler(this);
                webServiceHandler.serviceListener = new WebServiceListener() {
                    @Override
                    public void onResponse(final String response) {
                        Log.e("responce", "" + response);
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // isLogin is stored before moving to the MPIN login
                                        // screen, and finish() then removes this screen so back
                                        // does not return to PIN setup.
                                        SharedPreferenceUtility.getInstance().save("isLogin", true);
                                        SharedPreferenceUtility.getInstance().save("isLogin", true);
                                        Intent intent = new Intent(ActivityMpin.this, ActivityMpinLogin.class);
                                        Toast.makeText(ActivityMpin.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                try {
                    // cmPin is sent, which here equals mPin because of the check above.
                    webServiceHandler.postJSON("https://api.example/Admin/api/v1/mpin", addValus(cmPin));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    public String addValus(String mpin) {
        // The user id is read from shared preferences with "" as the default, so a missing id is
        // sent as an empty string.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);
            jsonObject.put("mpin", mpin);
            // mpin and cmpin both carry the single argument, so the server always receives
            // identical values.
            jsonObject.put("cmpin", mpin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("addValues", "MPIN request built for user " + userID);
        return jsonObject.toString();
    }
}
