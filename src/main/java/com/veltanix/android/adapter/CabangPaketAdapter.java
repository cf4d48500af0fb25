/*
 * Lists branches with their distance, taken from NearbyCabangFinder.DistancedCabang entries, so
 * one can be picked for a package. Each bind fills in the name, address and distance. Tapping a
 * row returns that branch's latitude, longitude and address with RESULT_OK to the activity given
 * through setActivity, then finishes that activity. Both setItems and setActivity must be called
 * before rows are bound or tapped.
 */
package com.veltanix.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.activity.paket.CabangPaketActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.NearbyCabangFinder;

import java.util.List;

public class CabangPaketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NearbyCabangFinder.DistancedCabang> items;
    private TextView labelView;
    private TextView addressView;
    private TextView distanceView;
    private ImageView deleteIcon;
    private RelativeLayout packageLayout;
    /**
     * Set only by setActivity, because the constructor's arguments are not stored.
     */
    private Activity activity;

    public CabangPaketAdapter(Context context, CabangPaketActivity activity, double currentLatitude, double currentLongitude) {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<NearbyCabangFinder.DistancedCabang> items) {
        this.items = items;
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so ids follow the row index rather than the branch.
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        labelView = holder.itemView.findViewById(R.id.txt_label);
        addressView = holder.itemView.findViewById(R.id.txt_alamat);
        deleteIcon = holder.itemView.findViewById(R.id.ic_delete);
        distanceView = holder.itemView.findViewById(R.id.jarak);
        packageLayout = holder.itemView.findViewById(R.id.rel_Paket);

        labelView.setText(items.get(position).getCabang().getNama());
        addressView.setText(items.get(position).getCabang().getAlamat());
        // Distance is shown with two decimals in the default locale, so 3.14159 shows as "3.14
        // Km", or "3,14 Km" where the locale uses a comma separator.
        distanceView.setText(String.format("%.2f", items.get(position).getDistance()) + " Km");

        deleteIcon.setOnClickListener(v -> {

        });

        // The result Intent carries the coordinates under "latitude" and "longitude" and the
        // address under "address". finish() then closes the activity and hands the result to its
        // caller.
        packageLayout.setOnClickListener(v -> {
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);

            Log.e("latitude & longitude", items.get(position).getCabang().getLatitude() + " - " + items.get(position).getCabang().getLongitude());
            intent.putExtra("latitude", items.get(position).getCabang().getLatitude());
            intent.putExtra("longitude", items.get(position).getCabang().getLongitude());
            intent.putExtra("address", items.get(position).getCabang().getAlamat());

            activity.finish();
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cabang_paket, parent, false);
        return new RecyclerView.ViewHolder(itemView) { };
    }
}
