/*
 * Screen where a user queues bets of several kinds and submits them in one request, with the kind
 * chosen by the clickFrom intent extra. onCreate shows the controls for that mode and calls
 * getDate. Its response fills the date choices and, for redBox and redBracket, goes straight on to
 * dataForSetType; other modes fetch the session through the type button and setTypeDate. Each add
 * action goes through a validation method that checks the entry, the points and the session, then
 * expands the entry into MultipleBidsModels rows in the static arrayList using the lookup tables
 * below. submit checks the total against the stored wallet, serialises the rows with addValues and
 * posts them, and on an accepted reply deducts the total and empties the list.
 */
package com.selroto.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.adapters.MultipleBidsAdapters_CPSR;
import com.selroto.models.CpSrModel;
import com.selroto.models.MultipleBidsModels;
import com.selroto.utils.NonScrollListView;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each add path ends by building a new MultipleBidsAdapters_CPSR over arrayList and setting the
 * submit button text, so the list view always shows the whole queue, not just the latest rows.
 */
public class ActivityRedboxPoints extends AppCompatActivity {
    /**
     * marketId, marketName, walletAmount and userId are read from SharedPreferenceUtility in
     * onCreate; marketId goes into every request body this screen sends.
     */
    private String marketId;
    private String marketName;
    /**
     * Only used for the header text; submit and amountValidation read the stored balance again
     * instead of using this field.
     */
    String walletAmount;
    private String userId;
    EditText etPoints;
    private TextView tvWallet,tvTitle;
    private TextView tvGameType;
    private TextView tvGameTypeName;
    private Button btnSelectDate;
    private Button btnAddBids;
    private Button btnSubmit;
    /**
     * Stays empty until a session is chosen, either automatically in dataForSetType or from the
     * setTypeDate popup; every validation method refuses to queue bids while it is empty.
     */
    String selectedType = "";
    /**
     * Set to the first date of the getDate response and then to any date picked from the popup;
     * copied into each queued row as its date and required before the type button will fetch the
     * session.
     */
    private String selectedDate = "";
    /**
     * date3 is assigned only when the getDate response holds exactly three entries.
     */
    String date1,date2,date3;
    private Button btnSelectTypee;
    private NonScrollListView list_Multiple_Bids;
    private String gameType;
    /**
     * Static, so every instance of this screen shares this one list and it outlives the activity.
     * onCreate clears it, submit clears it after an accepted bid, and CalculateValusSrCr clears it
     * before refilling it.
     */
    public static ArrayList<MultipleBidsModels>arrayList = new ArrayList<>();
   String bidResult = "null";
    /**
     * Carry the current entry and points from the validation methods into CalculateValus and the
     * other row builders, which read them as fields rather than parameters; rupees becomes the
     * points string stored on each row.
     */
    String panna,rupees;
    AutoCompleteTextView autocomplete;
    /**
     * Decides how addValues labels every row and whether CalculateValus assigns pana game types.
     * It is set from clickFrom in onCreate or by the SP, DP and TP checkboxes, and stays empty in
     * the other modes, which then fall to addValues' default branch.
     */
    String clickSpDpTp_redBox = "";
    /**
     * Mode read from the intent; the mode tests call equals on it, so the extra must be present or
     * onCreate throws NullPointerException.
     */
    String clickFrom;
    /**
     * Written only by submit, which sums the queued points into it; the validation methods declare
     * their own local amount instead.
     */
    int amount;
    private RelativeLayout rlButtonForRedBrecket,rlButtonForSpDpTp;
    private Button btnAddBidsRedBr,btnAddAllBreckets;
    private CheckBox chSP,chDP,chTP;
    private  CheckBox cbOddDigit,cbEvenDigit;
    private LinearLayout btnSelectType;
    private RelativeLayout layoutEvenOdd,layoutAutoCmpltTv;
    /**
     * Replaced by a new adapter after each add; submit only notifies it and checks for null, since
     * it stays null until the first row is added.
     */
    MultipleBidsAdapters_CPSR multipleBidsAdapters;
    private ImageView imageLeft_arrow;
    /**
     * Session label copied into each row's select type: "Open" from dataForSetType's automatic
     * path, or "Open"/"Close" from the popup suffix test in setTypeDate. It is null until one of
     * those runs.
     */
    String openOrclose;
    /**
     * Market name taken from the first object of the status response's data array; setTypeDate
     * puts it in front of each session item.
     */
    String marketName_O_C;


    /**
     * CalculateValus looks a value up here in familyPana mode to label its row Single Patti.
     */
    String singlePattiValues[] = {"190","569","145","460","280","235","578","370","479","389","136","127","128",
            "137","236","678","245","290","470","579","380","489","560","146","129","147","246","679","345","390","480","589",
            "570","138","156","237","120","157","256","670","139","148","346","689","247","490","580","238","130","158","680",
            "356","789","347","248","239","167","149","590","257","140","159","456","690","230","258","357","780","249",
            "348","168","267","123","268","367","178","240","259","457","790","358","349","150","169","124","179","467","269",
            "890","458","340","359","250","368","160","278","170","567","125","260","189","468","369","134","279","459","350",
            "378","180","568","135","360","379","478","289","234","126","469","450","270"};

    /**
     * Looked up only after singlePattiValues misses; a value found in neither list is labelled
     * Triple Patti.
     */
    String doublePattiValues[] = {"244","299","334","488","668","118","677","226","225","550","335","588",
            "344","399","100","155","669","119","227","255","200","336","688","660","110","778","228","499","779",
            "229","445","599","300","355","337","788","166","112","266","446","699","400","455","220","770","338",
            "799","447","339","889","113","366","122","177","500","880","330","448","899","600","556","114","466",
            "277","557","700","133","188","115","566","223","377","449","477","224","990","440","800","558","288",
            "233","116","117","144","199","577","667","900","559","388"};

    String triplePattiValues[] = {"000","111","222","333","444","555","666","777","888","999"};

    /**
     * Red box families are built from digits paired five apart (0/5, 1/6, 2/7, 3/8, 4/9).
     * rbFamily1 mixes the pair {1,6} with {2,7}: 12, 17, 62, 67 and their reversals. Families 1 to
     * 10 cover the ten combinations of two different pairs, eight values each.
     */
    String rbFamily1[] = {"12","17","62","67","21","26","71","76"};
    String rbFamily2[] = {"13","18","63","68","31","36","81","86"};
    String rbFamily3[] = {"14","19","64","69","41","46","91","96"};
    String rbFamily4[] = {"15","10","60","65","01","06","51","56"};
    String rbFamily5[] = {"23","28","73","78","32","37","82","87"};
    String rbFamily6[] = {"24","29","74","79","42","47","92","97"};
    String rbFamily7[] = {"25","20","70","75","02","07","52","57"};
    String rbFamily8[] = {"34","39","84","89","43","48","93","98"};
    String rbFamily9[] = {"35","30","80","85","03","08","53","58"};
    String rbFamily10[] = {"45","40","90","95","04","09","54","59"};

    /**
     * Families 11 to 15 use both digits from a single pair, four values each, e.g. 11, 16, 61, 66.
     * Ten families of eight plus five of four give all 100 two-digit values, each in exactly one
     * family.
     */
    String rbFamily11[] = {"11","16","61","66"};
    String rbFamily12[] = {"22","27","72","77"};
    String rbFamily13[] = {"33","38","83","88"};
    String rbFamily14[] = {"44","49","94","99"};
    String rbFamily15[] = {"55","50","05","00"};

    /**
     * Twenty brackets: the ten doubles and the ten values whose second digit is the first plus
     * five modulo ten, such as 05, 16 and 94. They serve as autocomplete suggestions, as the
     * membership test in validationForRedBracket and as the full set queued by bidOnAllBreakets.
     */
    String redBrecketFamily[] = {"00","11","22","33","44","55","66","77","88","99","05","16","27","38","49","50","61","72","83","94"};

    /**
     * SP families are indexed by digit: each value's digit sum ends in that digit, e.g. 1+2+7 = 10
     * ends in 0 and 1+2+8 = 11 ends in 1. addBids_spDpTp picks family N for an entered digit N,
     * twelve values each.
     */
    String spFamily0 [] = {"127","136","145","190","235","280","370","389","460","479","569","578"};
    String spFamily1 [] = {"128","137","146","236","245","290","380","470","489","560","579","678"};
    String spFamily2 [] = {"129","138","147","156","237","246","345","390","480","570","589","679"};
    String spFamily3 [] = {"120","139","148","157","238","247","256","346","490","580","670","689"};
    String spFamily4 [] = {"130","149","158","167","239","248","257","347","356","590","680","789"};
    String spFamily5 [] = {"140","159","168","230","249","258","267","348","357","456","690","780"};
    String spFamily6 [] = {"123","150","169","178","240","259","268","349","358","367","457","790"};
    String spFamily7 [] = {"124","160","179","250","269","278","340","359","368","458","467","890"};
    String spFamily8 [] = {"125","134","170","189","260","279","350","369","378","459","468","567"};
    String spFamily9 [] = {"126","135","180","234","270","289","360","379","450","469","478","568"};


    /**
     * Double patti families follow the same digit-sum rule with nine values each: 1+1+8 = 10 falls
     * in family 0 and 1+0+0 = 1 in family 1.
     */
    String dpFamily0 [] = {"118","226","244","299","334","488","550","668","677"};
    String dpFamily1 [] = {"100","119","155","227","335","344","399","588","669"};
    String dpFamily2 [] = {"110","200","228","255","336","499","660","688","778"};
    String dpFamily3 [] = {"166","229","300","337","355","445","599","779","788"};
    String dpFamily4 [] = {"112","220","266","338","400","446","455","699","770"};
    String dpFamily5 [] = {"113","122","177","339","366","447","500","799","889"};
    String dpFamily6 [] = {"114","277","330","448","466","556","600","880","899"};
    String dpFamily7 [] = {"115","133","188","223","377","449","557","566","700"};
    String dpFamily8 [] = {"116","224","233","288","440","477","558","800","990"};
    String dpFamily9 [] = {"117","144","199","225","388","559","577","667","900"};


    /**
     * One triple per digit by the same rule, e.g. 7+7+7 = 21 ends in 1, so 777 is tpFamily1; a TP
     * bid therefore queues a single row.
     */
    String tpFamily0 [] = {"000"};
    String tpFamily1 [] = {"777"};
    String tpFamily2 [] = {"444"};
    String tpFamily3 [] = {"111"};
    String tpFamily4 [] = {"888"};
    String tpFamily5 [] = {"555"};
    String tpFamily6 [] = {"222"};
    String tpFamily7 [] = {"999"};
    String tpFamily8 [] = {"666"};
    String tpFamily9 [] = {"333"};

    /**
     * Five single digits each; EvenOdd mode queues all five of the checked set at the entered
     * points.
     */
    String oddValues [] = {"1","3","5","7","9"};
    String evenValues [] = {"0","2","4","6","8"};

    /**
     * Searched by validationForSrcr with a substring test rather than equality, so a two-digit
     * entry matches every value that contains those two digits next to each other in that order.
     */
    String sp_srcr_values[] = {"190","569","145","460","280","235","578","370","479","389","136","127","128",
            "137","236","678","245","290","470","579","380","489","560","146","129","147","246","679","345","390","480","589",
            "570","138","156","237","120","157","256","670","139","148","346","689","247","490","580","238","130","158","680",
            "356","789","347","248","239","167","149","590","257","140","159","456","690","230","258","357","780","249",
            "348","168","267","123","268","367","178","240","259","457","790","358","349","150","169","124","179","467","269",
            "890","458","340","359","250","368","160","278","170","567","125","260","189","468","369","134","279","459","350",
            "378","180","568","135","360","379","478","289","234","126","469","450","270"
    };
    /**
     * Recreated on each validationForSrcr call, so it holds only the matches for the latest entry,
     * each tagged with its game type.
     */
    private ArrayList<CpSrModel> final_srcr_values;

    String dp_srcr_values[] = {"244","299","334","488","668","118","677","226","225","550","335","588",
            "344","399","100","155","669","119","227","255","200","336","688","660","110","778","228","499","779",
            "229","445","599","300","355","337","788","166","112","266","446","699","400","455","220","770","338",
            "799","447","339","889","113","366","122","177","500","880","330","448","899","600","556","114","466",
            "277","557","700","133","188","115","566","223","377","449","477","224","990","440","800","558","288",
            "233","116","117","144","199","577","667","900","559","388"
    };

    String tp_srcr_values []= {"000","111","222","333","444","555","666","777","888","999"};

    /**
     * Family pana groups take their digits from the five-apart pairs, e.g. panaFamily6 combines
     * {1,6}, {2,7} and {3,8} into 123, 128, and so on up to 678. Entering any member queues the
     * whole group.
     */
    String panaFamily0 [] = {"111","116","166","666"};
    String panaFamily1 [] = {"112","117","126","167","266","667"};
    String panaFamily2 [] = {"113","118","136","168","366","668"};
    String panaFamily3 [] = {"114","119","146","169","466","669"};
    String panaFamily4 [] = {"110","115","156","160","566","660"};
    String panaFamily5 [] = {"122","127","177","226","267","677"};
    String panaFamily6 [] = {"123","128","137","178","236","268","367","678"};
    String panaFamily7 [] = {"124","129","147","179","246","269","467","679"};
    String panaFamily8 [] = {"120","125","157","170","256","260","567","670"};
    String panaFamily9 [] = {"133","138","188","336","368","688"};
    String panaFamily10 [] = {"134","139","148","189","346","369","468","689"};
    String panaFamily11 [] = {"130","135","158","180","356","360","568","680"};
    String panaFamily12 [] = {"144","149","199","446","469","699"};
    String panaFamily13 [] = {"140","145","159","190","456","460","569","690"};
    String panaFamily14 [] = {"100","150","155","556","560","600"};
    String panaFamily15 [] = {"222","227","277","777"};
    String panaFamily16 [] = {"223","228","237","278","377","778"};
    String panaFamily17 [] = {"224","229","247","279","477","779"};
    String panaFamily18 [] = {"220","225","257","270","577","770"};
    String panaFamily19 [] = {"233","238","288","337","378","788"};
    String panaFamily20 [] = {"234","239","248","289","347","379","478","789"};
    String panaFamily21 [] = {"230","235","258","280","357","370","578","780"};
    String panaFamily22 [] = {"244","249","299","447","479","799"};
    String panaFamily23 [] = {"240","245","259","290","457","470","579","790"};
    String panaFamily24 [] = {"200","250","255","557","570","700"};
    String panaFamily25 [] = {"333","338","388","888"};
    String panaFamily26 [] = {"334","339","348","389","488","889"};
    String panaFamily27 [] = {"330","335","358","380","588","880"};
    String panaFamily28 [] = {"344","349","399","448","489","899"};
    String panaFamily29 [] = {"340","345","359","390","458","480","589","890"};
    String panaFamily30 [] = {"300","350","355","558","580","800"};
    String panaFamily31 [] = {"444","449","499","999"};
    String panaFamily32 [] = {"440","445","459","490","599","990"};
    String panaFamily33 [] = {"400","450","455","559","590","900"};
    String panaFamily34 [] = {"000","500","550","555"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_point_red_box);
        // Publishes this screen through the static MyApplication.activity field.
        MyApplication.activity = this;

        Log.e("TpFamily__",""+ tpFamily0[0]);

        // Clears rows left in the shared static list by an earlier visit, so they are neither
        // shown nor submitted.
        arrayList.clear();
        // Shown in the header and sent as selectmarkettype on every row, and as game_type in
        // addValues' default branch.
        gameType = getIntent().getStringExtra("gameType");
        clickFrom = getIntent().getStringExtra("clickFrom");
        // These reads fall back to empty strings; an empty user_id later makes submit show the
        // log-out prompt instead of posting.
        userId = SharedPreferenceUtility.getInstance().get("user_id","");
        marketId = SharedPreferenceUtility.getInstance().get("id", "");
        marketName = SharedPreferenceUtility.getInstance().get("name", "");
        walletAmount = SharedPreferenceUtility.getInstance().get("wallet_amount","");

        // Views must be bound first: the setText calls below and getDate's response callback use
        // them.
        finById();
        getDate();

        Log.e("gametype",""+gameType);
        tvGameType.setText(gameType);
        tvWallet.setText(walletAmount);
        tvTitle.setText(marketName);
        tvTitle.setSelected(true);

        // Each mode branch sets the entry length filter and which controls show; setFilters
        // replaces any earlier filter. redBracket also offers the twenty brackets as suggestions
        // and hides the type button, since its session comes from dataForSetType's automatic path.
        if (clickFrom.equals("redBracket")){
            clickSpDpTp_redBox="redBracket";
            rlButtonForRedBrecket.setVisibility(View.VISIBLE);
            btnAddBids.setVisibility(View.GONE);
            btnSelectTypee.setVisibility(View.GONE);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, redBrecketFamily);
            autocomplete.setAdapter(adapter);

            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(2);
            autocomplete.setFilters(FilterArray);
        }

        // Three-digit entries; the familyPana label makes CalculateValus give each row its own
        // game type, which addValues then sends.
        if (clickFrom.equals("familyPana")){
            clickSpDpTp_redBox="familyPana";
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(3);
            autocomplete.setFilters(FilterArray);
        }

        // The type button is hidden because getDate's callback fetches the session for this mode
        // without user input.
        if (clickFrom.equals("redBox")){
            clickSpDpTp_redBox="redBox";
            btnSelectTypee.setVisibility(View.GONE);

            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(2);
            autocomplete.setFilters(FilterArray);
        }

        // "SP,CR" is the key addValues tests to send each row's own game type.
        if (clickFrom.equals("SrCr")){
            clickSpDpTp_redBox="SP,CR";
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(2);
            autocomplete.setFilters(FilterArray);
        }

        // clickSpDpTp_redBox stays empty here; checking SP, DP or TP both sets it and queues the
        // bids, which is why the add button is hidden.
        if (clickFrom.equals("spdptp")){
            btnAddBids.setVisibility(View.GONE);
            rlButtonForSpDpTp.setVisibility(View.VISIBLE);

            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(1);
            autocomplete.setFilters(FilterArray);
        }

        // The entry field is hidden; bids are added when an odd or even box is checked, not from
        // typed digits.
        if (clickFrom.equals("EvenOdd")){
            layoutEvenOdd.setVisibility(View.VISIBLE);
            layoutAutoCmpltTv.setVisibility(View.GONE);

            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(1);
            autocomplete.setFilters(FilterArray);
        }

        // Only a change to checked acts: it unchecks the other box, whose listener then sees false
        // and does nothing, and queues the five digits through addValue. Each new check adds five
        // more rows.
        cbOddDigit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyApplication.hideKeyboard(ActivityRedboxPoints.this);
                    cbEvenDigit.setChecked(false);
                    addValue();
                }
            }
        });

        cbEvenDigit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    MyApplication.hideKeyboard(ActivityRedboxPoints.this);
                    cbOddDigit.setChecked(false);
                    addValue();
                }
            }
        });

        // In spdptp mode this button is hidden, and addValue has no spdptp branch, so it would add
        // nothing there.
        btnAddBids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.hideKeyboard(ActivityRedboxPoints.this);
                ActivityRedboxPoints.this.addValue();

            }
        });

        btnAddBidsRedBr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addValue();
            }
        });

        // Queues all twenty brackets at once; unlike the single add it does not run the balance
        // warning.
        btnAddAllBreckets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidOnAllBreakets(redBrecketFamily);
            }
        });

        // Checking SP records "Sp", unchecks DP and TP (their listeners ignore false) and queues
        // the family for the entered digit. The label is shared by the whole activity, so
        // addValues sends every queued row with the most recently checked type, including rows
        // added under an earlier box.
        chSP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyApplication.hideKeyboard(ActivityRedboxPoints.this);
                    clickSpDpTp_redBox="Sp";
                    if (chDP.isChecked()){
                        chDP.setChecked(false);
                    }
                    if (chTP.isChecked()){
                        chTP.setChecked(false);
                    }
                    validationForSpDpTp("clickSp");
                }
            }
        });

        // Same flow as SP with the "Dp" label and the dpFamily tables.
        chDP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyApplication.hideKeyboard(ActivityRedboxPoints.this);
                    clickSpDpTp_redBox="Dp";
                    if (chSP.isChecked()){
                        chSP.setChecked(false);
                    }
                    if (chTP.isChecked()){
                        chTP.setChecked(false);
                    }
                    validationForSpDpTp("clickDp");
                }
            }
        });

        chTP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyApplication.hideKeyboard(ActivityRedboxPoints.this);
                    clickSpDpTp_redBox="Tp";
                    if (chSP.isChecked()){
                        chSP.setChecked(false);
                    }
                    if (chDP.isChecked()){
                        chDP.setChecked(false);
                    }
                    validationForSpDpTp("clickTp");
                }
            }
        });

        // Items are the dates from getDate; picking one replaces selectedDate but leaves
        // selectedType and openOrclose as they were.
        btnSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(ActivityRedboxPoints.this, btnSelectDate);
                popup.getMenuInflater().inflate(R.menu.select_date_menu, popup.getMenu());
                popup.setGravity(Gravity.RIGHT);
                popup.getMenu().add(date1);
                popup.getMenu().add(date2);
                popup.getMenu().add(date3);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Toast.makeText(ActivityRedboxPoints.this,"You Clicked : " + item.getTitle(),Toast.LENGTH_SHORT).show();
                        selectedDate = item.getTitle()+"";
                        btnSelectDate.setText(selectedDate);
                        return true;
                    }
                });
                popup.show();
            }
        });

        // selectedDate is empty until getDate's response arrives, so pressing this earlier only
        // shows the closed notice.
        btnSelectTypee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("MarketID",""+marketId);
                if (!selectedDate.equals("")){
                dataForSetType(selectedDate);
                }
                else MyApplication.aleartPopUp(ActivityRedboxPoints.this,"Bid is closed for today");
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Dispatches by clickFrom to that mode's validation; a mode with no branch here, such as
     * spdptp, adds nothing from this call. For redBracket and redBox the balance warning runs
     * after the add, so it counts the rows just queued, and it runs even when the entry was
     * rejected.
     */
    public void addValue(){

       Log.e("chexDate",""+ selectedDate);
        MyApplication.hideKeyboard(ActivityRedboxPoints.this);
        if (clickFrom.equals("redBracket")){
            validationForRedBracket();
            amountValidation();
        }
        if (clickFrom.equals("redBox")){
            validationForRedBox();
            amountValidation();
        }
        if (clickFrom.equals("EvenOdd")){
            validationForEvenOdd();
        }
        if (clickFrom.equals("SrCr")){
            validationForSrcr(autocomplete.getText().toString());
        }
        if (clickFrom.equals("familyPana")){
            validationForFamilyPana();
        }
    }

    private void finById() {
        etPoints = findViewById(R.id.etPoints);
        tvGameType = findViewById(R.id.tvGameType);
        tvWallet = findViewById(R.id.tvWallet);
        tvGameTypeName = findViewById(R.id.tvGameTypeName);
        btnSelectDate = findViewById(R.id.btnSelectDate);
        btnAddBids = findViewById(R.id.btnAddBids);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSelectTypee = findViewById(R.id.btnSelectTypee);
        list_Multiple_Bids = findViewById(R.id.list_Multiple_Bids);
        tvTitle = findViewById(R.id.title);
        autocomplete = findViewById(R.id.autoCompleteTextView1);
        rlButtonForRedBrecket = findViewById(R.id.rlButtonForRedBrecket);
        rlButtonForSpDpTp = findViewById(R.id.rlButtonForSpDpTp);
        btnAddBidsRedBr = findViewById(R.id.btnAddBidsRedBr);
        btnAddAllBreckets = findViewById(R.id.btnAddAllBreckets);
        chSP = findViewById(R.id.chSP);
        chDP = findViewById(R.id.chDP);
        chTP = findViewById(R.id.chTP);
        cbOddDigit = findViewById(R.id.cbOddDigit);
        cbEvenDigit = findViewById(R.id.cbEvenDigit);
        layoutEvenOdd = findViewById(R.id.layoutEvenOdd);
        layoutAutoCmpltTv = findViewById(R.id.layoutAutoCmpltTv);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
    }

    /**
     * Requests the bid dates for marketId. Both bodies are built first; the one with flag "jodi"
     * is sent for jodi, halfSangam and fullSangam, and the plain one for every other mode.
     */
    private void getDate() {
        String pramsValues = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("market_id", marketId);
            pramsValues = jsonObject.toString();
            Log.e("paramsValues", "" + pramsValues);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String pramsValuesWithFlag = "";
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("market_id", marketId);
            jsonObject1.put("flag", "jodi");
            pramsValuesWithFlag = jsonObject1.toString();
            Log.e("paramsValues", "" + pramsValuesWithFlag);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        WebServiceHandler serviceHandler = new WebServiceHandler(this);
        serviceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "" + response);
                // The response must be a JSON array of at least two strings; with fewer, getString
                // throws, the JSONException is only printed and selectedDate stays empty.
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    date1 = jsonArray.getString(0);
                    date2 = jsonArray.getString(1);
                    if (jsonArray.length() == 3) {
                        date3 = jsonArray.getString(2);
                    }
                    selectedDate = date1;

                    // UI work is posted with runOnUiThread so it runs on the main thread whichever
                    // thread delivers the response.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnSelectDate.setText(selectedDate);

                            // These two modes hide the type button, so the session status for the
                            // first date is fetched here straight away.
                            if (clickFrom.equals("redBox") || clickFrom.equals("redBracket")) {
                                btnSelectDate.setText(selectedDate);
                                if (!selectedDate.equals("")) {
                                    dataForSetType(selectedDate);
                                } else
                                    MyApplication.aleartPopUp(ActivityRedboxPoints.this, "Bid is closed for today");
                            }

                        }
                    });

                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        };
        try {
            if (clickFrom.equals("jodi")) {
                Log.e("xxxxx", "clickJODI_" + pramsValuesWithFlag);
                serviceHandler.postJSON("https://backend.example/Admin/api/v1/getDates", "" + pramsValuesWithFlag);
            } else if (clickFrom.equals("halfSangam")) {
                Log.e("xxxxx", "clickHlagSangam_" + pramsValuesWithFlag);
                serviceHandler.postJSON("https://backend.example/Admin/api/v1/getDates", "" + pramsValuesWithFlag);
            } else if (clickFrom.equals("fullSangam")) {
                Log.e("xxxxx", "clickFullSangam_" + pramsValuesWithFlag);
                serviceHandler.postJSON("https://backend.example/Admin/api/v1/getDates", "" + pramsValuesWithFlag);
            } else {
                serviceHandler.postJSON("https://backend.example/Admin/api/v1/getDates", "" + pramsValues);
                Log.e("xxxxx", "youNotClickOnJodi" + pramsValues);
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Posts the date and marketId to the market status service. Only the first ten characters of
     * the date are sent, so the argument must have at least ten characters or substring throws
     * StringIndexOutOfBoundsException.
     */
    public void dataForSetType(String Date) {
        String Date_substring = Date.substring(0, 10);
        Log.e("datexx_xx",""+Date_substring);
        String dataValues = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", Date_substring);
            jsonObject.put("market_id", marketId);
            dataValues = jsonObject.toString();
            Log.e("values",dataValues);
        } catch (JSONException e4) {
            e4.printStackTrace();
        }

        WebServiceHandler handler = new WebServiceHandler(this);
        handler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("responceSetType",""+response);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Expects status, a non-empty data array whose first object has name,
                            // and marketstatus.status with Open, Close and Closed strings; a
                            // missing key throws JSONException, which is printed and leaves
                            // selectedType unchanged.
                            JSONObject jsonObj = new JSONObject(response);
                            Boolean success = jsonObj.getBoolean("status");
                            if (success) {
                                JSONArray nameArray = jsonObj.getJSONArray("data");
                                JSONObject jsonStatus = nameArray.getJSONObject(0);
                                marketName_O_C = jsonStatus.getString("name");

                                JSONObject jsonObjStatus = jsonObj.getJSONObject("marketstatus");
                                JSONObject status = jsonObjStatus.getJSONObject("status");

                                String Open = status.getString("Open");
                                String Close = status.getString("Close");
                                String Closed = status.getString("Closed");

                                // The eight modes listed here let the user pick a session from a
                                // popup. All other modes are fixed to "Open", and only when the
                                // Open text is non-empty. This is the only place that sets
                                // selectedType without user input.
                                if (!clickFrom.equals("spdptp") && !clickFrom.equals("EvenOdd") && !clickFrom.equals("SrCr")
                                        && !clickFrom.equals("familyPana") && !clickFrom.equals("single") && !clickFrom.equals("singlePatti")
                                        && !clickFrom.equals("doublePatti") && !clickFrom.equals("triplePatti")) {
                                    if (!Open.equals("")) {
                                        openOrclose = "Open";
                                        selectedType = openOrclose;
                                    } else {
                                        // With no Open session selectedType keeps its previous
                                        // value, so on a first load the validations go on refusing
                                        // bids.
                                        MyApplication.alertDialog(ActivityRedboxPoints.this, "No Bids Available For Today", marketName);
                                    }
                                } else {
                                    setTypeDate(marketName_O_C, Open, Close, Closed);
                                }

                            } else runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This branch already runs on the main thread, where
                                    // runOnUiThread executes the alert at once.
                                    MyApplication.alertDialog(ActivityRedboxPoints.this, "No Bids Available For Today", marketName);
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        try {
            handler.postJSON("https://backend.example/Admin/api/v1/MarketStatus", dataValues);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the session popup anchored at the type button with one item per non-empty Open or
     * Close text, each prefixed with the market name; the marketName parameter shadows the field
     * of that name.
     */
    public void setTypeDate(String marketName,String Open,String Close,String Closed){
        PopupMenu popup = new PopupMenu(ActivityRedboxPoints.this, btnSelectTypee);
        popup.getMenuInflater().inflate(R.menu.select_type_menu, popup.getMenu());
        popup.setGravity(Gravity.RIGHT);

        if (!Open.equals("")) {
            popup.getMenu().add(marketName+Open);
        }

        if (!Close.equals("")) {
            popup.getMenu().add(marketName+Close);
        }

        // A non-empty Closed text only shows a notice; the popup is still shown with whatever
        // items were added, possibly none.
        if (!Closed.equals("")) {
            MyApplication.aleartPopUp(ActivityRedboxPoints.this, "No Bids Available For Today");
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Toast.makeText(ActivityRedboxPoints.this, "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();
                selectedType = item.getTitle()+"";
                // a title ending in "en" is the "Open" session
                String itemName = selectedType.substring(Math.max(selectedType.length() - 2, 0));
                if (itemName.equals("en")){
                    openOrclose = "Open";
                }else openOrclose = "Close";

                Log.e("itemName",""+itemName);
                btnSelectTypee.setText(selectedType);
                return true;
            }
        });
        popup.show();
    }

    /**
     * Checks run in order: value length, points from 5 to 999999, then a chosen session. Only the
     * first failing check reports. The points field takes at most 7 digits, so parseInt always
     * fits.
     */
    public void validationForRedBox() {
        int amount = 0;
        panna = autocomplete.getText().toString();
        // rupees is replaced only when the field has text; with an empty field it keeps the value
        // from an earlier call and amount is parsed from that.
        if (!etPoints.getText().toString().equals("")) {
             rupees = etPoints.getText().toString();
        }

        if (rupees != null && !rupees.equals("")) {
           amount = Integer.parseInt(rupees);
        }

        if (panna.isEmpty()||panna.length()<2){
            autocomplete.setError("Please enter minimum 2 digits");
            autocomplete.requestFocus();
        }else if (amount<5){
            etPoints.setError("Please select minimum 5 points");
            etPoints.requestFocus();

        }else if (amount>999999){
            etPoints.setError("Please select maximum 999999 points");
            etPoints.requestFocus();

        }else if (selectedType.equals("")){
            MyApplication.aleartPopUp(ActivityRedboxPoints.this,"Bid Not Available For Today");
        }
        else if (addBidsIfContains(rbFamily1,panna)||addBidsIfContains(rbFamily2,panna)||addBidsIfContains(rbFamily3,panna)||
                addBidsIfContains(rbFamily4,panna)||addBidsIfContains(rbFamily5,panna)||addBidsIfContains(rbFamily6,panna)
                ||addBidsIfContains(rbFamily7,panna)||addBidsIfContains(rbFamily8,panna)||addBidsIfContains(rbFamily9,panna)||
                addBidsIfContains(rbFamily10,panna)||addBidsIfContains(rbFamily11,panna)||addBidsIfContains(rbFamily12,panna)
                ||addBidsIfContains(rbFamily13,panna)||addBidsIfContains(rbFamily14,panna)||addBidsIfContains(rbFamily15,panna)){
            // Reached after the family holding the entry has already been queued by the call
            // inside the condition; || stops at the first match, so only one family is added.
            // Entering 21 queues 12, 17, 62, 67, 21, 26, 71 and 76 at the entered points.
            Log.e("Value foundc = "," yes");
            autocomplete.getText().clear();
            etPoints.getText().clear();
        }
    }

    /**
     * Same checks as validationForRedBox, run against the 35 pana groups. The length test allows
     * two characters, but every group member has three digits, so a two-character entry matches
     * nothing and is left in place with no message.
     */
    public void validationForFamilyPana() {
        int amount = 0;
        panna = autocomplete.getText().toString();
        if (!etPoints.getText().toString().equals("")) {
            rupees = etPoints.getText().toString();
        }

        if (rupees != null && !rupees.equals("")) {
            amount = Integer.parseInt(rupees);
        }

        if (panna.isEmpty()||panna.length()<2){
            autocomplete.setError("Please enter minimum 2 digits");
            autocomplete.requestFocus();
        }else if (amount<5){
            etPoints.setError("Please select minimum 5 points");
            etPoints.requestFocus();

        }else if (amount>999999){
            etPoints.setError("Please select maximum 999999 points");
            etPoints.requestFocus();

        }else if (selectedType.equals("")){
            MyApplication.aleartPopUp(ActivityRedboxPoints.this,"Bid Not Available For Today");
        } else if (addBidsIfContains(panaFamily0,panna)||addBidsIfContains(panaFamily1,panna)||addBidsIfContains(panaFamily2,panna)||
                addBidsIfContains(panaFamily3,panna)||addBidsIfContains(panaFamily4,panna)||addBidsIfContains(panaFamily5,panna)
                ||addBidsIfContains(panaFamily6,panna)||addBidsIfContains(panaFamily7,panna)||addBidsIfContains(panaFamily8,panna)||
                addBidsIfContains(panaFamily9,panna)||addBidsIfContains(panaFamily10,panna)||addBidsIfContains(panaFamily11,panna)
                ||addBidsIfContains(panaFamily12,panna)||addBidsIfContains(panaFamily13,panna)||addBidsIfContains(panaFamily14,panna)||
                addBidsIfContains(panaFamily15,panna)||addBidsIfContains(panaFamily16,panna)||addBidsIfContains(panaFamily17,panna)
                ||addBidsIfContains(panaFamily18,panna)||addBidsIfContains(panaFamily19,panna)||addBidsIfContains(panaFamily20,panna)||
                addBidsIfContains(panaFamily21,panna)||addBidsIfContains(panaFamily22,panna)||addBidsIfContains(panaFamily23,panna)
                ||addBidsIfContains(panaFamily24,panna)||addBidsIfContains(panaFamily25,panna)||addBidsIfContains(panaFamily26,panna)||
                addBidsIfContains(panaFamily27,panna)||addBidsIfContains(panaFamily28,panna)||addBidsIfContains(panaFamily29,panna)
                ||addBidsIfContains(panaFamily30,panna)||addBidsIfContains(panaFamily31,panna)||addBidsIfContains(panaFamily32,panna)||
                addBidsIfContains(panaFamily33,panna)||addBidsIfContains(panaFamily34,panna)){
            // Entering 127 matches panaFamily5, so 122, 127, 177, 226, 267 and 677 are queued;
            // CalculateValus labels 127 and 267 Single Patti and the other four Double Patti.
            Log.e("Value foundc = "," yes");
            autocomplete.getText().clear();
            etPoints.getText().clear();
        }
    }

    /**
     * Unlike the red box path, an entry outside redBrecketFamily is rejected with an error, and a
     * valid entry queues only that one value. rupees is read fresh on every call.
     */
    public void validationForRedBracket(){
        ArrayList<String> redBrecket = new ArrayList<String>(Arrays.asList(redBrecketFamily));
        int amount = 0;
        panna = autocomplete.getText().toString();
        rupees = etPoints.getText().toString();
        if (!rupees.equals("")) {
            amount = Integer.parseInt(rupees);
        }

           if (panna.isEmpty()||panna.length()<2) {
               autocomplete.setError("Please enter minimum 2 digits");
               autocomplete.requestFocus();
           } else {
               if (!redBrecket.contains(panna)) {
                   autocomplete.setError("Please select valid value!!");
                   autocomplete.requestFocus();
               }
            else if (amount<5){
               etPoints.setError("Please select minimum 5 points");
               etPoints.requestFocus();
            }else if (amount>999999){
               etPoints.setError("Please select maximum 999999 points");
               etPoints.requestFocus();
            }else if (selectedType.equals("")){
                MyApplication.aleartPopUp(ActivityRedboxPoints.this,"No Bids Available For Today");
            }
        else {
                // panna and rupees already hold the entry, so clearing the fields first does not
                // change the row built below.
                autocomplete.getText().clear();
                etPoints.getText().clear();

                SharedPreferenceUtility.getInstance().save("panna", panna);
                SharedPreferenceUtility.getInstance().save("points", rupees);
                MultipleBidsModels multipleBidsModels = new MultipleBidsModels();

                // This mode has no type popup, so openOrclose is "Open" here once dataForSetType's
                // automatic path has run.
                multipleBidsModels.setSelectType(openOrclose);
                multipleBidsModels.setSelectDate(selectedDate);
                multipleBidsModels.setPanna(panna);
                multipleBidsModels.setPoints(rupees);

                arrayList.add(multipleBidsModels);
                multipleBidsAdapters = new MultipleBidsAdapters_CPSR(ActivityRedboxPoints.this, arrayList);
                list_Multiple_Bids.setAdapter(multipleBidsAdapters);
                btnSubmit.setText("SUBMIT");
            }
        }
    }

    /**
     * The clickFrom parameter shadows the mode field and holds clickSp, clickDp or clickTp from
     * the checkbox listeners. The inputs are not cleared afterwards, so checking another box
     * reuses the same digit and points.
     */
    public void validationForSpDpTp(String clickFrom){
        int amount = 0;
        panna = autocomplete.getText().toString();
        rupees = etPoints.getText().toString();
        if (!rupees.equals("")) {
            amount = Integer.parseInt(rupees);
        }
        // With a length filter of one, a non-empty entry is one character; a non-digit passes here
        // but matches no case in addBids_spDpTp and adds nothing.
        if (panna.isEmpty()||panna.length()<1){
            autocomplete.setError("Please enter minimum 1 digits");
            autocomplete.requestFocus();
        } else if (amount<5){
            etPoints.setError("Please select minimum 5 points");
            etPoints.requestFocus();
        } else if (amount>999999){
            etPoints.setError("Please select maximum 999999 points");
            etPoints.requestFocus();
        }else if (selectedType.equals("")){
            MyApplication.aleartPopUp(ActivityRedboxPoints.this,"Please select Any Type");
        }
        else {
            // Digit 3 with SP and 10 points queues the twelve spFamily3 values at 10 each, 120
            // points in all.
            addBids_spDpTp(panna,clickFrom);
          }
    }

    /**
     * When called from a checkbox listener the other box has just been unchecked, so exactly one
     * is checked. Odd with 20 points queues 1, 3, 5, 7 and 9 at 20 each, 100 points. A failed
     * check leaves the box ticked, so it must be unticked and ticked again to retry.
     */
    public void validationForEvenOdd(){
        int amount = 0;
        rupees = etPoints.getText().toString();
        if (!rupees.equals("")) {
            amount = Integer.parseInt(rupees);
        }

        if (amount<5){
            etPoints.setError("Please select minimum 5 points");
            etPoints.requestFocus();
        }else if (amount>999999){
            etPoints.setError("Please select maximum 999999 points");
            etPoints.requestFocus();
        }
        else if (!cbOddDigit.isChecked()&&!cbEvenDigit.isChecked()){
            MyApplication.aleartPopUp(ActivityRedboxPoints.this,"Please check even or odd");
        }else if (selectedType.equals("")){
            MyApplication.aleartPopUp(ActivityRedboxPoints.this,"Please select Any Type");
        }else {
            if (cbOddDigit.isChecked()){
                // clickSpDpTp_redBox is empty in this mode, so CalculateValus takes its plain
                // branch and queues one row per digit.
                CalculateValus(oddValues,"") ;
                etPoints.getText().clear();
            }else {
                CalculateValus(evenValues,"") ;
                etPoints.getText().clear();
            }

        }
    }

    /**
     * The local walletAmount shadows the field and reads the stored balance again; it must parse
     * as an integer or parseInt throws NumberFormatException. The queued points are summed into
     * the amount field, which the response callback reads later.
     */
    private void submit(){
        String walletAmount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
         amount = 0;
         updatedAmount = 0;
           for (int i = 0; i < arrayList.size(); i++) {
               amount += Integer.parseInt(arrayList.get(i).getPoints());
             }

        int wAmount = Integer.parseInt(walletAmount);
        Log.e("Amount",amount+"_walletAmount_"+wAmount);

        // An empty queue sums to 0, passes this check and is posted with an empty data array.
        if (amount>wAmount){
            MyApplication.aleartPopUp(ActivityRedboxPoints.this,"Sorry! Insufficient Balance");
        }
        else {
            // addValues runs twice, once for the log and once for the request body; both read the
            // same list and the same label.
            Log.e("submitData", "" + addValues(userId, marketId, marketName, gameType, arrayList));
            WebServiceHandler serviceHandler = new WebServiceHandler(this);
            serviceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String response) {
                    Log.e("responce", response);
                    try {
                        JSONObject json = new JSONObject(response);
                        // message is required, and without it getString throws and the exception
                        // is only printed; status defaults to false when absent, which keeps the
                        // queue and the balance as they are.
                        String msg = json.getString("message");
                        boolean status = json.optBoolean("status");

                        runOnUiThread(new Runnable() {
                            public void run() {
                                MyApplication.aleartPopUp(ActivityRedboxPoints.this, msg);
                                Toast.makeText(ActivityRedboxPoints.this, "" + msg, Toast.LENGTH_SHORT).show();
                                if (!status) {
                                    return;
                                }
                                // An accepted bid deducts the total locally and clears the list.
                                // With a wallet of 100 and bids totalling 35, 65 is saved.
                                updatedAmount = wAmount - amount;

                                SharedPreferenceUtility.getInstance().save("wallet_amount", updatedAmount + "");
                                Log.e("updatedAmount", updatedAmount + "rupee");
                                tvWallet.setText(SharedPreferenceUtility.getInstance().get("wallet_amount", ""));

                                ActivityRedboxPoints.arrayList.clear();
                                if (multipleBidsAdapters != null) {
                                    multipleBidsAdapters.notifyDataSetChanged();
                                }
                            }
                        });

                    } catch (JSONException e4) {
                        e4.printStackTrace();
                    }
                }
            };
            try {
                // An empty stored user id shows the log-out prompt and nothing is posted.
                if (TextUtils.isEmpty(userId)) {
                    MyApplication.aleartPopUpForLogOut(ActivityRedboxPoints.this, "LogOut your app first !");
                } else {
                    serviceHandler.postJSON("https://backend.example/Admin/api/v1/AddBidRecord", "" + addValues(userId, marketId, marketName, gameType, arrayList));
                }

            } catch (IOException e5) {
                e5.printStackTrace();
            }
        }
    }

    /**
     * Maps the entered digit to the family with the same index, and clickFrom picks SP, DP or TP,
     * so at most one of the three tests in a case matches. A string other than 0 to 9 matches no
     * case and queues nothing.
     */
    public void addBids_spDpTp(String digit,String clickFrom){
        switch (digit){
            case "0":
                if (clickFrom.equals("clickSp")){
                    CalculateValusSpDpTp(spFamily0);
                }
                if (clickFrom.equals("clickDp")){
                    CalculateValusSpDpTp(dpFamily0);
                }
                if (clickFrom.equals("clickTp")){
                    CalculateValusSpDpTp(tpFamily0);
                }
                break;

            case "1":
                if (clickFrom.equals("clickSp")){
                    CalculateValusSpDpTp(spFamily1);
                }
                if (clickFrom.equals("clickDp")){
                    CalculateValusSpDpTp(dpFamily1);
                }
                if (clickFrom.equals("clickTp")){
                    CalculateValusSpDpTp(tpFamily1);
                }
                break;

            case "2":
                if (clickFrom.equals("clickSp")){
                    CalculateValusSpDpTp(spFamily2);
                }
                if (clickFrom.equals("clickDp")){
                    CalculateValusSpDpTp(dpFamily2);
                }
                if (clickFrom.equals("clickTp")){
                    CalculateValusSpDpTp(tpFamily2);
                }
                break;

            case "3":
                if (clickFrom.equals("clickSp")){
                    CalculateValusSpDpTp(spFamily3);
                }
                if (clickFrom.equals("clickDp")){
                    CalculateValusSpDpTp(dpFamily3);
                }
                if (clickFrom.equals("clickTp")){
                    CalculateValusSpDpTp(tpFamily3);
                }
                break;

            case "4":
                if (clickFrom.equals("clickSp")){
                    CalculateValusSpDpTp(spFamily4);
                }
                if (clickFrom.equals("clickDp")){
                    CalculateValusSpDpTp(dpFamily4);
                }
                if (clickFrom.equals("clickTp")){
                    CalculateValusSpDpTp(tpFamily4);
                }
                break;

            case "5":
                if (clickFrom.equals("clickSp")){
                    CalculateValusSpDpTp(spFamily5);
                }
                if (clickFrom.equals("clickDp")){
                    CalculateValusSpDpTp(dpFamily5);
                }
                if (clickFrom.equals("clickTp")){
                    CalculateValusSpDpTp(tpFamily5);
                }
                break;

            case "6":
                if (clickFrom.equals("clickSp")){
                    CalculateValusSpDpTp(spFamily6);
                }
                if (clickFrom.equals("clickDp")){
                    CalculateValusSpDpTp(dpFamily6);
                }
                if (clickFrom.equals("clickTp")){
                    CalculateValusSpDpTp(tpFamily6);
                }
                break;

            case "7":
                if (clickFrom.equals("clickSp")){
                    CalculateValusSpDpTp(spFamily7);
                }
                if (clickFrom.equals("clickDp")){
                    CalculateValusSpDpTp(dpFamily7);
                }
                if (clickFrom.equals("clickTp")){
                    CalculateValusSpDpTp(tpFamily7);
                }
                break;

            case "8":
                if (clickFrom.equals("clickSp")){
                    CalculateValusSpDpTp(spFamily8);
                }
                if (clickFrom.equals("clickDp")){
                    CalculateValusSpDpTp(dpFamily8);
                }
                if (clickFrom.equals("clickTp")){
                    CalculateValusSpDpTp(tpFamily8);
                }
                break;

            case "9":
                if (clickFrom.equals("clickSp")){
                     CalculateValusSpDpTp(spFamily9);
                }
                if (clickFrom.equals("clickDp")){
                     CalculateValusSpDpTp(dpFamily9);
                }
                if (clickFrom.equals("clickTp")){
                    CalculateValusSpDpTp(tpFamily9);
                }
                break;
        }
    }

    /**
     * Builds the request body: user_id, market_id, market_name and a data array with one object
     * per queued row holding date, market_type, game_type, bid, point and selectmarkettype. The
     * label branch comes from the activity-wide clickSpDpTp_redBox, not from the row.
     */
    public String addValues(String userId,String marketID,String marketName,String gameType,ArrayList<MultipleBidsModels> arrayList){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("user_id",userId);
            jsonObject.put("market_id",marketID);
            jsonObject.put("market_name",marketName);

            JSONArray jsonArray = new JSONArray();
            for (int i=0; i<arrayList.size(); i++){
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("date",arrayList.get(i).getSelectDate());

                // Red box and red bracket send Jodi for both fields and drop the row's session;
                // every other branch sends the row's session as market_type.
                if (clickSpDpTp_redBox.equals("redBox")){
                    jsonObject1.put("market_type", "Jodi");
                    jsonObject1.put("game_type", "Jodi");
                } else if (clickSpDpTp_redBox.equals("redBracket")) {
                    jsonObject1.put("market_type", "Jodi");
                    jsonObject1.put("game_type", "Jodi");
                } else if (clickSpDpTp_redBox.equals("Sp")){
                    jsonObject1.put("game_type", "Single Patti");
                    jsonObject1.put("market_type", ""+arrayList.get(i).getSelectType());

                } else if (clickSpDpTp_redBox.equals("Dp")){
                    jsonObject1.put("game_type", "Double Patti");
                    jsonObject1.put("market_type", ""+arrayList.get(i).getSelectType());

                } else if (clickSpDpTp_redBox.equals("Tp")){
                    jsonObject1.put("game_type", "Triple Patti");
                    jsonObject1.put("market_type", ""+arrayList.get(i).getSelectType());

                }else if (clickSpDpTp_redBox.equals("SP,CR")){
                    jsonObject1.put("game_type",arrayList.get(i).getCp_sr_MarketType());
                    jsonObject1.put("market_type", ""+arrayList.get(i).getSelectType());

                }else if (clickSpDpTp_redBox.equals("familyPana")){
                    jsonObject1.put("game_type",arrayList.get(i).getGameTypeFamilyPana());
                    jsonObject1.put("market_type", ""+arrayList.get(i).getSelectType());

                }else {
                    jsonObject1.put("game_type",gameType);
                    jsonObject1.put("market_type", ""+arrayList.get(i).getSelectType());
                }
                // bid and point come from the row; selectmarkettype is the intent's gameType for
                // every row.
                jsonObject1.put("bid",arrayList.get(i).getPanna());
                jsonObject1.put("point",arrayList.get(i).getPoints());
                jsonObject1.put("selectmarkettype",gameType);

                jsonArray.put(jsonObject1);
            }
            jsonObject.put("data",jsonArray);
            Log.e("sdf",""+jsonObject.toString());

        } catch (JSONException e5) {
            // On JSONException the partly built object is still returned and sent.
            e5.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Balance after an accepted submit; written only inside submit's response callback.
     */
    int updatedAmount;

    /**
     * Sums the points of every queued row and warns when the total exceeds the stored balance; no
     * rows are removed, and submit repeats the check. A stored balance of 100 with eight rows at
     * 15 gives 120 and shows the warning. The stored balance must parse as an integer.
     */
    public void amountValidation(){
        String walletAmount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        int amount = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            amount += Integer.parseInt(arrayList.get(i).getPoints());
        }
        int wAmount = Integer.parseInt(walletAmount);
        Log.e("Amount",amount+"_walletAmount_"+wAmount);

        if (amount>wAmount) {
            MyApplication.aleartPopUp(ActivityRedboxPoints.this, "Sorry! Insufficient Balance");
        }
    }

    /**
     * On a match it passes the whole array to CalculateValus, which queues one bid per element.
     * Use containsForFamilyPana for a check with no side effects.
     */
    public boolean addBidsIfContains(String array[], String key) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(key)) {
                CalculateValus(array,key);
                return true;
            }
        }
        return false;
    }
    /**
     * Plain equals search with no side effects; CalculateValus uses it to label values without
     * queuing anything.
     */
    public boolean containsForFamilyPana(String array[], String key) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(key)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Appends one row per element of valuesArray, using openOrclose, selectedDate and rupees from
     * the fields. In familyPana mode each row also gets a game type: Single Patti if the value is
     * in singlePattiValues, otherwise Double Patti if it is in doublePattiValues, otherwise Triple
     * Patti.
     */
    public void CalculateValus(String[] valuesArray,String value){

        if (clickSpDpTp_redBox.equals("familyPana")){
            for (int i = 0; i < valuesArray.length; i++) {
                Log.e("Values Contain _", "are " + valuesArray[i]);
                if (containsForFamilyPana(singlePattiValues,valuesArray[i])){
                    Log.e("singlePattixxx","singlePattixxx");
                    // Each row overwrites the stored points with the same rupees value.
                    SharedPreferenceUtility.getInstance().save("points", rupees);
                    MultipleBidsModels multipleBidsModels = new MultipleBidsModels();
                    multipleBidsModels.setSelectType(openOrclose);
                    multipleBidsModels.setSelectDate(selectedDate);
                    multipleBidsModels.setPanna(""+valuesArray[i]);
                    multipleBidsModels.setPoints(rupees);
                    multipleBidsModels.setGameTypeFamilyPana("Single Patti");
                    arrayList.add(multipleBidsModels);
                }
                 else if (containsForFamilyPana(doublePattiValues,valuesArray[i])){
                    Log.e("doublePattixxx","doublePattixxx");

                    SharedPreferenceUtility.getInstance().save("points", rupees);
                    MultipleBidsModels multipleBidsModels = new MultipleBidsModels();
                    multipleBidsModels.setSelectType(openOrclose);
                    multipleBidsModels.setSelectDate(selectedDate);
                    multipleBidsModels.setGameTypeFamilyPana("Double Patti");
                    multipleBidsModels.setPanna(""+valuesArray[i]);
                    multipleBidsModels.setPoints(rupees);
                    arrayList.add(multipleBidsModels);
                }else {
                    Log.e("triplePattixxx","triplePattixxx");

                    SharedPreferenceUtility.getInstance().save("points", rupees);
                    MultipleBidsModels multipleBidsModels = new MultipleBidsModels();
                    multipleBidsModels.setSelectType(openOrclose);
                    multipleBidsModels.setSelectDate(selectedDate);
                    multipleBidsModels.setPanna(""+valuesArray[i]);
                    multipleBidsModels.setGameTypeFamilyPana("Triple Patti");
                    multipleBidsModels.setPoints(rupees);
                    arrayList.add(multipleBidsModels);
                }
            }
            multipleBidsAdapters = new MultipleBidsAdapters_CPSR(ActivityRedboxPoints.this, arrayList);
            list_Multiple_Bids.setAdapter(multipleBidsAdapters);
            btnSubmit.setText("SUBMIT");
        }
        else {
            for (int i = 0; i < valuesArray.length; i++) {
                Log.e("Values Contain _", "are " + valuesArray[i]);

                SharedPreferenceUtility.getInstance().save("points", rupees);
                MultipleBidsModels multipleBidsModels = new MultipleBidsModels();
                multipleBidsModels.setSelectType(openOrclose);
                multipleBidsModels.setSelectDate(selectedDate);
                multipleBidsModels.setPanna(""+valuesArray[i]);
                multipleBidsModels.setPoints(rupees);
                arrayList.add(multipleBidsModels);
            }
        }
        // The adapter is built over the whole static list, so the view also shows rows from every
        // earlier add.
        multipleBidsAdapters = new MultipleBidsAdapters_CPSR(ActivityRedboxPoints.this, arrayList);
        list_Multiple_Bids.setAdapter(multipleBidsAdapters);
        btnSubmit.setText("SUBMIT");
    }

    /**
     * Appends one row per family member at the current points and session: twelve for an SP
     * family, nine for DP, one for TP. The panna saved to preferences is the entered digit, not
     * the generated values.
     */
    public void CalculateValusSpDpTp(String valuesArray[]) {

        for (int i = 0; i < valuesArray.length; i++) {
            Log.e("Values Contain _", "are " + valuesArray[i]);
            SharedPreferenceUtility.getInstance().save("panna", panna);
            SharedPreferenceUtility.getInstance().save("points", rupees);
            MultipleBidsModels multipleBidsModels = new MultipleBidsModels();

            multipleBidsModels.setSelectType(openOrclose);
            multipleBidsModels.setSelectDate(selectedDate);
            multipleBidsModels.setPanna(""+valuesArray[i]);
            multipleBidsModels.setPoints(rupees);
            arrayList.add(multipleBidsModels);
        }
        multipleBidsAdapters = new MultipleBidsAdapters_CPSR(ActivityRedboxPoints.this, arrayList);
        list_Multiple_Bids.setAdapter(multipleBidsAdapters);
        btnSubmit.setText("SUBMIT");
    }

    /**
     * Queues every value of valuesArray, the twenty brackets when called from onCreate, at the
     * entered points, e.g. 20 × 10 = 200 points. The entry must still be at least two characters
     * although its text only goes to preferences; inputs are not cleared afterwards.
     */
    public void bidOnAllBreakets(String[] valuesArray){
        int amount = 0;
        panna = autocomplete.getText().toString();
        rupees = etPoints.getText().toString();
        if (!rupees.equals("")) {
            amount = Integer.parseInt(rupees);
        }

        if (panna.isEmpty()||panna.length()<2){
            autocomplete.setError("Please enter minimum 2 digits");
            autocomplete.requestFocus();
        }else if (amount<5){
            etPoints.setError("Please select minimum 5 points");
            etPoints.requestFocus();

        }else if (amount>999999){
            etPoints.setError("Please select maximum 999999 points");
            etPoints.requestFocus();

        }else if (selectedType.equals("")){
            MyApplication.aleartPopUp(ActivityRedboxPoints.this,"No Bids Available For Today");
        }
        else {
            for (int i = 0; i < valuesArray.length; i++) {
                Log.e("Values Contain _", "are " + valuesArray[i]);

                SharedPreferenceUtility.getInstance().save("panna", panna);
                SharedPreferenceUtility.getInstance().save("points", rupees);
                MultipleBidsModels multipleBidsModels = new MultipleBidsModels();

                multipleBidsModels.setSelectType(openOrclose);
                multipleBidsModels.setSelectDate(selectedDate);
                multipleBidsModels.setPanna(valuesArray[i]);
                multipleBidsModels.setPoints(rupees);
                arrayList.add(multipleBidsModels);
            }
            multipleBidsAdapters = new MultipleBidsAdapters_CPSR(ActivityRedboxPoints.this, arrayList);
            list_Multiple_Bids.setAdapter(multipleBidsAdapters);
            btnSubmit.setText("SUBMIT");
        }
    }

    /**
     * srcrValue is the same text as panna. Matches are collected in list order, single list first,
     * then double, then triple, and then replace the whole queue.
     */
    public void validationForSrcr(String srcrValue){
        final_srcr_values = new ArrayList<>();
        int amount = 0;
        panna = autocomplete.getText().toString();
        rupees = etPoints.getText().toString();
        if (!rupees.equals("")) {
            amount = Integer.parseInt(rupees);
        }

        if (panna.isEmpty()||panna.length()<2){
            autocomplete.setError("Please enter minimum 2 digits");
            autocomplete.requestFocus();
        }else if (amount<5){
            etPoints.setError("Please select minimum 5 points");
            etPoints.requestFocus();

        }else if (amount>999999){
            etPoints.setError("Please select maximum 999999 points");
            etPoints.requestFocus();

        }else if (selectedType.equals("")){
            MyApplication.aleartPopUp(ActivityRedboxPoints.this,"Please select Any Type");
        }
        else {
            List<String> listSP_srcr = Arrays.asList(sp_srcr_values);
            List<String> listDP_srcr = Arrays.asList(dp_srcr_values);
            List<String> listTP_srcr = Arrays.asList(tp_srcr_values);

            // Entering 12 matches 127, 128, 129, 120, 123, 124, 125 and 126 here and 112 and 122
            // from the double list, with no triple, so ten rows are queued.
            for (int i=0; i<listSP_srcr.size(); i++){
                String SRCR_Value_SP = listSP_srcr.get(i);
                if (SRCR_Value_SP.contains(srcrValue)){
                    Log.e("SRCR_Value_SP",""+SRCR_Value_SP);
                    CpSrModel cpSrModel = new CpSrModel();
                    cpSrModel.setCpsr_value(SRCR_Value_SP);
                    cpSrModel.setCpsr_gameType("Single Patti");
                    final_srcr_values.add(cpSrModel);
                }
            }

            for (int i=0; i<listDP_srcr.size(); i++){
                String SRCR_Value_DP = listDP_srcr.get(i);
                if (SRCR_Value_DP.contains(srcrValue)){
                    Log.e("SRCR_Value_DP",""+SRCR_Value_DP);
                    CpSrModel cpSrModel = new CpSrModel();
                    cpSrModel.setCpsr_value(SRCR_Value_DP);
                    cpSrModel.setCpsr_gameType("Double Patti");
                    final_srcr_values.add(cpSrModel);
                }
            }

            for (int i=0; i<listTP_srcr.size(); i++){
                String SRCR_Value_DP = listTP_srcr.get(i);
                if (SRCR_Value_DP.contains(srcrValue)){
                    Log.e("SRCR_Value_DP",""+SRCR_Value_DP);
                    CpSrModel cpSrModel = new CpSrModel();
                    cpSrModel.setCpsr_value(SRCR_Value_DP);
                    cpSrModel.setCpsr_gameType("Triple Patti");
                    final_srcr_values.add(cpSrModel);
                }
            }
            CalculateValusSrCr(final_srcr_values);
        }
    }

    /**
     * Each row takes its bid and game type from the CpSrModel; the game type is stored as the
     * row's cp_sr market type, which addValues sends under the "SP,CR" label.
     */
    public void CalculateValusSrCr(ArrayList<CpSrModel> valuesArray) {
        arrayList.clear();
        for (int i = 0; i < valuesArray.size(); i++) {
            Log.e("Values Contain _", "are " + valuesArray.get(i).getCpsr_value());

            SharedPreferenceUtility.getInstance().save("panna", panna);
            SharedPreferenceUtility.getInstance().save("points", rupees);
            MultipleBidsModels multipleBidsModels = new MultipleBidsModels();

            multipleBidsModels.setSelectType(openOrclose);
            multipleBidsModels.setSelectDate(selectedDate);
            multipleBidsModels.setPanna(""+valuesArray.get(i).getCpsr_value());
            multipleBidsModels.setPoints(rupees);
            multipleBidsModels.setCp_sr_MarketType(""+valuesArray.get(i).getCpsr_gameType());
            arrayList.add(multipleBidsModels);
        }
        multipleBidsAdapters = new MultipleBidsAdapters_CPSR(ActivityRedboxPoints.this, arrayList);
        list_Multiple_Bids.setAdapter(multipleBidsAdapters);
        btnSubmit.setText("SUBMIT");
    }
}
