/*
 * Reuses the single-value bid screen of ActivityPoints, shows a second field and replaces its
 * check so that two values are tested and sent as one bid. The clickFrom extra chooses the mode at
 * creation. addValue validates the open value, then the close panna, and hands the joined text to
 * addBid, which checks the points and the session.
 */
package com.selroto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.fragment.ActivityPoints;

/**
 * Bid screen for Half Sangam (open digit and close panna) and Full Sangam (open panna and close
 * panna). The two values make one bid, joined by "-".
 */
public class ActivityFullAndHalfsangam extends ActivityPoints {
    private EditText etOpenValue, etSecondValue;
    private boolean fullSangam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact extra fullSangam selects Full Sangam; a missing or different value gives
        // Half Sangam.
        fullSangam = "fullSangam".equals(getIntent().getStringExtra("clickFrom"));
        etOpenValue = findViewById(R.id.autoCompleteTextView1);
        etSecondValue = findViewById(R.id.etSecondValue);
        etOpenValue.setHint(fullSangam ? "Open Panna" : "Open Digit");
        etSecondValue.setVisibility(View.VISIBLE);
    }

    @Override
    public void addValue() {
        MyApplication.hideKeyboard(this);
        String open = etOpenValue.getText().toString();
        String close = etSecondValue.getText().toString();
        // Checks stop at the first failure, so only one field shows an error. Example: Half Sangam
        // with open 7 and close 123 sends 7-123, if 123 is in one of the patti tables.
        if (fullSangam ? !isPanna(open) : !open.matches("[0-9]")) {
            etOpenValue.setError(fullSangam ? "Please enter valid panna" : "Please enter one digit");
            etOpenValue.requestFocus();
        } else if (!isPanna(close)) {
            etSecondValue.setError("Please enter valid panna");
            etSecondValue.requestFocus();
        } else if (addBid(open + "-" + close)) {
            // addBid returns false when the points or the session fail, so the close value stays
            // for another try.
            etSecondValue.getText().clear();
        }
    }
}
