/*
 * Bottom sheet that updates the user's mobile number in two steps driven by one button. A first
 * press posts user_id and number; when the reply carries status true, the callback sets clickOnOtp
 * so the next press posts user_id, number and otp instead. A true status on that second reply
 * shows the server's message and closes the sheet. clickOnOtp is the only state shared between the
 * network callbacks and the click listener, so the steps must happen in that order.
 */
package com.selroto.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selroto.R;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet that sends the entered mobile number, together with the stored user_id, to the
 * otp-number endpoint, then the same with the OTP received for it, to confirm the change.
 */
public class BottomDialogFragmentForSocialMobile extends BottomSheetDialogFragment {
    public static final String TAG = "ActionBottomDialog";
    private Context mContext;
    private Button btnUpdate;
    private EditText etMobileNo,etOtp;
    /**
     * Chooses what the button sends: false means request an OTP, true means confirm one. Every
     * first-step reply overwrites it, so a reply with status false or missing sends the button
     * back to the first step.
     */
    private boolean clickOnOtp;

    public static BottomDialogFragmentForSocialMobile newInstance() {
        return new BottomDialogFragmentForSocialMobile();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_social_mobile_no, container, false);
        btnUpdate = view.findViewById(R.id.btnUpdate);
        etMobileNo = view.findViewById(R.id.etMobileNo);
        etOtp = view.findViewById(R.id.etOtp);
        // The same button serves both steps. Which request it sends depends only on clickOnOtp at
        // the moment of the press.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickOnOtp) {
                    updateMobile();
                } else {
                    confirmOTP();
                }
            }
        });
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * An empty number field shows an error on that field and sends nothing. Otherwise user_id
     * comes from shared preferences and falls back to the empty string when none is stored.
     */
    public void updateMobile() {
        if (TextUtils.isEmpty(etMobileNo.getText().toString())) {
            etMobileNo.setError("Please enter valid 10 digit phone number");
            etMobileNo.requestFocus();

        } else {
            // createBuilder pairs keys with values by position, so the two arrays must stay the
            // same length and in the same order.
            FormBody.Builder formBuilder = WebServiceHandler.createBuilder(new String[]{"user_id", "number"}, new String[]{SharedPreferenceUtility.getInstance().get("user_id",""), etMobileNo.getText().toString()});
            WebServiceHandler service = new WebServiceHandler(getActivity());
            service.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String responseBody) {
                    Log.e("updateMobileNo__",  "" + responseBody);

                    try {
                        // optBoolean gives false for a missing or non-boolean status. A body that
                        // is not JSON throws before the assignment, leaving clickOnOtp as it was.
                        clickOnOtp = new JSONObject(responseBody).optBoolean("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            };
            // A failed post is only printed. The user sees no message and the button stays on the
            // first step.
            try {
                service.postWithOutHeader("https://api.example/Admin/api/v1/otp-number", formBuilder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Only the number field is checked here. The OTP field is sent as typed, even when empty.
     */
    public void confirmOTP() {
        if (TextUtils.isEmpty(etMobileNo.getText().toString())) {
            etMobileNo.setError("Please enter valid 10 digit phone number");
            etMobileNo.requestFocus();

        } else {
            // Posts to the same URL as updateMobile, with otp added as a third field.
            FormBody.Builder formBuilder = WebServiceHandler.createBuilder(new String[]{"user_id", "number", "otp"}, new String[]{SharedPreferenceUtility.getInstance().get("user_id",""),  etMobileNo.getText().toString(), etOtp.getText().toString()});
            WebServiceHandler service = new WebServiceHandler(getActivity());
            service.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String responseBody) {
                    try {
                        final JSONObject jsonObject = new JSONObject(responseBody);
                        boolean status = jsonObject.optBoolean("status");
                        // optBoolean returns false when status is missing. Only an explicit true
                        // shows the message and closes the sheet.
                        // A sheet dismissed while the request was pending has no activity left.
                        final Activity activity = getActivity();
                        if (status && activity != null) {
                            // Toast and dismiss touch the UI, so they run on the UI thread through
                            // the activity captured above.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                    dismiss();
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            };
            try {
                service.postWithOutHeader("https://api.example/Admin/api/v1/otp-number", formBuilder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
