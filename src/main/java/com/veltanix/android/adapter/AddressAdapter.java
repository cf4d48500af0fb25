/*
 * Shows saved addresses as a list where tapping a row hands that address back to the screen that
 * opened the list. setAddresses supplies the rows and setActivity supplies the screen that gets
 * the result. Both must be called before the list is drawn or tapped, because getItemCount and the
 * row click read them with no null check. Each bind looks up the row's views again, and the tap
 * handler packs the chosen row's latitude, longitude and address text into the result.
 */
package com.veltanix.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.activity.paket.ListAddressActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.ListAlamat;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are reassigned on every bind, so they only hold the views of the last row bound. The
     * click handlers use their captured position, not these fields.
     */
    private TextView labelText, addressText;
    private ImageView deleteIcon;
    private RelativeLayout paketLayout;

    private List<ListAlamat> addresses;
    /**
     * This screen receives the result and is finished when a row is tapped. It stays null until
     * setActivity is called.
     */
    private Activity activity;

    public AddressAdapter(Context context, ListAddressActivity listAddressActivity) {}

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAddresses(List<ListAlamat> addresses) {
        this.addresses = addresses;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_address, viewGroup, false);

        return new RecyclerView.ViewHolder(view) {

        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        labelText        = (TextView) holder.itemView.findViewById(R.id.txt_label);
        addressText      = (TextView) holder.itemView.findViewById(R.id.txt_alamat);
        deleteIcon       = (ImageView) holder.itemView.findViewById(R.id.ic_delete);
        paketLayout      = (RelativeLayout) holder.itemView.findViewById(R.id.rel_Paket);

        labelText.setText(addresses.get(position).getLabel());
        addressText.setText(addresses.get(position).getAlamat());

        deleteIcon.setOnClickListener(view -> {

        });

        // A tap sends RESULT_OK with the row's coordinates under "latitude" and "longitude" and
        // its text under "address", then closes the screen so the caller's result callback runs.
        paketLayout.setOnClickListener(v -> {
            Intent data = new Intent();
            activity.setResult(Activity.RESULT_OK, data);
            data.putExtra("latitude", addresses.get(position).getLat());
            data.putExtra("longitude", addresses.get(position).getLon());
            data.putExtra("address", addresses.get(position).getAlamat());
            activity.finish();
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
