/*
 * Walks the user through resetting the mPin on one screen in three server-checked steps: first a
 * mobile number, then an OTP, then the new mPin entered twice. The isMobile and isOTP flags decide
 * which step the single submit button runs. Each step's response handler advances the flags and
 * swaps the visible fields only when the server answers with status true. Every request goes
 * through a new WebServiceHandler whose listener parses the JSON reply and posts view changes with
 * runOnUiThread. The user id sent with each request is read once from shared preferences in
 * onCreate.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUpdateMpin extends AppCompatActivity {

    private EditText etMobileNo,et_OTP;
    private Button Submit;
    private String userID;
    /**
     * Step flags: isMobile starts true and isOTP false, so the first tap validates the mobile
     * number. A successful chekMobileNo sets isMobile false and isOTP true. A successful chekOTP
     * clears isOTP, and after that every tap runs updateMpin.
     */
    private boolean isMobile = true,isOTP,isMpin;
    /**
     * Hold the new mPin and its repeat; updateMpin and register_mPin send a request only when both
     * are filled and equal.
     */
    PinView enter_mPin, cnfrm_mPin;
    private LinearLayout layoutUpdateMpin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_update);

        // Read once here with an empty default; this screen sends the value unchanged as user_id
        // in every request, even when it is empty.
        userID = SharedPreferenceUtility.getInstance().get("user_id","");
        // Views must be bound before the click listener and the animation calls below, which would
        // otherwise dereference null fields.
        findByid();
        MyApplication.activity = this;

        // One button serves all three steps and the flags are read at tap time, so a tap made
        // while a request is still pending repeats the same step.
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("userID",""+userID);
                if (isMobile){
                    chekMobileNo();
                }else if (isOTP){
                    chekOTP();
                }else {
                    // Reached once both isMobile and isOTP are false, which happens only after a
                    // successful OTP response.
                    updateMpin();
                }
            }
        });

        enter_mPin.setAnimationEnable(true);// start animation when adding text

        cnfrm_mPin.setAnimationEnable(true);// start animation when adding text

    }

    private void findByid() {

        etMobileNo = findViewById(R.id.etMobileNo);
        et_OTP = findViewById(R.id.et_OTP);
        enter_mPin = findViewById(R.id.enter_mPin);
        cnfrm_mPin = findViewById(R.id.cnfrm_mPin);
        Submit = findViewById(R.id.btnSubmit);
        layoutUpdateMpin = findViewById(R.id.layoutUpdateMpin);
    }

    /**
     * Validates the two PinViews the same way as updateMpin, then posts a JSON body built by
     * addValus. On status true it saves isLogin as true, moves to ActivityMpinLogin and closes
     * this screen. A false status or an unparsable reply leaves the screen unchanged with no
     * message.
     */
    public void register_mPin(){

        String mPin = enter_mPin.getText().toString();
        String cmPin = cnfrm_mPin.getText().toString();

        // An empty first field is flagged before the second is checked, so only one red line
        // appears per tap when both are empty.
        if (TextUtils.isEmpty(enter_mPin.getText().toString())) {
            enter_mPin.setLineColor(getResources().getColor(R.color.red));
        } else if (TextUtils.isEmpty(cnfrm_mPin.getText().toString())) {
            cnfrm_mPin.setLineColor(getResources().getColor(R.color.red));
        } else {

            // Equal, non-empty strings are required; for example 1234 and 1243 give the mismatch
            // popup and turn both lines red.
            if (!mPin.equals(cmPin)) {
                MyApplication.aleartPopUp(ActivityUpdateMpin.this, "MPin not match!");
                enter_mPin.setLineColor(getResources().getColor(R.color.red));
                cnfrm_mPin.setLineColor(getResources().getColor(R.color.red));
            } else {
                WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityUpdateMpin.this);
                webServiceHandler.serviceListener = new WebServiceListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("responce", "" + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // getBoolean throws when status is missing or not a boolean; the catch
                            // below then prints the error and shows nothing.
                            if (jsonObject.getBoolean("status")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferenceUtility.getInstance().save("isLogin",true);
                                        SharedPreferenceUtility.getInstance().save("isLogin",true);

                                        Intent intent = new Intent(ActivityUpdateMpin.this, ActivityMpinLogin.class);
                                        Toast.makeText(ActivityUpdateMpin.this,
                                                jsonObject.optString("message"),
                                                Toast.LENGTH_SHORT).show();
                                        startActivity(intent);
                                        // finish removes this screen so that pressing back from
                                        // the login screen does not return here.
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
                        // The confirmed value is passed; after the equality check it is the same
                        // text as mPin.
                        webServiceHandler.postJSON("https://api-one.example/Admin/api/v1/mpin", addValus(cmPin));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * Step one: sends user_id and mobile as form fields. On status true it hides the number field,
     * shows the OTP field and advances the flags. Otherwise it shows the server's message in a
     * popup and the mobile step stays active.
     */
    public void chekMobileNo(){
        if(TextUtils.isEmpty(etMobileNo.getText().toString())){
            etMobileNo.setError("Enter Mobile No");
            etMobileNo.requestFocus();
        }else {

            String mobileNO = etMobileNo.getText().toString();

            FormBody.Builder builder = WebServiceHandler.createBuilder(
                    new String[]{"user_id","mobile"},
                    new String[]{userID,mobileNO});

            WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityUpdateMpin.this);
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(final String response) {

                    Log.e("responce","" + response);

                    try {
                        final JSONObject jsonObject = new JSONObject(response);

                        // The flags change inside the UI runnable together with the view swap, so
                        // the button never moves to the next step before its field is shown.
                        if (jsonObject.getBoolean("status")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    et_OTP.setVisibility(View.VISIBLE);
                                    etMobileNo.setVisibility(View.GONE);
                                    isMobile = false;
                                    isOTP = true;
                                }
                            });
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // optString gives an empty string when message is absent, so
                                    // the popup can be blank instead of failing.
                                    MyApplication.aleartPopUp(ActivityUpdateMpin.this,jsonObject.optString("message"));

                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            try {
                // chekOTP posts to this same endpoint, sending otp in place of mobile.
                webServiceHandler.postWithOutHeader("https://api-two.example/Admin/api/v1/update-mpin",builder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Step two: sends user_id and the entered OTP. On status true it hides both input fields,
     * shows layoutUpdateMpin and moves the flags past the OTP step. Otherwise it pops up the
     * server message and keeps the OTP step active for another try.
     */
    public void chekOTP(){
        if(TextUtils.isEmpty(et_OTP.getText().toString())){
            et_OTP.setError("Enter OTP");
            et_OTP.requestFocus();
        }else {

            String otp = et_OTP.getText().toString();

            FormBody.Builder builder = WebServiceHandler.createBuilder(
                    new String[]{"user_id","otp",},
                    new String[]{userID,otp});

            WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityUpdateMpin.this);
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(final String response) {

                    Log.e("responce","" + response);

                    try {
                        final JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.getBoolean("status")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    et_OTP.setVisibility(View.GONE);
                                    etMobileNo.setVisibility(View.GONE);
                                    // isMobile is already false at this point, so clearing isOTP
                                    // sends every later tap to updateMpin.
                                    isOTP = false;
                                    isMpin = true;
                                    layoutUpdateMpin.setVisibility(View.VISIBLE);
                                }
                            });
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    MyApplication.aleartPopUp(ActivityUpdateMpin.this,jsonObject.optString("message"));

                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            try {
                webServiceHandler.postWithOutHeader("https://api-two.example/Admin/api/v1/update-mpin",builder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Step three: checks that the two PinViews are filled and equal, then posts user_id and
     * update_mpin as form fields. Both status outcomes only show the server message. The flags
     * stay as they are, so another tap sends a new update.
     */
    public void updateMpin(){

        if (TextUtils.isEmpty(enter_mPin.getText().toString())) {
            enter_mPin.setLineColor(getResources().getColor(R.color.red));
        } else if (TextUtils.isEmpty(cnfrm_mPin.getText().toString())) {
            cnfrm_mPin.setLineColor(getResources().getColor(R.color.red));
        } else {

            String mPin = enter_mPin.getText().toString();
            String cmPin = cnfrm_mPin.getText().toString();


            if (!mPin.equals(cmPin)) {
                MyApplication.aleartPopUp(ActivityUpdateMpin.this, "MPin not match!");
                enter_mPin.setLineColor(getResources().getColor(R.color.red));
                cnfrm_mPin.setLineColor(getResources().getColor(R.color.red));
            } else {

                // Only the first entry is sent; the confirmation is used only for the local match
                // check.
                FormBody.Builder builder = WebServiceHandler.createBuilder(
                        new String[]{"user_id","update_mpin"},
                        new String[]{userID,mPin});

                WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityUpdateMpin.this);
                webServiceHandler.serviceListener = new WebServiceListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("responce","" + response);
                        try {
                            final JSONObject jsonObject = new JSONObject(response);

                            // Success and failure both show the same popup with the server's
                            // message; neither changes the flags or leaves the screen.
                            if (jsonObject.getBoolean("status")){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        MyApplication.aleartPopUp(ActivityUpdateMpin.this,jsonObject.optString("message"));

                                    }
                                });
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        MyApplication.aleartPopUp(ActivityUpdateMpin.this,jsonObject.optString("message"));
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                try {
                    webServiceHandler.postWithOutHeader("https://api-one.example/Admin/api/v1/update-mpin",builder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the JSON body for register_mPin and writes the one confirmed value under both mpin
     * and cmpin. For example, addValus("4321") gives user_id, mpin 4321 and cmpin 4321. A
     * JSONException from put is printed and the object built so far is still returned.
     */
    public String addValus(String mpin) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("user_id", userID);
            jsonObject.put("mpin", mpin);
            jsonObject.put("cmpin",mpin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
