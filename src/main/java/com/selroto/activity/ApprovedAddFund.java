/*
 * Shows the user's approved fund additions as a list as soon as the screen opens. addFundHistory
 * posts the stored user id as JSON and turns each entry of the reply's data array into a
 * WithdrawHistoryModels row in the shared arrayList. It then builds a WithdrawHistoryAdapters over
 * that list on the UI thread. With no stored user id it asks the user to log out instead of
 * loading.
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

public class ApprovedAddFund extends AppCompatActivity {

    private ListView addFundHistoryList;
    ImageView imageLeft_arrow;
    private String userID;
    private WithdrawHistoryAdapters withdrawHistoryAdapters;
    /**
     * Filled by the response handler and handed to the adapter; addFundHistory clears it before
     * each request.
     */
    private ArrayList<WithdrawHistoryModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approved_add_fund);
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        // Views are bound before the fetch starts and before the back arrow gets its listener,
        // since both use these fields.
        findViewsID();
        addFundHistory();
        MyApplication.activity = this;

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
    public void findViewsID(){
        addFundHistoryList = findViewById(R.id.addFundHistoryList);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);

    }

    public void addFundHistory() {
        // Clearing before the request keeps a repeated call from adding rows on top of old ones.
        arrayList.clear();
        WebServiceHandler webServiceHandler = new WebServiceHandler(ApprovedAddFund.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                Log.e("withdrawResponce", response);

                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Each of the five fields is read with getString, which throws if its key
                        // is missing. One bad entry stops the loop, and no adapter is set even
                        // though the earlier rows were already added to arrayList.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            String userName = jsonObject1.getString("username");

                            String userAmount = jsonObject1.getString("amount");

                            // This local shadows the userID field and holds the entry's own
                            // user_id from the reply.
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
                        // The adapter is created only after the whole array is parsed, so the list
                        // appears in one step; an empty data array gives an empty list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                withdrawHistoryAdapters = new WithdrawHistoryAdapters(ApprovedAddFund.this, arrayList);
                                addFundHistoryList.setAdapter(withdrawHistoryAdapters);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // An empty stored id shows the log-out prompt, and the list stays empty because no
            // request is sent.
            if(TextUtils.isEmpty(userID)){
                MyApplication.aleartPopUpForLogOut(ApprovedAddFund.this,"LogOut your app first !");
            }else {
                webServiceHandler.postJSON("https://api-one.example/Admin/api/v1/ApprovedFundHistory",addValues(userID));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the request body as JSON text holding only user_id; a JSONException from put is
     * printed and the object built so far is returned.
     */
    public String addValues(String userid){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("user_id",userid);

            Log.e("values",jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
