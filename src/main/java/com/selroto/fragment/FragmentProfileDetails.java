/*
 * Shows a profile screen with five tappable rows, each opening a dialog to edit one kind of
 * detail: a postal address, a bank account, or one of three wallet numbers (Paytm, googlePay,
 * PhonePay). Each dialog is prefilled from SharedPreferenceUtility. Its save button builds a
 * ten-key JSON body through addValues and posts it to one shared endpoint, and the account-type
 * string tells the five kinds apart. The response listener parses the reply and, only when
 * "status" is true, copies the fields under "data" back into preferences and closes the dialog, so
 * the next opening shows what the server echoed rather than what was typed. The user id is read
 * from preferences once when the view is built and gates every save, and onResume sets the
 * activity title.
 */
package com.selroto.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.activity.MainActivity;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose whole behaviour is wired in onCreateView: each row listener inflates its own
 * dialog layout, so no dialog views are held in fields between clicks.
 */
public class FragmentProfileDetails extends Fragment {

    /**
     * The five clickable rows of fragment_profile_details, looked up by findById and then given
     * the listeners that open each edit dialog.
     */
    private RelativeLayout AddAddressDetails;
    private RelativeLayout AddBankDetail;
    private RelativeLayout AddPaytemDetail;
    private RelativeLayout AddGoogePayDetail;
    private RelativeLayout AddPhonepeDetail;
    private Button btnAddress;
    private EditText etAddress;
    private EditText etCity;
    private EditText etPincode;
    /**
     * Read once in onCreateView and then captured by every save handler, so a login that happens
     * while this view exists is not seen until the view is rebuilt.
     */
    String userID;
    Dialog myDialog;
    Context context;


    /**
     * Inflates the layout, resolves the rows, loads the user id and attaches one listener per row;
     * each listener repeats the same sequence: prefill, show dialog, then post on save.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_details, container, false);
        // Must run before any setOnClickListener below, because the row fields are null until
        // findById assigns them.
        findById(view);
        // Falls back to an empty string when no id is stored, which is the case the save handlers
        // test with TextUtils.isEmpty before posting.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        Log.e("userID",userID);

        // ===========================){ Address Details Add  }(============================

        AddAddressDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Inflated with a null parent because the view is handed to the AlertDialog, which
                // supplies its own container.
                final View alertLayout = getActivity().getLayoutInflater().inflate(R.layout.add_address_details, null);
                final EditText address = alertLayout.findViewById(R.id.etAddress);
                final EditText city = alertLayout.findViewById(R.id.etCity);
                final EditText pincode = alertLayout.findViewById(R.id.etPincode);
                final Button add = alertLayout.findViewById(R.id.btnAddress);

                // Stored values come from earlier successful saves, which write these same keys in
                // the response handler below.
                String addr = SharedPreferenceUtility.getInstance().get("address", "");
                String cityy = SharedPreferenceUtility.getInstance().get("city", "");
                String pincodee = SharedPreferenceUtility.getInstance().get("pin_code", "");
                Log.e("_check_values_","_add_"+addr+"_city_"+cityy+"_pincode_"+pincodee);

                // An empty stored value leaves the field untouched, so the layout's own hint or
                // default text stays visible instead of an empty string being set.
                if (!addr.equals("")){
                    address.setText(addr);
                }
                if (!cityy.equals("")){
                    city.setText(cityy);
                }
                if (!pincodee.equals("")){
                    pincode.setText(pincodee);
                }

                // The dialog is built and shown before the save listener is attached; the listener
                // holds the final dialog reference so a successful response can dismiss it.
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setView(alertLayout);
                final AlertDialog dialog = alert.create();
                dialog.show();

                // Text is read when the button is pressed, not when the dialog opens, so edits
                // made in the dialog are what gets sent.
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These three go into the last three slots of addValues.
                        String addressText = address.getText().toString();

                        String cityText = city.getText().toString();

                        String pinCodeText = pincode.getText().toString();

                        // A new handler per click, with its listener set before postJSON is
                        // called, so the reply to this request is routed to this dialog's
                        // callback.
                        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
                        // Parses the reply as JSON; a body that is not JSON or lacks "status" ends
                        // in the JSONException catch, which only logs, and the dialog stays open.
                        webServiceHandler.serviceListener = new WebServiceListener() {
                            @Override
                            public void onResponse(String response) {

                                Log.e("AC_Detail",""+response);

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean Status = jsonObject.getBoolean("status");

                                    // A false status leaves preferences and the dialog as they
                                    // were, so the user can correct the fields and press save
                                    // again.
                                    if (Status){

                                        // Values are taken from the server's "data" object, not
                                        // from the EditTexts, so what the dialog shows next time
                                        // is the server's copy; if "data" lacks any of these keys,
                                        // getString throws and nothing after it is saved.
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        String address = jsonObject1.getString("address");
                                        String city = jsonObject1.getString("city");
                                        String pinCode = jsonObject1.getString("pin_code");

                                        // Saves under the same keys the prefill step reads, which
                                        // is how the address dialog is repopulated on its next
                                        // opening.
                                        SharedPreferenceUtility.getInstance().save("address",address);
                                        SharedPreferenceUtility.getInstance().save("city",city);
                                        SharedPreferenceUtility.getInstance().save("pin_code",pinCode);
                                        Log.e("_check_values_1","_add_"+address+"_city_"+city+"_pincode_"+pinCode);

                                        // Dismissal happens only after all three values are saved,
                                        // so a closed dialog means preferences were updated.
                                        dialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        try {
                            // With no stored user id, the request is not sent at all; the user
                            // gets the log-out prompt and the dialog stays open.
                            if (TextUtils.isEmpty(userID)){
                                MyApplication.aleartPopUpForLogOut(getActivity(),"LogOut your app first !");
                            }else {
                                // Account type "Address" with the number and all four bank slots
                                // empty; for example, address "12 Main St", city "Pune" and pin
                                // "411001" give a body whose only non-empty values are user_id,
                                // account_type, address, city and pin_code.
                                webServiceHandler.postJSON("https://backend.example/Admin/api/v1/AddAccountNumber", addValues(userID,"Address","",
                                        "","","","",
                                        addressText,cityText,pinCodeText));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });

                }
        });

        // ===========================){ Bank Details Add  }(============================

        AddBankDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Same pattern as the address dialog, but with four bank fields and the bank
                // layout.
                final View alertLayout = getActivity().getLayoutInflater().inflate(R.layout.add_bank_details, null);
                final EditText account_no = alertLayout.findViewById(R.id.etAccount_No);
                final EditText bank_name = alertLayout.findViewById(R.id.etBankName);
                final EditText IFSC_code = alertLayout.findViewById(R.id.etIFSC_Code);
                final EditText account_holder_name = alertLayout.findViewById(R.id.etAccount_Holder_Name);
                final Button btnBankDetails = alertLayout.findViewById(R.id.btnBankDetails);

                // The account number is stored under "account_num", while the server returns it as
                // "account_no"; the response handler maps one to the other.
                String acNO = SharedPreferenceUtility.getInstance().get("account_num", "");
                String bankName = SharedPreferenceUtility.getInstance().get("bank_name", "");
                String IfscCODE = SharedPreferenceUtility.getInstance().get("ifsc_code", "");
                String acHoldName = SharedPreferenceUtility.getInstance().get("ac_holder_name", "");


                Log.e("_check_values_1","_acNo_"+acNO+"_bankName_"+bankName+"_IfscCode_"+IfscCODE+"_acHolderName_"+acHoldName);
                // Each of the four fields is prefilled independently, so a partly stored record
                // fills only the fields that have values.
                if (!acNO.equals("")){
                    account_no.setText(acNO);
                }
                if (!bankName.equals("")){
                    bank_name.setText(bankName);
                }
                if (!IfscCODE.equals("")){
                    IFSC_code.setText(IfscCODE);
                }
                if (!acHoldName.equals("")){
                    account_holder_name.setText(acHoldName);
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setView(alertLayout);
                final AlertDialog dialog = alert.create();
                dialog.show();

                // All four values are read together at press time and sent in one request; no
                // field is checked for emptiness before posting.
                btnBankDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String accountNo = account_no.getText().toString();
                        String BankName = bank_name.getText().toString();
                        String IFSCCode = IFSC_code.getText().toString();
                        String AccountHolderName = account_holder_name.getText().toString();

                        // Fresh handler and listener per press, matching the address flow, so
                        // overlapping presses each get their own callback.
                        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
                        webServiceHandler.serviceListener = new WebServiceListener() {
                            @Override
                            public void onResponse(String response) {

                                Log.e("AC_Detail",""+response);

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean Status = jsonObject.getBoolean("status");

                                    // On success all four bank values are written before the
                                    // dialog closes; a missing key in "data" stops the sequence at
                                    // that getString and skips dismiss.
                                    if (Status){
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        String bankAcNo = jsonObject1.getString("account_no");
                                        String bankName = jsonObject1.getString("bank_name");
                                        String ifscCode = jsonObject1.getString("ifsc_code");
                                        String acHolderName = jsonObject1.getString("ac_holder_name");

                                        // The response key "account_no" is saved under the
                                        // preference key "account_num", the key the prefill step
                                        // above reads.
                                        SharedPreferenceUtility.getInstance().save("account_num",bankAcNo);
                                        SharedPreferenceUtility.getInstance().save("bank_name",bankName);
                                        SharedPreferenceUtility.getInstance().save("ifsc_code",ifscCode);
                                        SharedPreferenceUtility.getInstance().save("ac_holder_name",acHolderName);
                                        Log.e("_check_values_2","_acNo_"+bankAcNo+"_bankName_"+bankName+"_IfscCode_"+ifscCode+"_acHolderName_"+acHolderName);

                                        // Reached only after all four saves, so the next opening
                                        // of this dialog shows the server's copy of every field.
                                        dialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        try {
                            if (TextUtils.isEmpty(userID)){
                                MyApplication.aleartPopUpForLogOut(getActivity(),"LogOut your app first !");
                            }else {
                                // Account type "Bank" fills the four bank slots and leaves number,
                                // address, city and pin_code empty.
                                webServiceHandler.postJSON("https://backend.example/Admin/api/v1/AddAccountNumber", addValues(userID,"Bank","",
                                        accountNo,BankName,IFSCCode,AccountHolderName,
                                        "","",""));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        // ===========================){ Paytm Details Add  }(============================

        AddPaytemDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Paytm dialog with one number field.
                final View alertLayout = getActivity().getLayoutInflater().inflate(R.layout.add_paytm_no, null);
                // The Paytm flow has a single input, which becomes the "number" slot of addValues.
                final EditText paytm = alertLayout.findViewById(R.id.etPaytm);
                final Button btnAddPaytm = alertLayout.findViewById(R.id.btnAddPaytm);

                // Prefilled from "paytm_no", the key the success branch below writes.
                String PAYTMNO = SharedPreferenceUtility.getInstance().get("paytm_no", "");
                if (!PAYTMNO.equals("")){
                    paytm.setText(PAYTMNO);
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setView(alertLayout);
                final AlertDialog dialog = alert.create();
                dialog.show();

                btnAddPaytm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at press time and shadowed inside onResponse by the server's value
                        // of the same name.
                        String paytmNo = paytm.getText().toString();

                        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
                        webServiceHandler.serviceListener = new WebServiceListener() {
                            @Override
                            public void onResponse(String response) {

                                Log.e("AC_Detail",""+response);

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean Status = jsonObject.getBoolean("status");

                                    if (Status){
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        // The server returns the wallet number under the generic
                                        // key "number", the same key used for the googlePay and
                                        // PhonePay replies; the preference key chosen below is
                                        // what keeps them apart.
                                        String paytmNo = jsonObject1.getString("number");

                                        SharedPreferenceUtility.getInstance().save("paytm_no",paytmNo);

                                        dialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        try {
                            if (TextUtils.isEmpty(userID)){
                                MyApplication.aleartPopUpForLogOut(getActivity(),"LogOut your app first !");
                            }else {
                                // Account type "Paytm" puts the typed value in the "number" slot
                                // and sends every other detail slot as an empty string.
                                webServiceHandler.postJSON("https://backend.example/Admin/api/v1/AddAccountNumber", addValues(userID,"Paytm",paytmNo,
                                        "","","","",
                                        "","",""));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

        // ===========================){ Google Pay Details Add  }(============================

        AddGoogePayDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final View alertLayout = getActivity().getLayoutInflater().inflate(R.layout.add_google_pay_no, null);
                // The googlePay dialog follows the Paytm flow with its own layout and the
                // "google_pay" preference key.
                final EditText tezNo = alertLayout.findViewById(R.id.etTezNo);

                final Button details = alertLayout.findViewById(R.id.btnAddTezNo);
                // An empty result means no number was saved before, and the field keeps its layout
                // default.
                String addGOOGLEpay = SharedPreferenceUtility.getInstance().get("google_pay", "");
                Log.e("googlePay1",addGOOGLEpay);

                if (!addGOOGLEpay.equals("")){
                    tezNo.setText(addGOOGLEpay);
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setView(alertLayout);
                final AlertDialog dialog = alert.create();
                dialog.show();

                details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Read when save is pressed, so the value sent is whatever is in the field
                        // at that moment.
                        String tezzNo = tezNo.getText().toString();

                        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
                        webServiceHandler.serviceListener = new WebServiceListener() {
                            @Override
                            public void onResponse(String response) {

                                Log.e("AC_Detail",""+response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean Status = jsonObject.getBoolean("status");

                                    if (Status){
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        // Reads "data.number"; on success it replaces whatever was
                                        // stored under "google_pay", so only the latest saved
                                        // number is kept.
                                        String googlePayNo = jsonObject1.getString("number");

                                        SharedPreferenceUtility.getInstance().save("google_pay",googlePayNo);
                                        Log.e("googlePay2",""+googlePayNo);
                                        dialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        try {
                            if (TextUtils.isEmpty(userID)){
                                MyApplication.aleartPopUpForLogOut(getActivity(),"LogOut your app first !");
                            }else {
                                // Account type "googlePay" with the typed value as "number"; the
                                // type string is sent exactly as written, including its casing.
                                webServiceHandler.postJSON("https://backend.example/Admin/api/v1/AddAccountNumber", addValues(userID,"googlePay",tezzNo,
                                        "","","","",
                                        "","",""));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // ===========================){ Phone pay no add  }(============================

        AddPhonepeDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final View alertLayout = getActivity().getLayoutInflater().inflate(R.layout.add_phonepe_no, null);
                // The PhonePay dialog mirrors the other single-number flows with its own layout
                // and the "phone_pay" preference key.
                final EditText Phonepe = alertLayout.findViewById(R.id.etPhonepeNo);
                final Button details = alertLayout.findViewById(R.id.btnPhonepeNo);

                // Prefill reads the same "phone_pay" key that the success branch writes.
                String addPHONEpay = SharedPreferenceUtility.getInstance().get("phone_pay", "");
                if (!addPHONEpay.equals("")){
                    Phonepe.setText(addPHONEpay);
                }
                Log.e("phnPayDetail","_phnPayNo_"+addPHONEpay);

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setView(alertLayout);
                final AlertDialog dialog = alert.create();
                dialog.show();

                details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed number is taken at press time; the server's reply, not this
                        // value, is what gets stored.
                        String phonePeNo = Phonepe.getText().toString();

                        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
                        webServiceHandler.serviceListener = new WebServiceListener() {
                            @Override
                            public void onResponse(String response) {

                                Log.e("AC_Detail",""+response);

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean Status = jsonObject.getBoolean("status");

                                    if (Status){
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        // Read from "data.number" and saved under "phone_pay".
                                        String phonePeNo = jsonObject1.getString("number");
                                        SharedPreferenceUtility.getInstance().save("phone_pay",phonePeNo);
                                        Log.e("phnPayDetail1","_phnPayNo_"+phonePeNo);

                                        dialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        try {
                            if (TextUtils.isEmpty(userID)){
                                MyApplication.aleartPopUpForLogOut(getActivity(),"LogOut your app first !");
                            }else {
                                // Account type "PhonePay" with the typed value in the "number"
                                // slot and the other seven detail slots empty.
                                webServiceHandler.postJSON("https://backend.example/Admin/api/v1/AddAccountNumber", addValues(userID,"PhonePay",phonePeNo,
                                        "","","","",
                                        "","",""));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // The returned view already has all five row listeners attached; no dialog exists until a
        // row is tapped.
        return view;
    }

    public String addValuesAddress(String userId,String accoutnType,String number, String accountNo, String bankName,
                                   String ifscCode, String acHolderName,String address,String city, String pinCode){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",userId);
            jsonObject.put("account_type",accoutnType);
            jsonObject.put("number",number);
            jsonObject.put("account_no",accountNo);
            jsonObject.put("bank_name",bankName);
            jsonObject.put("ifsc_code",ifscCode);
            jsonObject.put("ac_holder_name",acHolderName);
            jsonObject.put("address",address);
            jsonObject.put("city",city);
            jsonObject.put("pin_code",pinCode);

            Log.e("values",""+jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Builds the request body used by every save handler: all ten keys are always present, and
     * unused ones carry empty strings, so each request has the same shape whatever the account
     * type.
     */
    public String addValues(String userId,String accoutnType,String number, String accountNo, String bankName,
                                       String ifscCode, String acHolderName,String address,String city, String pinCode){

        JSONObject jsonObject = new JSONObject();
        try {
            // Keys are fixed literals and values are the caller's strings in parameter order, so
            // callers must keep argument positions exact; swapping city and pin code, for example,
            // would send each under the other's key.
            jsonObject.put("user_id",userId);
            jsonObject.put("account_type",accoutnType);
            // "number" holds the wallet number for the single-number types and is empty for
            // Address and Bank.
            jsonObject.put("number",number);
            jsonObject.put("account_no",accountNo);
            jsonObject.put("bank_name",bankName);
            jsonObject.put("ifsc_code",ifscCode);
            jsonObject.put("ac_holder_name",acHolderName);
            // The last three slots are filled only by the Address flow; every other caller passes
            // empty strings here.
            jsonObject.put("address",address);
            jsonObject.put("city",city);
            jsonObject.put("pin_code",pinCode);

            Log.e("values",""+jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns the serialized object, including any keys put before a JSONException if one is
        // thrown.
        return jsonObject.toString();
    }

    public String addValuesPaytmNo(String userId,String accoutnType,String number, String accountNo, String bankName,
                            String ifscCode, String acHolderName,String address,String city, String pinCode){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",userId);
            jsonObject.put("account_type",accoutnType);
            jsonObject.put("number",number);
            jsonObject.put("account_no",accountNo);
            jsonObject.put("bank_name",bankName);
            jsonObject.put("ifsc_code",ifscCode);
            jsonObject.put("ac_holder_name",acHolderName);
            jsonObject.put("address",address);
            jsonObject.put("city",city);
            jsonObject.put("pin_code",pinCode);

            Log.e("values",""+jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public String addValuesTezz(String userId,String accoutnType,String number, String accountNo, String bankName,
                                   String ifscCode, String acHolderName,String address,String city, String pinCode){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",userId);
            jsonObject.put("account_type",accoutnType);
            jsonObject.put("number",number);
            jsonObject.put("account_no",accountNo);
            jsonObject.put("bank_name",bankName);
            jsonObject.put("ifsc_code",ifscCode);
            jsonObject.put("ac_holder_name",acHolderName);
            jsonObject.put("address",address);
            jsonObject.put("city",city);
            jsonObject.put("pin_code",pinCode);

            Log.e("values",""+jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public String addValuesPhonePay(String userId,String accoutnType,String number, String accountNo, String bankName,
                                   String ifscCode, String acHolderName,String address,String city, String pinCode){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",userId);
            jsonObject.put("account_type",accoutnType);
            jsonObject.put("number",number);
            jsonObject.put("account_no",accountNo);
            jsonObject.put("bank_name",bankName);
            jsonObject.put("ifsc_code",ifscCode);
            jsonObject.put("ac_holder_name",acHolderName);
            jsonObject.put("address",address);
            jsonObject.put("city",city);
            jsonObject.put("pin_code",pinCode);

            Log.e("values",""+jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    private Context getBaseContext() {
        return null;
    }

    /**
     * Resolves the five row views from the inflated layout; onCreateView calls it before attaching
     * any listener.
     */
    private void findById(View view) {
        AddAddressDetails = view.findViewById(R.id.AddAddressDetails);
        AddBankDetail = view.findViewById(R.id.AddBankDetail);
        AddPaytemDetail = view.findViewById(R.id.AddPaytemDetail);
        AddGoogePayDetail = view.findViewById(R.id.AddGoogePayDetail);
        AddPhonepeDetail = view.findViewById(R.id.AddPhonepeDetail);
    }

    /**
     * Runs each time the fragment becomes visible again, so the title is reset even after another
     * screen has changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Writes through a static TextView on MainActivity, so the title updates only while
        // MainActivity has that field set.
        MainActivity.textview_title.setText("Profile Details");
    }
}
