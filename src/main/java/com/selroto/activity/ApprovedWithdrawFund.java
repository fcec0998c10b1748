/*
 * Shows the logged-in user's approved withdrawals in a list. onCreate reads the stored user id,
 * binds the list and the back arrow, and then calls withdrawHistory, which posts that id as JSON
 * through WebServiceHandler. The listener parses the reply's data array into WithdrawHistoryModels
 * held in arrayList, then gives that list to a new WithdrawHistoryAdapters on the UI thread. When
 * no id is stored, no request is sent and a log-out prompt is shown instead.
 */
package com.selroto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.adapters.WithdrawHistoryAdapters;
import com.selroto.models.WithdrawHistoryModels;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovedWithdrawFund extends AppCompatActivity {

    /**
     * Filled by the response listener and handed by reference to the adapter. withdrawHistory
     * clears it first so that a repeated call does not add to old rows.
     */
    private ArrayList<WithdrawHistoryModels> arrayList = new ArrayList<>();
    private String userID;
    private ListView approvedWithdrawList;
    private ImageView imageLeft_arrow;
    private WithdrawHistoryAdapters withdrawHistoryAdapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_fund);
        // Defaults to an empty string when no id is stored, and withdrawHistory treats that as not
        // logged in.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        // Views must be looked up before withdrawHistory runs, because its callback sets the
        // adapter on approvedWithdrawList, and before the click listener below uses
        // imageLeft_arrow.
        findViewsID();
        withdrawHistory();
        MyApplication.activity = this;
        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void findViewsID() {
        approvedWithdrawList = findViewById(R.id.approvedWithroawList);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
    }

    public void withdrawHistory() {
        arrayList.clear();
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String responce) {
                Log.e("withdrawResponce", responce);
                try {
                    JSONObject jsonObject = new JSONObject(responce);
                    // A false status leaves the list untouched, so no rows are shown. A missing
                    // key or a malformed body goes to the JSONException catch instead.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String userName = jsonObject1.getString("username");
                            String userAmount = jsonObject1.getString("amount");
                            // This local userID shadows the activity's field and only carries each
                            // row's user_id into its model.
                            String userID = jsonObject1.getString("user_id");
                            String status = jsonObject1.getString("status");
                            String date = jsonObject1.getString("create_date");

                            WithdrawHistoryModels withdrawHistoryModels = new WithdrawHistoryModels();
                            withdrawHistoryModels.setTvName(userName);
                            withdrawHistoryModels.setTvAmount(userAmount);
                            withdrawHistoryModels.setUserId(userID);
                            withdrawHistoryModels.setStatus(status);
                            withdrawHistoryModels.setDate(date);
                            arrayList.add(withdrawHistoryModels);
                        }

                        // The adapter is built and set through runOnUiThread because ListView
                        // changes must happen on the main thread, and WebServiceHandler decides
                        // which thread runs this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                withdrawHistoryAdapters = new WithdrawHistoryAdapters(ApprovedWithdrawFund.this, arrayList);
                                approvedWithdrawList.setAdapter(withdrawHistoryAdapters);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // An empty id means no stored login, so the user is asked to log out and no request is
            // made.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(this, "LogOut your app first !");
            } else {
                webServiceHandler.postJSON("https://backend.example/Admin/api/v1/ApprovedWithdrawlReport",
                        addValues(userID));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body, e.g. userid "42" gives {"user_id":"42"}. If put fails, the
     * JSONException is only printed and the empty object {} is returned.
     */
    public String addValues(String userid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userid);
            Log.e("values", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
