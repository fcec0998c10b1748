/*
 * Shows the logged-in user's bid history in a list. On creation the user id is read from
 * preferences, and BidHistory posts it to the server. Each entry in the reply's data array becomes
 * one BidHistoryModels, and the list is handed to a BidHistoryAdapters on the list view. An empty
 * user id shows a logout popup instead of sending a request.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.adapters.BidHistoryAdapters;
import com.selroto.models.BidHistoryModels;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBidHistory extends AppCompatActivity {
    private ListView list_bid_history;
    private BidHistoryAdapters bidHistoryAdapters;
    /**
     * Appended to and never cleared; BidHistory runs once per onCreate, so each instance of the
     * activity shows a single load.
     */
    private ArrayList<BidHistoryModels> arrayList = new ArrayList<>();
    private ImageView imageLeft_arrow;
    private String userID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_history);
        MyApplication.activity = this;
        userID = SharedPreferenceUtility.getInstance().get("user_id","");
        findById();
        BidHistory();
        // The back arrow starts MainActivity as a new screen rather than finishing this one.
        imageLeft_arrow.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityBidHistory.this,MainActivity.class);
            startActivity(intent);
        });
    }

    private void findById() {
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        list_bid_history = findViewById(R.id.list_bid_history);
    }
    private void BidHistory() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityBidHistory.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("bidHistoryRes",""+response);
                // Parsing and adapter setup both run inside runOnUiThread, so the list view is
                // touched only on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getBoolean("status");
                            if (status){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i <jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // getString throws when any of these keys is missing, which
                                    // ends the loop early. Entries already added stay in
                                    // arrayList, but no adapter is set, so nothing is shown.
                                    String marketType = jsonObject1.getString("market_type");
                                    String gameType = jsonObject1.getString("game_type");
                                    String bid = jsonObject1.getString("bid");
                                    String amount = jsonObject1.getString("point");
                                    String date = jsonObject1.getString("create_date");
                                    String bidDate = jsonObject1.getString("bid_date");
                                    String marketName = jsonObject1.getString("market_name");
                                    String bd_id = jsonObject1.getString("bd_id");
                                    String bidTokenID = jsonObject1.getString("token_id");
                                    // optInt gives 0 for a missing or non-numeric value, so these
                                    // flags read as 0 and win_amount as 0.
                                    int deletable = jsonObject1.optInt("is_deletable");
                                    int resultPublish = jsonObject1.optInt("is_result_publish");
                                    int is_wining = jsonObject1.optInt("is_wining");
                                    int win_amount = jsonObject1.optInt("win_amount");
                                    BidHistoryModels bidHistoryModels = new BidHistoryModels();
                                    bidHistoryModels.setMarketType(marketType);
                                    bidHistoryModels.setTvGameType(gameType);
                                    bidHistoryModels.setTvBid(bid);
                                    bidHistoryModels.setTvAmount(amount);
                                    bidHistoryModels.setTvDate(date);
                                    bidHistoryModels.setBidDate(bidDate);
                                    bidHistoryModels.setTvMarketName(marketName);
                                    bidHistoryModels.setIs_deletable(deletable);
                                    bidHistoryModels.setIs_result_publish(resultPublish);
                                    bidHistoryModels.setIs_wining(is_wining);
                                    bidHistoryModels.setWin_amount(win_amount);
                                    bidHistoryModels.setBd_id(bd_id);
                                    bidHistoryModels.setTokenID(bidTokenID);
                                    arrayList.add(bidHistoryModels);
                                }
                                // Created only after the loop; an empty data array gives an empty
                                // list and no popup.
                                bidHistoryAdapters = new BidHistoryAdapters(ActivityBidHistory.this,arrayList);
                                list_bid_history.setAdapter(bidHistoryAdapters);
                            }else {
                                // A false status is shown as no records, whatever message the
                                // server sent.
                                MyApplication.aleartPopUp(ActivityBidHistory.this,"No Record Found!!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        try {
            // An IOException from postJSON is only printed, so the user sees no message.
            if (TextUtils.isEmpty(userID)){
                MyApplication.aleartPopUpForLogOut(ActivityBidHistory.this,"LogOut your app first !");
            }else {
                webServiceHandler.postJSON("https://backend.example/Admin/api/v1/BidHistory",addValues(userID));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body holds only user_id, for example {"user_id":"42"}; a JSONException is printed and
     * the empty object is returned.
     */
    public String addValues(String userID) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("user_id",userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
