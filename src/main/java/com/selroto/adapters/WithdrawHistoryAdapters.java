/*
 * Adapts a list of history models to ListView rows and reuses row views through a holder kept in
 * each view's tag. getView inflates the row layout only when no recycled view is passed, then
 * fills the four texts from the model at that position.
 */
package com.selroto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selroto.R;
import com.selroto.models.WithdrawHistoryModels;

import java.util.ArrayList;

/**
 * Binds deposit and withdrawal history rows: name, amount, status and date.
 */
public class WithdrawHistoryAdapters extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list by reference, so getCount follows its size and changes show after
     * notifyDataSetChanged.
     */
    ArrayList<WithdrawHistoryModels> arrayListHistory;

    public WithdrawHistoryAdapters(Context mContext, ArrayList<WithdrawHistoryModels> arr) {
        this.mContext = mContext;
        this.arrayListHistory = arr;
    }

    @Override
    public int getCount() {
        return arrayListHistory.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model, so code that needs the row data must index the list
        // itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout params written on the row's top view in XML are not
            // applied against the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_withdraw_history, null);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvAmount = convertView.findViewById(R.id.tvAmount);
            holder.tvStatus = convertView.findViewById(R.id.tvStatus);
            holder.tvDate = convertView.findViewById(R.id.tvDate);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so its views are not looked up again.
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call, because a recycled row still shows the texts of the
        // position it last displayed.
        WithdrawHistoryModels model = arrayListHistory.get(position);
        holder.tvName.setText(model.getTvName());
        holder.tvAmount.setText(model.getTvAmount());
        holder.tvStatus.setText(model.getStatus());
        holder.tvDate.setText(model.getDate());
        return convertView;
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvAmount;
        TextView tvStatus;
        TextView tvDate;
    }
}
