/*
 * Shows the markets fetched from the server in a list. It keeps the title and wallet TextViews in
 * static fields that other code can write, and swaps fragments into the container for a market's
 * game types, funds or profile. Fragments go on the back stack, and a back-stack listener hides
 * the list while any fragment is shown and restores the title when the stack empties. Menu items
 * are created with their index as id, and onOptionsItemSelected maps those ids to fragments,
 * screens, the mobile-number sheet or the log-out dialog.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.adapters.MarketsTypeAdapters;
import com.selroto.fragment.BottomDialogFragmentForSocialMobile;
import com.selroto.fragment.FragmentFunds;
import com.selroto.fragment.FragmentGameType;
import com.selroto.fragment.FragmentProfileDetails;
import com.selroto.models.MarketModel;
import com.selroto.utils.Constant;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: the markets list, the wallet and the title. A market tap shows its game types;
 * the options menu reaches the other screens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static so that fragments and other screens can write the title and the wallet.
     */
    public static TextView textview_title, tvWallet;
    private ListView listMarkets;
    /**
     * Filled only from the markets answer, on the UI thread. A tapped row's position indexes into
     * it, so it must hold what the adapter shows.
     */
    private ArrayList<MarketModel> arrayList = new ArrayList<>();
    /**
     * Each entry's index becomes its menu id and its order. The switch in onOptionsItemSelected
     * depends on this order, so inserting an entry shifts every later case.
     */
    private static final String[] MENU = {"Funds", "Profile Details", "Bid History", "How To Play",
            "Notice Board", "Transaction Details", "Change Password", "Update Mobile No", "Logout"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.activity = this;
        textview_title = findViewById(R.id.textview_title);
        tvWallet = findViewById(R.id.tvWallet);
        listMarkets = findViewById(R.id.listMarkets);
        textview_title.setText(R.string.app_name);

        listMarkets.setOnItemClickListener((parent, view, position, id) -> {
            MarketModel market = arrayList.get(position);
            // The chosen market is stored before its fragment opens, so later screens can read it
            // from preferences.
            SharedPreferenceUtility.getInstance().save(Constant.MarketId, market.getId());
            SharedPreferenceUtility.getInstance().save(Constant.MarketName, market.getName());
            Bundle bundle = new Bundle();
            bundle.putString("name", market.getName());
            FragmentGameType fragment = new FragmentGameType();
            fragment.setArguments(bundle);
            showFragment(fragment);
        });
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // A count of 0 means no fragment is stacked. The list comes back and the title returns
            // to the app name, undoing whatever a fragment wrote there.
            boolean home = getSupportFragmentManager().getBackStackEntryCount() == 0;
            listMarkets.setVisibility(home ? View.VISIBLE : View.GONE);
            if (home) {
                textview_title.setText(R.string.app_name);
            }
        });
        markets();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the wallet each time the screen comes forward, so a balance saved elsewhere
        // shows on return. With nothing stored it shows empty.
        tvWallet.setText(SharedPreferenceUtility.getInstance().get(Constant.walletAmount, ""));
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            textview_title.setText(R.string.app_name);
        }
    }

    /**
     * Because of replace plus addToBackStack, back pops the fragment and fires the listener above.
     * A second choice stacks another entry instead of clearing the first.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void markets() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        // Answers arrive on OkHttp's thread. Posting to the UI thread keeps arrayList and the list
        // view changed on one thread.
        webServiceHandler.serviceListener = response -> runOnUiThread(() -> {
            Log.e("markets", "" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("status")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Cleared before refilling, so the list shows only the latest answer's
                    // markets. An empty data array leaves an empty list with an adapter set.
                    arrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonMarket = jsonArray.getJSONObject(i);
                        MarketModel marketModel = new MarketModel();
                        // getString throws for any missing key. The catch only prints it, and no
                        // adapter is set for that answer.
                        marketModel.setId(jsonMarket.getString(Constant.MarketId));
                        marketModel.setName(jsonMarket.getString(Constant.MarketName));
                        marketModel.setOpen_at(jsonMarket.getString(Constant.OpenTime));
                        marketModel.setClose_at(jsonMarket.getString(Constant.CloseTime));
                        marketModel.setResult(jsonMarket.getString(Constant.BidResult));
                        marketModel.setMarketstatus(jsonMarket.getString("marketstatus"));
                        arrayList.add(marketModel);
                    }
                    listMarkets.setAdapter(new MarketsTypeAdapters(MainActivity.this, arrayList));
                } else {
                    MyApplication.aleartPopUp(MainActivity.this, jsonObject.optString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        try {
            webServiceHandler.get(Constant.Markets);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU.length; i++) {
            menu.add(Menu.NONE, i, i, MENU[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids are MENU indexes: 0 is Funds, 1 is Profile Details, and so on up to 8 for Logout.
        // Any other id goes to the default handling.
        switch (item.getItemId()) {
            case 0:
                showFragment(new FragmentFunds());
                return true;
            case 1:
                showFragment(new FragmentProfileDetails());
                return true;
            case 2:
                startActivity(new Intent(this, ActivityBidHistory.class));
                return true;
            case 3:
                startActivity(new Intent(this, ActivityHowToPlay.class));
                return true;
            case 4:
                startActivity(new Intent(this, ActivityNoticeBoard.class));
                return true;
            case 5:
                startActivity(new Intent(this, ActivityTransactionDetails.class));
                return true;
            case 6:
                startActivity(new Intent(this, ActivityResetPassword.class));
                return true;
            case 7:
                BottomDialogFragmentForSocialMobile.newInstance()
                        .show(getSupportFragmentManager(), BottomDialogFragmentForSocialMobile.TAG);
                return true;
            case 8:
                MyApplication.aleartPopUpForLogOut(this, "Do you want to logout?");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
