/*
 * Shows the bids a user has added, one row each with type, panna and points, and lets each row be
 * deleted in place. The adapter holds the caller's own list, so a delete also removes the entry
 * from that list, and notifyDataSetChanged redraws the rows.
 */
package com.selroto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selroto.R;
import com.selroto.models.MultipleBidsModels;

import java.util.ArrayList;

public class MultipleBidsAdapters_CPSR extends BaseAdapter {
    private Context mContext;
    ArrayList<MultipleBidsModels> arrayMultipleBids = new ArrayList<MultipleBidsModels>();

    public MultipleBidsAdapters_CPSR(Context mContext, ArrayList<MultipleBidsModels> arrayListBids) {
        this.mContext = mContext;
        this.arrayMultipleBids = arrayListBids;
    }

    @Override
    public int getCount() {
        return arrayMultipleBids.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the model.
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
                    R.layout.row_multiple_bids, null);

            holder.tvSelectType = convertView.findViewById(R.id.tvSelectType);
            holder.tvPanna = convertView.findViewById(R.id.tvPanna);
            holder.tvPoints = convertView.findViewById(R.id.tvPoints);
            holder.btnDelete = convertView.findViewById(R.id.btnDelete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvSelectType.setText(arrayMultipleBids.get(position).getSelectType());
        holder.tvPanna.setText(arrayMultipleBids.get(position).getPanna());
        holder.tvPoints.setText(arrayMultipleBids.get(position).getPoints());

        // A new listener is set on each bind so that a recycled row deletes the entry now at its
        // position.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first element equal to the row's model, which is that
                // model unless an earlier entry compares equal. notifyDataSetChanged then rebinds
                // the list, so each later row moves up one position.
                arrayMultipleBids.remove(arrayMultipleBids.get(position));
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView tvSelectType;
        TextView tvPanna;
        TextView tvPoints;
        Button btnDelete;
    }
}
