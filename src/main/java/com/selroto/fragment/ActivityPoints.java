package com.selroto.fragment;

import com.selroto.MyApplication;

/**
 * Bid screen for Single, Jodi and Single/Double/Triple Patti. Date, session and submit are
 * ActivityRedboxPoints's; only the check of the typed value differs, and each value is one bid.
 */
public class ActivityPoints extends ActivityRedboxPoints {

    @Override
    public void addValue() {
        MyApplication.hideKeyboard(this);
        String value = autocomplete.getText().toString();
        if (!isValidValue(value)) {
            autocomplete.setError("Please enter valid value!!");
            autocomplete.requestFocus();
        } else {
            addBid(value);
        }
    }

    /**
     * Single takes one digit, Jodi two, and each Patti a value of its own table.
     */
    boolean isValidValue(String value) {
        switch (clickFrom) {
            case "single":
                return value.matches("[0-9]");
            case "jodi":
                return value.matches("[0-9]{2}");
            case "singlePatti":
                return containsForFamilyPana(singlePattiValues, value);
            case "doublePatti":
                return containsForFamilyPana(doublePattiValues, value);
            default:
                return containsForFamilyPana(triplePattiValues, value);
        }
    }

    protected boolean isPanna(String value) {
        return containsForFamilyPana(singlePattiValues, value) || containsForFamilyPana(doublePattiValues, value)
                || containsForFamilyPana(triplePattiValues, value);
    }

    /**
     * Points from 5 to 999999 and a chosen session, then the bid joins the list. Returns whether
     * it did.
     */
    protected boolean addBid(String bid) {
        rupees = etPoints.getText().toString();
        int amount = rupees.isEmpty() ? 0 : Integer.parseInt(rupees);
        if (amount < 5) {
            etPoints.setError("Please select minimum 5 points");
            etPoints.requestFocus();
        } else if (amount > 999999) {
            etPoints.setError("Please select maximum 999999 points");
            etPoints.requestFocus();
        } else if (selectedType.equals("")) {
            MyApplication.aleartPopUp(this, "Please select Any Type");
        } else {
            autocomplete.getText().clear();
            etPoints.getText().clear();
            CalculateValus(new String[]{bid}, bid);
            return true;
        }
        return false;
    }
}
