/*
 * Shows a parcel's tracking statuses as a vertical timeline. Each bind picks which connector lines
 * to show from the row's position, formats the time, and hides the time and place views when their
 * value is empty. setStatuses must be called before the adapter is attached, because the item
 * count reads that list.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.DetailPaket;
import com.veltanix.android.util.DateUtils;

import java.util.List;

public class TrackingDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DetailPaket.Status> statuses;
    private TextView timeView;
    private TextView statusView;
    private TextView placeView;
    private RelativeLayout lineTop;
    private RelativeLayout lineBottom;

    public TrackingDetailAdapter(Context context) { }

    public void setStatuses(List<DetailPaket.Status> statuses) {
        this.statuses = statuses;
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        lineTop = holder.itemView.findViewById(R.id.line);
        lineBottom = holder.itemView.findViewById(R.id.line2);
        timeView = holder.itemView.findViewById(R.id.waktu);
        statusView = holder.itemView.findViewById(R.id.status);
        placeView = holder.itemView.findViewById(R.id.tempat);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineTop.getLayoutParams();
        lineTop.setLayoutParams(layoutParams);

        Log.i("size", String.valueOf(statuses.size()));

        // Each branch sets both lines, so a recycled row keeps nothing of the position it showed.
        if(position == statuses.size()-1) {
            lineTop.setVisibility(View.GONE);
            lineBottom.setVisibility(View.VISIBLE);

            if(statuses.size() == 1) {
                lineTop.setVisibility(View.GONE);
                lineBottom.setVisibility(View.GONE);
            }

        } else if(position == 0) {
            lineTop.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.GONE);
        } else {
            lineTop.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.VISIBLE);
        }


        // getWaktu and getTempat are compared with equals, so they must not be null, and an empty
        // string hides the matching view.
        if(statuses.get(position).getWaktu().equals("")) {
            timeView.setVisibility(View.GONE);
        } else {
            // A non-empty time must hold a date part and a clock part separated by a space. The
            // date goes through DateUtils.formatDayDate, the clock part is kept as is, and
            // anything after a second space is dropped.
            String[] time = statuses.get(position).getWaktu().split(" ");
            String date = time[0];
            String hour = time[1];
            String newDate = DateUtils.formatDayDate(date) + " " + hour;

            timeView.setText(newDate);
            // Visibility is reset to VISIBLE because a recycled row may have been hidden for an
            // earlier empty time.
            timeView.setVisibility(View.VISIBLE);
        }

        statusView.setText(statuses.get(position).getStatus());

        // A reused row is shown again when its value is non-empty.
        if(statuses.get(position).getTempat().equals("")) {
            placeView.setVisibility(View.GONE);
        } else {
            placeView.setText(statuses.get(position).getTempat());
            placeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tracking_detail, parent, false);

        return new RecyclerView.ViewHolder(itemView) { };
    }
}
