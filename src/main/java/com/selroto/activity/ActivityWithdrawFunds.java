/*
 * Lets the user request a withdrawal from their wallet balance and shows the admin's mobile
 * number, taken from shared preferences, for sending transaction details. The typed amount is
 * checked on the device against the stored wallet balance and a floor of 1100. Only then is a JSON
 * request with user_id and amount posted. The response handler reports success through a popup and
 * a toast on the UI thread. A missing user id shows a log-out prompt instead of sending anything.
 */
package com.selroto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWithdrawFunds extends AppCompatActivity {

    private EditText etEnterWithdrawAmount;
    private Button btnSendWithdrawRequest;
    private ImageView imageLeft_arrow;
    private TextView tvAdminMobile,tvAdminNoteDetail;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_funds);

        // Read once with an empty default; withDrownFund responds to an empty value by asking the
        // user to log out.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        findByid();
        MyApplication.activity = this;

        // Both texts use the stored admin number, which is blank when it was never saved.
        tvAdminMobile.setText("  "+SharedPreferenceUtility.getInstance().get("admin_mobile", ""));
        tvAdminNoteDetail.setText("NOTE : Send details of transaction on whatsapp "+SharedPreferenceUtility.getInstance().get("admin_mobile", ""));

        btnSendWithdrawRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrownFund();
            }
        });

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /*
    FindViewById...
    * */
    private void findByid() {

        etEnterWithdrawAmount = findViewById(R.id.etEnterWithdrawAmount);
        btnSendWithdrawRequest = findViewById(R.id.btnSendWithdrawRequest);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        tvAdminMobile = findViewById(R.id.tvAdminMobile);
        tvAdminNoteDetail = findViewById(R.id.adminNoteDetail);
    }

    /*
     Validates the entered amount and sends the withdraw request
    * */
    public void withDrownFund(){

        if(etEnterWithdrawAmount.getText().toString().isEmpty()){
            etEnterWithdrawAmount.setError("Enter Amount");
            return;
        }

        // Integer.valueOf throws NumberFormatException for text that is not a whole number in int
        // range. An unsaved balance (the empty default), a decimal entry or an oversized entry
        // therefore ends the tap with an exception, not a popup.
        Integer walletAmount = Integer.valueOf(SharedPreferenceUtility.getInstance().get("wallet_amount", ""));
        Integer enteredAmount = Integer.valueOf(etEnterWithdrawAmount.getText().toString());

        Log.e("WalletAmount_", walletAmount+"_EnteredAmount_"+enteredAmount);

        // The balance check comes first. With a balance of 5000, entering 6000 gives the
        // insufficient message, 900 gives the minimum message, and 2000 goes on to the request.
        // With a balance of 800, entering 900 is reported as insufficient, not as below the
        // minimum.
        if (enteredAmount > walletAmount ){
            MyApplication.aleartPopUp(ActivityWithdrawFunds.this,"Sorry! Insufficient Balance");
        }else if (enteredAmount < 1100 ){
            MyApplication.aleartPopUp(ActivityWithdrawFunds.this,"Minimum Withdraw Amount is 1100 And Maximum Withdraw Amount is 100000");
        }else {
            Log.e("sdf","sdf");
            WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityWithdrawFunds.this);
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("WithDrownFund",""+response);

                        // Nothing is shown when status is false; only a true status reaches the
                        // success popup.
                        if (jsonObject.getBoolean("status")) {

                            final String msg = jsonObject.getString("message");
                            // This read requires data to hold at least one object with an amount.
                            // If it does not, the JSONException goes to the catch and neither the
                            // popup nor the toast appears.
                            jsonObject.getJSONArray("data").getJSONObject(0).getString("amount");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyApplication.aleartPopUp(ActivityWithdrawFunds.this, "Withdraw request send successfully to admin");
                                    Toast.makeText(ActivityWithdrawFunds.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            try {
                // This check runs after the amount validation, so the balance and minimum messages
                // can appear even for a user with no stored id.
                if(TextUtils.isEmpty(userID)){
                    MyApplication.aleartPopUpForLogOut(ActivityWithdrawFunds.this,"LogOut your app first !");
                }else {
                    // The raw text is sent, not the parsed number, so an entry like 01500 passes
                    // the checks as 1500 but is sent exactly as typed.
                    webServiceHandler.postJSON("https://api-one.example/Admin/api/v1/AddWithdrawl",addValues(userID,etEnterWithdrawAmount.getText().toString()));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns JSON text with user_id and amount as strings; a JSONException from put is printed
     * and the object built so far is returned.
     */
    public String addValues(String userID, String amount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);
            jsonObject.put("amount", amount);

            Log.e("values",jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
