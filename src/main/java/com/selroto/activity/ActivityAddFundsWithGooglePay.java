/*
 * Lets a logged-in user top up points by paying through a UPI app, then records the payment on the
 * server. On creation the activity reads the user id and admin number from shared preferences and
 * fetches a receiver UPI address for each payment option. Tapping an option calls pay, which
 * checks the typed amount, picks the receiver address and starts an EasyUpiPayment request with
 * this activity as its status listener. Only the success callback calls depositeFund, which posts
 * the stored transaction id, amount, receiver address and payment mode, then shows the server's
 * reply. The amount field, receiverVPA_ID, transactionId and paymentMode are state shared between
 * the click handlers, pay and that later upload.
 */
package com.selroto.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;
import com.shreyaspatil.EasyUpiPayment.EasyUpiPayment;
import com.shreyaspatil.EasyUpiPayment.listener.PaymentStatusListener;
import com.shreyaspatil.EasyUpiPayment.model.PaymentApp;
import com.shreyaspatil.EasyUpiPayment.model.TransactionDetails;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own PaymentStatusListener, so every outcome of a started UPI payment comes back
 * through the on* callbacks below.
 */
public class ActivityAddFundsWithGooglePay extends AppCompatActivity implements PaymentStatusListener {
    private EditText etEnterAmount;
    private Button btnAddAmountWithGooglepay, btnAddAmount;
    private ImageView imageLeft_arrow;
    /**
     * Rebuilt on every attempt that passes validation in pay, so only the latest request is kept.
     */
    private EasyUpiPayment mEasyUpiPayment;
    /**
     * transactionId is generated in pay and sent later by addValues, so the upload reports the id
     * of the most recent request that was started.
     */
    private String transactionId, transactionRefId, userID;
    /**
     * receiverVPA_ID starts empty, so pay refuses to start before an address is known; paymentMode
     * stays empty until an option is tapped.
     */
    private String receiverVPA_ID = "", adminMobileNo, paymentMode = "";
    private TextView txtMobileNo;
    private LinearLayout layoutPhonePay, layoutGooglePay, layoutBhimUpi, layoutPaytm, layoutAmzonPay, layoutOther;
    /**
     * One receiver address per payment option, filled from the admin UPI response; each stays null
     * until that response has been handled.
     */
    private String vpa_phonePay, vpa_googlePay, vpa_BHIM, vpa_paytm, vpa_amzonPay, vpa_other;

    /**
     * Wires views and listeners; getAdminUPI starts here so the receiver addresses can load while
     * the user is still typing an amount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_add_funds_with_googlepay);
        findByid();
        MyApplication.activity = this;
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        adminMobileNo = SharedPreferenceUtility.getInstance().get("admin_mobile", "");
        txtMobileNo.setText("After requesting a Add Points please contact this no " + adminMobileNo);
        getAdminUPI();
        // An empty field counts as 0 and so fails the range check. Both bounds are inclusive: 500
        // and 100000 open the chooser, while 499 shows the limits popup.
        btnAddAmount.setOnClickListener(view -> {
            Integer Amt = 0;
            if (!etEnterAmount.getText().toString().isEmpty()) {
                Amt = Integer.valueOf(etEnterAmount.getText().toString());
            }
            if (Amt < 500 || Amt > 100000) {
                MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, "Minimum Deposit Points is 500 And Maximum Deposit Points is 100000");
            } else {
                upi_Dialog();
            }
        });
        // paymentMode is assigned after pay returns; it is read only later, by addValues, when the
        // success callback calls depositeFund. Each option passes a method key that pay maps to a
        // default app.
        layoutPhonePay.setOnClickListener(view -> {
            pay("phone_pay", vpa_phonePay);
            paymentMode = "PhonePay";
        });
        layoutGooglePay.setOnClickListener(view -> {
            pay("google_pay", vpa_googlePay);
            paymentMode = "GooglePay";
        });
        layoutBhimUpi.setOnClickListener(view -> {
            pay("bhim_upi", vpa_BHIM);
            paymentMode = "BhimUPI";
        });
        layoutPaytm.setOnClickListener(view -> {
            pay("paytm", vpa_paytm);
            paymentMode = "paytm";
        });
        // The amazon_pay option exists only on this screen; upi_Dialog does not offer it.
        layoutAmzonPay.setOnClickListener(view -> {
            pay("amazon_pay", vpa_amzonPay);
            paymentMode = "AmazonePay";
        });
        layoutOther.setOnClickListener(view -> {
            pay("Other", vpa_other);
            paymentMode = "Other";
        });
        imageLeft_arrow.setOnClickListener(view -> onBackPressed());
    }

    private void findByid() {
        etEnterAmount = findViewById(R.id.etEnterAmount);
        btnAddAmountWithGooglepay = findViewById(R.id.btnAddAmountWithGooglepay);
        btnAddAmount = findViewById(R.id.btnAddAmount);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        txtMobileNo = findViewById(R.id.txtMobileNo);
        layoutPhonePay = findViewById(R.id.layoutPhonePay);
        layoutGooglePay = findViewById(R.id.layoutGooglePay);
        layoutBhimUpi = findViewById(R.id.layoutBhimUpi);
        layoutPaytm = findViewById(R.id.layoutPaytm);
        layoutAmzonPay = findViewById(R.id.layoutAmzonPay);
        layoutOther = findViewById(R.id.layoutOther);
    }

    /**
     * Sends the deposit record after a payment reports success. An empty amount only marks the
     * field with an error, and an empty user id shows the logout popup instead of posting. An
     * IOException from postJSON is only printed, so the user sees no message in that case.
     */
    public void depositeFund() {
        if (etEnterAmount.getText().toString().isEmpty()) {
            etEnterAmount.setError("Enter Amount");
        } else {
            Log.e("sdf", "sdf");
            WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityAddFundsWithGooglePay.this);
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("AddFund", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        boolean status = jsonObject.getBoolean("status");
                        // With status true the server's message is shown as is; otherwise the
                        // message, or an empty string if absent through optString, is prefixed and
                        // followed by the admin number.
                        String msg = status ? jsonObject.getString("message")
                                : "Points not added: " + jsonObject.optString("message") + "\nPlease contact " + adminMobileNo;
                        // The popup is posted with runOnUiThread so it shows on the main thread
                        // whichever thread delivers the response.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, "" + msg);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not JSON or lacks the status key ends up here and gets a
                        // generic message with the admin number.
                        runOnUiThread(() -> MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this,
                                "Points not added, please contact " + adminMobileNo));
                    }
                }
            };
            try {
                if (TextUtils.isEmpty(userID)) {
                    MyApplication.aleartPopUpForLogOut(this, "LogOut your app first !");
                } else {
                    webServiceHandler.postJSON("https://txn.example/demo1/Admin/api/v1/transaction-data", addValues(userID, etEnterAmount.getText().toString()));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the deposit body from fields set during pay: transactionId is whatever pay generated
     * last, and user name and mobile come from preferences, defaulting to empty strings. A
     * JSONException is only printed, and the object built so far is still returned.
     */
    public String addValues(String userID, String etAddAmount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("transaction_id", transactionId);
            jsonObject.put("amount", etAddAmount);
            jsonObject.put("user_id", userID);
            jsonObject.put("user_name", SharedPreferenceUtility.getInstance().get("username", ""));
            jsonObject.put("user_mobile_number", SharedPreferenceUtility.getInstance().get("mobile", ""));
            jsonObject.put("receiver_upi_id", receiverVPA_ID);
            jsonObject.put("payment_mode", paymentMode);
            // Sent as success because onTransactionSuccess is the caller of depositeFund here.
            jsonObject.put("transaction_status", "success");
            Log.e("values", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Checks run in order: empty field, amount range, receiver address. For example, an amount of
     * 750 with vpaID still null gives the not-loaded message, since TextUtils.isEmpty treats null
     * and the empty string alike.
     */
    private void pay(String paymentMathod, String vpaID) {
        Log.e("receiverVPA", "" + vpaID);
        // Stored before validation, so a rejected attempt still replaces the previous receiver
        // address.
        receiverVPA_ID = vpaID;
        Integer Amount = 0;
        if (!etEnterAmount.getText().toString().isEmpty()) {
            Amount = Integer.valueOf(etEnterAmount.getText().toString());
        }

        if (etEnterAmount.getText().toString().isEmpty()) {
            etEnterAmount.setError("Enter Amount");
        } else if (Amount < 500 || Amount > 100000) {
            MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, "Minimum Deposit Points is 500 And Maximum Deposit Points is 100000");
        } else if (TextUtils.isEmpty(receiverVPA_ID)) {
            MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, "UPI details are not loaded yet, please try again");
        } else {
            // Both ids take the current epoch milliseconds with different prefixes, so each
            // attempt that passes validation gets a new pair.
            transactionId = "TID" + System.currentTimeMillis();
            transactionRefId = "T_REF" + System.currentTimeMillis();
            // The amount text gets ".00" appended, so 750 becomes 750.00; the payee name comes
            // from the username preference, with a fallback when it is missing.
            mEasyUpiPayment = new EasyUpiPayment.Builder()
                    .with(this)
                    .setPayeeVpa(receiverVPA_ID)
                    .setPayeeName(SharedPreferenceUtility.getInstance().get("username", "userName"))
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setDescription("Add Amount For Bid")
                    .setAmount(etEnterAmount.getText().toString() + ".00")
                    .build();
            mEasyUpiPayment.setPaymentStatusListener(this);
            // At most one of these keys matches; the Other key matches none, so no default app is
            // set for it.
            if (paymentMathod.equals("phone_pay")) {
                mEasyUpiPayment.setDefaultPaymentApp(PaymentApp.PHONE_PE);
            }
            if (paymentMathod.equals("google_pay")) {
                mEasyUpiPayment.setDefaultPaymentApp(PaymentApp.GOOGLE_PAY);
            }
            if (paymentMathod.equals("bhim_upi")) {
                mEasyUpiPayment.setDefaultPaymentApp(PaymentApp.BHIM_UPI);
            }
            if (paymentMathod.equals("paytm")) {
                mEasyUpiPayment.setDefaultPaymentApp(PaymentApp.PAYTM);
            }
            if (paymentMathod.equals("amazon_pay")) {
                mEasyUpiPayment.setDefaultPaymentApp(PaymentApp.AMAZON_PAY);
            }
            // If the chosen app is not installed, the request stops here and onAppNotFound shows
            // its dialog.
            if (!mEasyUpiPayment.isDefaultAppExist()) {
                onAppNotFound();
                return;
            }
            mEasyUpiPayment.startPayment();
        }
    }

    /**
     * Only logs the returned details; the deposit upload is triggered from onTransactionSuccess,
     * not here.
     */
    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {

        String transID = transactionDetails.getTransactionId();
        String trans = transactionDetails.toString();
        Log.e("transationDetails_", "" + transID);
        Log.e("transationD_", "" + trans);
    }

    /**
     * The server record is made only on success; the submitted, failed and cancelled outcomes just
     * show dialogs.
     */
    @Override
    public void onTransactionSuccess() {
        // Payment Success
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        depositeFund();

    }

    @Override
    public void onTransactionSubmitted() {
        Toast.makeText(this, "Pending | Submitted", Toast.LENGTH_SHORT).show();
        MyApplication.alertDialog(this, "Pending | Submitted", "Transation Status!!");
    }

    @Override
    public void onTransactionFailed() {
        // Payment Failed
        MyApplication.alertDialog(this,
                "Opps! Something went wrong\n" +
                        " Either check your internet connection or try again latter",
                "Transaction Failed !!");
    }

    @Override
    public void onTransactionCancelled() {
        // Payment Cancelled by user

        MyApplication.alertDialog(this, "Transaction cancelled",
                "Transaction Cancelled !!");
    }

    @Override
    public void onAppNotFound() {
        Toast.makeText(this, "App Not Found", Toast.LENGTH_SHORT).show();
        MyApplication.alertDialog(this, "Please download Google Pay",
                "App Not Found !!");
    }

    /**
     * Fetches the admin's receiver addresses with a GET request. Nothing is stored when status is
     * false or the reply is not JSON, so the per-app addresses stay null and pay keeps showing its
     * not-loaded message.
     */
    public void getAdminUPI() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityAddFundsWithGooglePay.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("AdminUPI_", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optBoolean returns false for a missing key, so a reply without status counts
                    // as a failure.
                    boolean status = jsonObject.optBoolean("status");
                    if (status) {
                        // This general address is set outside the UI block, but pay overwrites
                        // receiverVPA_ID with the per-app address before it is used.
                        receiverVPA_ID = jsonObject.optString("upi");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // optString gives an empty string for a missing key, which pay
                                // rejects the same way as a null address.
                                vpa_phonePay = jsonObject.optString("phone_pay_upi");
                                vpa_googlePay = jsonObject.optString("google_pay_upi");
                                vpa_BHIM = jsonObject.optString("bhim_upi");
                                vpa_paytm = jsonObject.optString("paytm_upi");
                                vpa_amzonPay = jsonObject.optString("amazon_pay_upi");
                                vpa_other = jsonObject.optString("other_upi");

                                Log.e("allVpa =", vpa_phonePay + "_" +
                                        vpa_googlePay + "_" +
                                        vpa_BHIM + "_" +
                                        vpa_paytm + "_" +
                                        vpa_amzonPay + "_" +
                                        vpa_other + "_");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.get("https://backend.example/Admin/api/v1/get-upi");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the chooser opened by the Add Amount button after its range check. Its five options
     * each run the same pay call and paymentMode as the matching layout on the screen, and the
     * dialog closes only through the cancel icon.
     */
    public void upi_Dialog() {
        Dialog dialog = new Dialog(ActivityAddFundsWithGooglePay.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_upi_options);
        // A transparent window background leaves only the layout's own shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout layoutPhonePe = dialog.findViewById(R.id.layoutPhonePe);
        RelativeLayout layoutGooglePayy = dialog.findViewById(R.id.layoutGooglePayy);
        RelativeLayout layoutBhim = dialog.findViewById(R.id.layoutBhim);
        RelativeLayout layoutPaytm = dialog.findViewById(R.id.layoutPaytm);
        RelativeLayout layoutOtherUpi = dialog.findViewById(R.id.layoutOtherUpi);
        ImageView imgCancel = dialog.findViewById(R.id.imgCancel);

        layoutPhonePe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pay("phone_pay", vpa_phonePay);
                paymentMode = "PhonePay";
            }
        });
        layoutGooglePayy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay("google_pay", vpa_googlePay);
                paymentMode = "GooglePay";
            }
        });
        layoutBhim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay("bhim_upi", vpa_BHIM);
                paymentMode = "BhimUPI";
            }
        });
        layoutPaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay("paytm", vpa_paytm);
                paymentMode = "paytm";
            }
        });
        layoutOtherUpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay("Other", vpa_other);
                paymentMode = "Other";
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
