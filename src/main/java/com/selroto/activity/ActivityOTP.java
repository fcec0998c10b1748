/*
 * Verifies a one-time code for a user and can ask the server to send it again. The launching
 * intent supplies otp and userID. submit posts the user id with whatever was typed in the OTP
 * field; on a true status it clears the task and opens ActivityLogin, otherwise a toast reports
 * the mismatch. resendOTP posts the user id and the saved mobile number as a form body, then
 * stores the returned code in otp while showing the server message.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOTP extends AppCompatActivity {
    private EditText OTP;
    private Button Submit;
    private Button btnResendOTP;
    /**
     * userID comes from the launching intent and is sent by both requests. otp is set from the
     * intent and replaced after each resend, but submit leaves the code check to the server and
     * does not compare against this field.
     */
    String otp, userID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        otp = getIntent().getStringExtra("otp");
        userID = getIntent().getStringExtra("userID");
        findByid();
        MyApplication.activity = this;
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("xdd", "xdd");
                confirmOTP();
            }
        });
        btnResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOTP();
            }
        });

    }

    private void findByid() {
        OTP = findViewById(R.id.et_OTP);
        Submit = findViewById(R.id.btnSubmitOtp);
        btnResendOTP = findViewById(R.id.btnResendOTP);
    }

    /**
     * Delegates straight to submit with no local validation, so an empty field is posted as "".
     */
    public void confirmOTP() {
        submit();
    }

    public void submit() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                Log.e("responce", "" + response);
                final JSONObject jsonObject;
                try {
                    // A reply that is not JSON is logged and dropped, with no message to the user.
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // optBoolean treats a missing or non-boolean status as false, so such
                        // replies also show the mismatch toast.
                        if (!jsonObject.optBoolean("status")) {
                            Toast.makeText(ActivityOTP.this, "Your OTP not match", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(ActivityOTP.this, ActivityLogin.class);
                        // Clearing the task keeps back from returning to the OTP screen once
                        // verification succeeds.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        };
        try {
            webServiceHandler.postJSON("https://api.example/Admin/api/v1/Otp", addValues(userID, OTP.getText().toString()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String addValues(String userID, String otp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);
            jsonObject.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void resendOTP() {
        // Keys and values are given as two parallel arrays in the same order. The mobile number
        // comes from preferences and defaults to "".
        FormBody.Builder builder = WebServiceHandler.createBuilder(
                new String[]{"user_id", "number"}, new String[]{userID, SharedPreferenceUtility.getInstance().get("mobile", "")});
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                Log.e("resendOTP_", "" + response);
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // optInt gives 0 when otp is absent or not numeric, so otp then
                            // becomes "0". A numeric string such as "0123" becomes "123".
                            int otpNo = jsonObject.optInt("otp");
                            otp = otpNo + "";
                            Toast.makeText(ActivityOTP.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // Unlike the other requests here, this one uses postWithOutHeader and sends the form
            // body built above rather than a JSON string.
            webServiceHandler.postWithOutHeader("https://api.example/Admin/api/v1/resent-otp", builder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
