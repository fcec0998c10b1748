/*
 * Shows a grid of thirteen game tiles for one market; each tap opens one of three betting screens
 * with the market name, a game label and a clickFrom tag. When the view is built, the shared list
 * of game types is cleared and refilled from the game-type service. The first seven tiles take
 * their label from that list by position, and the other six send a fixed label. On each resume the
 * fragment shows the saved wallet amount, asks the server for a fresh amount for the stored user
 * id, and writes the market name into the host activity's title.
 */
package com.selroto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.activity.ActivityFullAndHalfsangam;
import com.selroto.activity.MainActivity;
import com.selroto.models.GameTypeModels;
import com.selroto.utils.Constant;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentGameType extends Fragment {

    private ImageView Single,Jodi,SinglePatti,DoublePatti,TriplePatti,imgHalfSangam,imgFullSangam,imgFamilyJodi,
            imgRedBrecket,imgSpDpTp,imgEvenOdd,imgSpCr,imgFamilyPana;
    private TextView txtSingle,txtJodi,txtSinglePatti,txtDoublePatti,txtTripalPatti,txtHalfSangam,txtFullSangam,
            txtFamilyJodi,txtRedBrecket,txtSpDpTp,txtEvenOdd,txtSpCr,txtFamilyPana;

    private String  marketName;
    /**
     * Static, so every instance of this fragment shares one list. It is cleared at the start of
     * onCreateView, filled in server order by gameType's response handler, and read at positions 0
     * to 6 by the first seven tile handlers.
     */
    public static ArrayList<GameTypeModels> arrayList = new ArrayList<>();
    private String userID;
    /**
     * Wallet amount as text, loaded from preferences and replaced by the server's value in
     * getUpdatedAmount.
     */
    private String amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_type, container, false);
        // Cleared before gameType starts its request, so the response appends to an empty list.
        // Without this, a second view creation would keep the old entries at positions 0 to 6 and
        // put the new ones after them.
        arrayList.clear();

        amount = SharedPreferenceUtility.getInstance().get("wallet_amount","");

        findById(view);
        // Only starts the request. The list fills when the response handler runs, so the first
        // seven tiles depend on that response having arrived.
        gameType();

        // Read here so it is set before onResume, which runs after onCreateView and needs it to
        // choose between the wallet request and the logout prompt.
        userID = SharedPreferenceUtility.getInstance().get("user_id","");

        gredientTextColor(txtSingle,"SINGLE");
        gredientTextColor(txtJodi,"JODI");
        gredientTextColor(txtSinglePatti,"SINGLE JODI");
        gredientTextColor(txtDoublePatti,"DOUBLE PATTI");
        gredientTextColor(txtTripalPatti,"TRIPLE PATTI");
        gredientTextColor(txtHalfSangam,"HALF SANGAM");
        gredientTextColor(txtFullSangam,"FULL SANGAM");
        gredientTextColor(txtFamilyJodi,"FAMILY JODI");
        gredientTextColor(txtRedBrecket,"RED BRECKET");
        gredientTextColor(txtSpDpTp,"SP DP TP");
        gredientTextColor(txtEvenOdd,"EVEN ODD");
        gredientTextColor(txtSpCr,"SP,CR");
        gredientTextColor(txtFamilyPana,"Family Pana");

        // getArguments() must be non-null here, so the fragment has to be created with a bundle.
        // The name goes into the tile intents and into the title set in onResume.
        marketName = getArguments().getString("name");

        Log.e("dbcchxjcb",""+marketName);

        Single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 of the server list. get throws IndexOutOfBoundsException if the tile
                // is tapped before the game-type response has filled the list. The handlers for
                // positions 1 to 6 below work the same way, so the order of the server's data
                // array decides which label each tile sends.
                String name = arrayList.get(0).getName();

                // clickFrom tells the opened screen which tile started it, alongside the label
                // that came from the server.
                Intent intent = new Intent(getActivity(), ActivityPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "single");
                startActivity(intent);
            }
        });
        Jodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = arrayList.get(1).getName();
                Intent intent = new Intent(getActivity(), ActivityPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "jodi");
                startActivity(intent);
            }
        });
        SinglePatti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = arrayList.get(2).getName();
                Intent intent = new Intent(getActivity(), ActivityPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("clickFrom", "singlePatti");
                startActivity(intent);
            }
        });
        DoublePatti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = arrayList.get(3).getName();
                Log.e("sfdsdf",""+name);
                Intent intent = new Intent(getActivity(), ActivityPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "doublePatti");
                startActivity(intent);
            }
        });
        TriplePatti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = arrayList.get(4).getName();
                Intent intent = new Intent(getActivity(), ActivityPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "triplePatti");
                startActivity(intent);
            }
        });
        imgHalfSangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = arrayList.get(5).getName();
                // The two sangam tiles open their own screen but still take a label from the list,
                // at positions 5 and 6.
                Intent intent = new Intent(getActivity(), ActivityFullAndHalfsangam.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "halfSangam");
                startActivity(intent);
            }
        });
        imgFullSangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = arrayList.get(6).getName();
                Intent intent = new Intent(getActivity(), ActivityFullAndHalfsangam.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "fullSangam");
                startActivity(intent);
            }
        });
        imgSpDpTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remaining six tiles send a fixed gameType label instead of a list entry, so
                // they work before the game-type response arrives. All six open the same screen
                // and differ only in the label and the clickFrom tag.
                Intent intent = new Intent(getActivity(), ActivityRedboxPoints.class);
                intent.putExtra("gameType", "SP DP TP");
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "spdptp");
                startActivity(intent);
            }
        });
        imgFamilyJodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityRedboxPoints.class);
                intent.putExtra("gameType", "Family Jodi");
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "redBox");
                startActivity(intent);
            }
        });
        imgRedBrecket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityRedboxPoints.class);
                intent.putExtra("gameType", "Red Bracket");
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "redBracket");
                startActivity(intent);
            }
        });
        imgEvenOdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityRedboxPoints.class);
                intent.putExtra("gameType", "Odd Even");
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "EvenOdd");
                startActivity(intent);
            }
        });
        imgSpCr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityRedboxPoints.class);
                intent.putExtra("gameType", "CR SR");
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "SrCr");
                startActivity(intent);
            }
        });
        imgFamilyPana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityRedboxPoints.class);
                intent.putExtra("gameType", "Family Pana");
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "familyPana");
                startActivity(intent);
            }
        });


        String myTime = "11:20 AM";
        String endTime = "11:10 AM";


        // Both times are literals, so this call always takes the same branch and only writes a log
        // line.
        checkTimings(myTime,endTime);

        return view;
    }

    /* Logs whether the first time comes before the second one */
    public void checkTimings(String time, String endtime) {
        // The pattern has no AM/PM field. parse(String) reads from the start and need not consume
        // the whole text, so "11:20 AM" is read as 11:20 and the suffix is ignored.
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        try {
            Date date1 = sdf.parse(time);
            Date date2 = sdf.parse(endtime);

            // Both parsed dates fall on the same default day, so only the clock values are
            // compared. For 11:20 against 11:10, before returns false and the else branch logs.
            if (date1.before(date2)) {
                Log.e("sdf","alex1");
            } else {
                Log.e("sdf","alex2");
            }
        } catch (ParseException e) {
            // Text that cannot be parsed is only printed as a stack trace, and neither tagged line
            // is logged.
            e.printStackTrace();
        }

    }


    /**
     * Must run before any listener is set or caption is tinted, because those calls use these
     * fields. An id missing from the inflated layout leaves its field null.
     */
    private void findById(View view) {
        Single = view.findViewById(R.id.imgSingle);
        Jodi = view.findViewById(R.id.imgJodi);
        SinglePatti = view.findViewById(R.id.imgSinglePatti);
        DoublePatti = view.findViewById(R.id.imgDoublePatti);
        TriplePatti = view.findViewById(R.id.imgTriplePatti);
        imgHalfSangam = view.findViewById(R.id.imgHalfSangam);
        imgFullSangam = view.findViewById(R.id.imgFullSangam);
        imgFamilyJodi = view.findViewById(R.id.imgFamilyJodi);
        imgRedBrecket = view.findViewById(R.id.imgRedBrecket);
        imgSpDpTp = view.findViewById(R.id.imgSpDpTp);
        imgEvenOdd = view.findViewById(R.id.imgEvenOdd);
        imgSpCr = view.findViewById(R.id.imgSpCr);
        imgFamilyPana = view.findViewById(R.id.imgFamilyPana);

        txtSingle = view.findViewById(R.id.txtSingle);
        txtJodi = view.findViewById(R.id.txtJodi);
        txtSinglePatti = view.findViewById(R.id.txtSinglePatti);
        txtDoublePatti = view.findViewById(R.id.txtDoublePatti);
        txtTripalPatti = view.findViewById(R.id.txtTripalPatti);
        txtHalfSangam = view.findViewById(R.id.txtHalfSangam);
        txtFullSangam = view.findViewById(R.id.txtFullSangam);
        txtFamilyJodi = view.findViewById(R.id.txtFamilyJodi);
        txtRedBrecket = view.findViewById(R.id.txtRedBrecket);
        txtSpDpTp = view.findViewById(R.id.txtSpDpTp);
        txtEvenOdd = view.findViewById(R.id.txtEvenOdd);
        txtSpCr = view.findViewById(R.id.txtSpCr);
        txtFamilyPana = view.findViewById(R.id.txtFamilyPana);
    }

    /**
     * Sends a GET for the game types and appends one model per entry of the response's data array,
     * keeping server order. Nothing is added when status is false. A JSON error stops the loop at
     * the failing entry and leaves the entries already added in place.
     */
    private void gameType() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("gameType", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // getString throws JSONException when a key is absent, which ends the
                            // loop at that entry.
                            String Id = jsonObject1.getString("id");
                            String Name = jsonObject1.getString("name");
                            String Status = jsonObject1.getString("status");
                            GameTypeModels gameTypeModels = new GameTypeModels();
                            gameTypeModels.setId(Id);
                            gameTypeModels.setName(Name);
                            gameTypeModels.setStatus(Status);

                            arrayList.add(gameTypeModels);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {

            // An IOException from starting the request is only printed.
            webServiceHandler.get(Constant.GameType);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
    /**
     * Builds a vertical gradient from y 0 to y 20 px: the first colour at the top and the second
     * at 20 px. With CLAMP, every pixel below 20 keeps the second colour. Only the paint's shader
     * is changed.
     */
    public void gredientTextColor(TextView textView,String text){
        Shader textShader = new LinearGradient(0, 0, 0, 20,
                new int[]{Color.parseColor("#e66c00"), Color.parseColor("#ff800f")
                }, new float[]{0, 1},
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is only started here. The label below shows the saved value until its
        // handler saves and shows the refreshed amount.
        getUpdatedAmount();
        // Shows the last saved amount, or an empty label if none has been saved yet.
        amount = SharedPreferenceUtility.getInstance().get("wallet_amount","");
        // Uses MainActivity's static view, so this fragment relies on that activity having set it
        // before resume.
        MainActivity.tvWallet.setText(amount);

        // For example, a market named "Morning" gives the title "Morning DASHBOARD".
        MainActivity.textview_title.setText(marketName+" DASHBOARD");
        MainActivity.textview_title.setSelected(true);
    }

    /**
     * Posts the stored user id as JSON to the wallet endpoint. When the response status is true,
     * it takes the amount of the first data entry, saves it as wallet_amount and shows it. With no
     * user id, no request is sent and a logout prompt is shown instead.
     */
    public void getUpdatedAmount(){
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                Log.e("updatedAmountResponce", "" + response);
                // Parsing and saving run on the UI thread. A fragment that was left before the
                // response arrived has no activity, and the answer is dropped.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Only the first entry is read. An empty data array throws
                                // JSONException, which is caught below, so the saved amount and
                                // the label keep their previous values.
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                                amount = jsonObject1.getString("amount");
                                // Saving the amount lets the next onResume show this value
                                // straight away, before its own request returns.
                                SharedPreferenceUtility.getInstance().save("wallet_amount", amount);
                                MainActivity.tvWallet.setText(amount);
                                Log.e("homeAmount",""+amount);
                            }else {
                                // A false status leaves the saved amount unchanged and logs only
                                // the server's message. If the message key is absent, getString
                                // throws and the catch below prints it.
                                Log.e("updatedAmount_else",""+jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        };

        try {
            // TextUtils.isEmpty treats null and "" alike, so a preference that was never saved
            // also leads to the prompt.
            if (TextUtils.isEmpty(userID)){
                MyApplication.aleartPopUpForLogOut(getActivity(),"LogOut your app first !");
                Log.e("logoutx","logout");
            }else {
                // The body comes from addAmoundValue, which reads the same userID checked just
                // above.
                webServiceHandler.postJSON(Constant.getUpdatedWalletAmount,addAmoundValue());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds the request body with one key, so a user id of "42" gives {"user_id":"42"}.
     */
    public String addAmoundValue() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id", userID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("xxxxx", "" + jsonObject);
        return jsonObject.toString();
    }
}
