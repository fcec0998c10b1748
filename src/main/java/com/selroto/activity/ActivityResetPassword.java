/*
 * Lets a signed-in user change their password. The submit button reads the three fields and
 * validates them in order. It then posts the stored user id, old password and new password as a
 * JSON body to the reset endpoint. The server's reply is parsed in the listener callback, and its
 * message is shown in a popup on the UI thread. findViewsID must run before the listeners are
 * attached, because the click handlers use the view fields it fills.
 */
package com.selroto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResetPassword extends AppCompatActivity {

    /**
     * Field views and text snapshots of them; the strings are overwritten at the start of each
     * submit click, so they hold the values of the latest attempt.
     */
    private EditText etOldPassword, etNewPassword, etCnfrmPassword;
    private String oldPassword, newPassword, cnfrmPassword, userID;
    private Button btnSubmit;
    private ImageView imageLeft_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        findViewsID();
        MyApplication.activity = this;

        // The id that sign-up saves under user_id, read once here; a later change to that
        // preference is not seen until this screen is created again.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                oldPassword = etOldPassword.getText().toString();
                newPassword = etNewPassword.getText().toString();
                cnfrmPassword = etCnfrmPassword.getText().toString();

                Log.e("checkValid", "validating password fields");
                // Checks run in field order and stop at the first failure, so only one field shows
                // an error at a time; for example, with old and new both empty, only the old field
                // is marked.
                if (TextUtils.isEmpty(oldPassword)) {
                    etOldPassword.setError("Enter Valid Password");
                    etOldPassword.requestFocus();
                } else if (TextUtils.isEmpty(newPassword)) {
                    etNewPassword.setError("Enter Valid Password");
                    etNewPassword.requestFocus();
                } else if (TextUtils.isEmpty(cnfrmPassword)) {
                    etCnfrmPassword.setError("Enter Valid Password");
                    etCnfrmPassword.requestFocus();
                } else if (!newPassword.equals(cnfrmPassword)) {
                    MyApplication.aleartPopUp(ActivityResetPassword.this, "Password not match !!");
                } else {
                    Log.e("success", "success");
                    WebServiceHandler handler = new WebServiceHandler(ActivityResetPassword.this);
                    // The listener is assigned before postJSON is called, so it is in place before
                    // the request is sent.
                    handler.serviceListener = new WebServiceListener() {
                        @Override
                        public void onResponse(String response) {

                            Log.e("changePass", "" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // When status is true, getString needs a message key or it throws
                                // and no popup is shown; when status is false, a missing message
                                // becomes an empty string through optString.
                                final String msg = jsonObject.getBoolean("status") ? jsonObject.getString("message")
                                        : jsonObject.optString("message");
                                // onResponse is not assumed to run on the main thread, so the
                                // popup is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyApplication.aleartPopUp(ActivityResetPassword.this, "" + msg);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    try {
                        handler.postJSON("https://app-backend.example/Admin/api/v1/reset-password",
                                addValues(userID, oldPassword, newPassword));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void findViewsID() {

        //id of edit text here

        etOldPassword = findViewById(R.id.etOldPassword);
        etNewPassword = findViewById(R.id.etNewPassword);
        etCnfrmPassword = findViewById(R.id.etCnfrmPassword);

        //id here for button
        btnSubmit = findViewById(R.id.btnSubmit);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
    }

    /**
     * Builds the request body with the keys user_id, old_password and new_password; if a put
     * throws, the exception is logged and the object built so far is serialized and returned.
     */
    public String addValues(String userID, String oldPassword, String newPassword) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", userID);
            object.put("old_password", oldPassword);
            object.put("new_password", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
