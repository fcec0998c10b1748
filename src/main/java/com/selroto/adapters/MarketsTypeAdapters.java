/*
 * Lists markets as home-screen rows showing name, open and close times, result and status, with
 * the same ViewHolder recycling as the other adapters. The status text is red only for the exact
 * closed message and green for anything else. The result field shows a placeholder when the value
 * is the text null. Tapping a row's info icon opens aleartPopUp, a static helper that builds a
 * full-width, centered dialog of times that closes on OK.
 */
package com.selroto.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selroto.R;
import com.selroto.models.MarketModel;

import java.util.ArrayList;

public class MarketsTypeAdapters extends BaseAdapter {
    private Context mContext;
    ArrayList<MarketModel> arrayListMarket = new ArrayList<>();

    public MarketsTypeAdapters(Context mContext, ArrayList<MarketModel> arr) {
        this.mContext = mContext;
        this.arrayListMarket = arr;
    }

    @Override
    public int getCount() {
        return arrayListMarket.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.row_home, null);
            holder.tvMarketName = convertView.findViewById(R.id.tvMarketName);
            holder.tvOpen_Bids = convertView.findViewById(R.id.tvOpen_Bids);
            holder.tvClose_Bids = convertView.findViewById(R.id.tvClose_Bids);
            holder.tvBidOpenOrClose = convertView.findViewById(R.id.tvStatusa);
            holder.result = convertView.findViewById(R.id.results);
            holder.imgInfo = convertView.findViewById(R.id.imgInfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvMarketName.setText(arrayListMarket.get(position).getName());
        holder.tvOpen_Bids.setText(arrayListMarket.get(position).getOpen_at());
        holder.tvClose_Bids.setText(arrayListMarket.get(position).getClose_at());

        String openOrClose = arrayListMarket.get(position).getMarketstatus();
        String resultDatail = arrayListMarket.get(position).getResult();
        // Compares against the four-letter text "null", not a Java null. A real null result here
        // would throw NullPointerException on equals.
        if (resultDatail.equals("null"))
            holder.result.setText("xxx-xx-xxx");
        else
            holder.result.setText(resultDatail);
        // Only an exact, case-sensitive match of this message counts as closed and gets red text,
        // so any other status, including a different wording, is green. Both branches set the
        // color because a recycled row keeps the last one.
        if (openOrClose.equals("Bid is Closed For Today")) {
            holder.tvBidOpenOrClose.setText(openOrClose);
            holder.tvBidOpenOrClose.setTextColor(Color.parseColor("#ab0503"));
        } else {
            holder.tvBidOpenOrClose.setText(openOrClose);
            holder.tvBidOpenOrClose.setTextColor(Color.parseColor("#07710b"));
        }
        // The listener is replaced on every bind so that a recycled row's icon uses the current
        // position, not the one the row was first created for.
        holder.imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String openTime = arrayListMarket.get(position).getOpen_at();
                String closeTime = arrayListMarket.get(position).getClose_at();
                // The market's open and close times are passed twice, so the popup's result-time
                // fields show the same values as its bid-time fields.
                aleartPopUp(mContext, openTime, closeTime, openTime, closeTime);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView tvMarketName;
        TextView tvOpen_Bids;
        TextView tvClose_Bids;
        TextView tvBidOpenOrClose;
        TextView result;
        ImageView imgInfo;
    }

    /**
     * Works with any Context that can host a Dialog. Each call creates and shows a new dialog, and
     * OK dismisses it.
     */
    public static void aleartPopUp(final Context activity, String openBidTime, String closeBidTime,
                                   String openResultTime, String closeResultTime) {
        final Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView, or the window throws an
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_market_info);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        TextView tvOpenBidTime = dialog.findViewById(R.id.tvOpenBidTime);
        TextView tvCloseBidTime = dialog.findViewById(R.id.tvCloseBidTime);
        TextView tvOpenResultTime = dialog.findViewById(R.id.tvOpenResultTime);
        TextView tvCloseResultTime = dialog.findViewById(R.id.tvCloseResultTime);

        tvOpenBidTime.setText(openBidTime);
        tvCloseBidTime.setText(closeBidTime);
        tvOpenResultTime.setText(openResultTime);
        tvCloseResultTime.setText(closeResultTime);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings, so only width
        // and gravity change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        // The attributes are applied before show, so the dialog opens full width and centered.
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

}
