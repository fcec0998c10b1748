/*
 * Registers a new account. On create it fetches the Firebase instance token and caches it in
 * shared preferences. The register button runs field checks and then posts a form to the register
 * endpoint. doSignUp reads the token back from preferences, not from the field, so a registration
 * made before the token task finishes sends whatever value is stored, or an empty default. On a
 * true status the returned user details are saved and the OTP screen opens with the otp and user
 * id; otherwise the server message is shown in a dialog.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySignUp extends AppCompatActivity {

    private EditText etName, etMobileNo, etUserName, etPassword, etRetypePassword;
    private Button btnRegister;
    private CheckBox checkbox;
    /**
     * Set asynchronously by the instance id callback, then replaced in doSignUp by the copy held
     * in preferences.
     */
    private String playerID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        findById();
        MyApplication.activity=this;
        //Player ID
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // On failure nothing is saved, so any token stored earlier stays in use.
                        if (!task.isSuccessful()) {
                            Log.w("TokenExeption", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Stored under PlayerID so that doSignUp can read it later without waiting
                        // on this task.
                        playerID = task.getResult().getToken();
                        Log.e("newTKNsignUp", "" + playerID);
                        SharedPreferenceUtility.getInstance().save("PlayerID", playerID);
                    }
                });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSignUp();

            }
        });
    }



    private void findById() {
        etName = findViewById(R.id.etName);
        etMobileNo = findViewById(R.id.etMobileNo);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        etRetypePassword = findViewById(R.id.etRetypePassword);
        btnRegister = findViewById(R.id.btnRegister);
        checkbox = findViewById(R.id.checkbox);
    }
    public void clickSignUp() {
        // Exactly ten digits; matches() requires the whole string to fit the pattern, so "98765
        // 43210" with a space, or an 11-digit number, fails.
        String MobilePattern = "[0-9]{10}";
        String Password = etPassword.getText().toString();
        String RetypePassword = etRetypePassword.getText().toString();

        // Checks run in order and stop at the first failure; only the name is trimmed, so a
        // username made only of spaces passes the empty check and is caught by the space check
        // below.
        if (etName.getText().toString().trim().equals("")) {

            etName.setError("Please enter your name");
            etName.requestFocus();
        } else if (!etMobileNo.getText().toString().matches(MobilePattern)) {

            etMobileNo.setError("Please enter valid 10 digit phone number");
            etMobileNo.requestFocus();
        } else if (etUserName.getText().toString().equals("")) {

            etUserName.setError("please enter valied user name");
            etUserName.requestFocus();
        } else if (etUserName.getText().toString().contains(" ")) {

            etUserName.setError("username may not contain space");
            etUserName.requestFocus();
        } else if (!Password.equals(RetypePassword)) {
            Toast.makeText(ActivitySignUp.this, "Password Not matching",

                    Toast.LENGTH_SHORT).show();

        } else if (checkbox.isChecked() != checkbox.isClickable()) {
            Toast.makeText(ActivitySignUp.this, "I Accept Terms And Conditions",

                    Toast.LENGTH_SHORT).show();
        } else {
            // The field texts are read again here rather than passed on from the checks, and the
            // password is sent untrimmed.
            doSignUp(etName.getText().toString(), etMobileNo.getText().toString(),
                    etUserName.getText().toString(), etPassword.getText().toString());
        }
    }
    private void doSignUp(String Name, String Mobile, String UserName, String Password) {

        Log.e("doSignUp", "_Name_" + Name + "_mobile_" + Mobile + "_userName_" + UserName);
        // Reads the token saved by the instance id callback; the empty default is sent if no token
        // has been stored yet.
        playerID = SharedPreferenceUtility.getInstance().get("PlayerID", "");
        // Keys and values are paired by position, so both arrays must keep the same order and
        // length; the player key is sent exactly as spelled here.
        FormBody.Builder builder = WebServiceHandler.createBuilder(
                new String[]{"name", "mobile",
                        "username", "password", "palyer_id"}, new String[]{Name, Mobile, UserName, Password,playerID});
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String Response) {

                Log.e("doLogin", "signup response received");
                // The whole parse runs on the UI thread, because every path ends in either
                // startActivity or a dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject jsonObject = new JSONObject(Response);
                            if (jsonObject.getBoolean("status")) {
                                // Each value is saved with optString, so a key missing from data
                                // is stored as an empty string.
                                JSONObject jsonData = jsonObject.optJSONObject("data");
                                SharedPreferenceUtility.getInstance().save("user_id", jsonData.optString("user_id"));
                                SharedPreferenceUtility.getInstance().save("name", jsonData.optString("name"));
                                SharedPreferenceUtility.getInstance().save("mobile", jsonData.optString("mobile"));
                                SharedPreferenceUtility.getInstance().save("username", jsonData.optString("username"));
                                final String otp = jsonData.optString("otp");
                                final String userID = jsonData.optString("user_id");
                                // The OTP screen receives the otp and the user id as extras named
                                // otp and userID.
                                Intent intents = new Intent(ActivitySignUp.this, ActivityOTP.class);
                                intents.putExtra("otp", otp);
                                intents.putExtra("userID", userID);
                                startActivity(intents);
                            } else {
                                // An absent message gives an empty dialog text; "SIGNUP" is passed
                                // as the dialog's third argument.
                                final String msgRegister = jsonObject.optString("message", "");
                                MyApplication.alertDialog(ActivitySignUp.this, msgRegister, "SIGNUP");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        };
        try {
            // Sent as a form body through postWithOutHeader; an IOException raised while posting
            // is only logged, and the user stays on this screen with no message.
            webServiceHandler.postWithOutHeader("https://app-backend.example/Admin/api/v1/register", builder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
