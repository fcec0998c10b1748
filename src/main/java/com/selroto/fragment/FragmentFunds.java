/*
 * Menu screen whose five rows each open a funds-related activity. Add Funds and online payment
 * both open ActivityAddFundsWithGooglePay, Withdraw Fund opens ActivityWithdrawFunds, and the two
 * history rows open ApprovedWithdrawFund and ApprovedAddFund. onCreateView binds the rows through
 * findById before it attaches any listener. onResume sets the shared title.
 */
package com.selroto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.selroto.R;
import com.selroto.activity.ActivityAddFundsWithGooglePay;
import com.selroto.activity.ApprovedAddFund;
import com.selroto.activity.ApprovedWithdrawFund;
import com.selroto.activity.ActivityWithdrawFunds;
import com.selroto.activity.MainActivity;

public class FragmentFunds extends Fragment {

    /**
     * These stay null until findById runs inside onCreateView.
     */
    private RelativeLayout rl_withdraw_Funds_History, rl_Withdraw_Fund, rl_Add_Funds, rl_add_Funds_History, rl_online_payment;

    public FragmentFunds() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_funds, container, false);
        // This has to come before the listener setup below, otherwise the row fields are still
        // null.
        findById(view);

        rl_Add_Funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with the application context but started through the
                // fragment's own startActivity.
                Intent intent = new Intent(FragmentFunds.this.getActivity().getApplication(), ActivityAddFundsWithGooglePay.class);
                startActivity(intent);
            }
        });
        rl_Withdraw_Fund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragmentFunds.this.getActivity().getApplication(), ActivityWithdrawFunds.class);
                startActivity(intent);

            }
        });
        rl_withdraw_Funds_History.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragmentFunds.this.getActivity().getApplication(), ApprovedWithdrawFund.class);
                startActivity(intent);
            }
        });
        rl_add_Funds_History.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragmentFunds.this.getActivity().getApplication(), ApprovedAddFund.class);
                startActivity(intent);
            }
        });
        // This row opens the same activity as the Add Funds row.
        rl_online_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragmentFunds.this.getActivity().getApplication(), ActivityAddFundsWithGooglePay.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Each ID must exist in fragment_funds. A missing one leaves its field null, and the listener
     * setup in onCreateView then fails.
     */
    private void findById(View view) {
        rl_Add_Funds = view.findViewById(R.id.rl_Add_Funds);
        rl_Withdraw_Fund = view.findViewById(R.id.rl_Withdraw_Fund);
        rl_withdraw_Funds_History = view.findViewById(R.id.rl_withdraw_Funds_History);
        rl_add_Funds_History = view.findViewById(R.id.rl_add_Funds_History);
        rl_online_payment = view.findViewById(R.id.rl_online_payment);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes to a static view on MainActivity, so every return to this fragment resets the
        // shared title to Points.
        MainActivity.textview_title.setText("Points");
    }
}
