/*
 * Renders each BidHistoryModels entry as a bid-history row and reuses recycled row views through a
 * ViewHolder stored in the view's tag. getView fills in the market name and type, bid, amount,
 * dates and token id. It then toggles three parts from integer flags: the cancel label, the
 * wait-for-result block and the winnings block. The adapter keeps the list reference it is given,
 * so changes to that list appear after notifyDataSetChanged.
 */
package com.selroto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selroto.R;
import com.selroto.models.BidHistoryModels;

import java.util.ArrayList;

public class BidHistoryAdapters extends BaseAdapter {
    private Context mContext;
    ArrayList<BidHistoryModels> arrayListBidHistory = new ArrayList<>();

    public BidHistoryAdapters(Context mContext, ArrayList<BidHistoryModels> arr) {
        this.mContext = mContext;
        this.arrayListBidHistory = arr;
    }

    @Override
    public int getCount() {
        return arrayListBidHistory.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the model, so callers that need the data must
        // read the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a fresh inflation does the findViewById lookups. A recycled convertView brings its
        // holder back from the tag set below, so each row's views are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.row_bid_history_new, null);

            holder.tvMarketName_Type = convertView.findViewById(R.id.tvMarketName_Type);
            holder.tvBid = convertView.findViewById(R.id.tvBid);
            holder.tvAmount = convertView.findViewById(R.id.tvAmount);
            holder.tvDate = convertView.findViewById(R.id.tvDate);
            holder.tvDate2 = convertView.findViewById(R.id.tvDate2);
            holder.tvCancelBid = convertView.findViewById(R.id.tvCancelBid);
            holder.tvWaitForResult = convertView.findViewById(R.id.tvWaitForResult);
            holder.tvYouWon = convertView.findViewById(R.id.tvYouWon);
            holder.tvBidId = convertView.findViewById(R.id.tvBidId);
            holder.layoutYouWon = convertView.findViewById(R.id.layoutYouWon);
            holder.layoutWaitForResult = convertView.findViewById(R.id.layoutWaitForResult);
            holder.tvBidTimeDate = convertView.findViewById(R.id.tvBidTimeDate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String marketName = arrayListBidHistory.get(position).getTvMarketName();
        String marketType = arrayListBidHistory.get(position).getMarketType();
        // Joined with one space, e.g. name "Alpha" and type "Open" give "Alpha Open". A null part
        // appears as the text null.
        String  marketNameOrType = marketName + " " + marketType;
        String date = arrayListBidHistory.get(position).getTvDate();
        // Appending an empty string turns the win amount into text for setText, whatever its type.
        String winningAmont = arrayListBidHistory.get(position).getWin_amount() + "";
        // Keeps the first ten characters, e.g. "YYYY-MM-DD hh:mm" becomes "YYYY-MM-DD", while
        // tvBidTimeDate gets the full string. The date must be at least ten characters long, or
        // substring throws StringIndexOutOfBoundsException.
        String Date = date.substring(0, 10);

        holder.tvMarketName_Type.setText(marketNameOrType);
        holder.tvBid.setText(arrayListBidHistory.get(position).getTvBid());
        holder.tvAmount.setText(arrayListBidHistory.get(position).getTvAmount());
        holder.tvDate.setText(Date);
        holder.tvDate2.setText(arrayListBidHistory.get(position).getBidDate());
        holder.tvBidId.setText(arrayListBidHistory.get(position).getTokenID());
        holder.tvBidTimeDate.setText(date);

        // Each flag sets visibility both ways because a recycled row keeps the previous row's
        // state. A value of 0 hides the cancel label, and any other value shows it.
        if (arrayListBidHistory.get(position).getIs_deletable()== 0)
            holder.tvCancelBid.setVisibility(View.GONE);
        else
            holder.tvCancelBid.setVisibility(View.VISIBLE);

        // Here 0 means no result has been published yet, so the wait block is shown.
        if (arrayListBidHistory.get(position).getIs_result_publish()== 0)
            holder.layoutWaitForResult.setVisibility(View.VISIBLE);
        else
            holder.layoutWaitForResult.setVisibility(View.GONE);

        // The winning amount text is set only when the row won. Otherwise the block is hidden, so
        // stale text from a recycled row is not visible.
        if (arrayListBidHistory.get(position).getIs_wining() == 0) {
            holder.layoutYouWon.setVisibility(View.GONE);
        } else {
            holder.layoutYouWon.setVisibility(View.VISIBLE);
            holder.tvYouWon.setText(winningAmont);
        }
        return convertView;
    }

    /**
     * Caches one row's child views so that binding a recycled row needs no lookups.
     */
    private class ViewHolder {
        TextView tvMarketName_Type;
        TextView tvGameType;
        TextView tvDate,tvDate2;
        TextView tvBid;
        TextView tvAmount;
        TextView tvBidId;
        TextView tvCancelBid;
        TextView tvWaitForResult;
        TextView tvYouWon;
        LinearLayout layoutYouWon, layoutWaitForResult;
        TextView tvBidTimeDate;
    }
}
