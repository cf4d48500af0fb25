/*
 * Renders the landing-screen menu. Each MenuLanding supplies a title and a drawable resource id,
 * and a tap on the row's card opens the screen matched by that title. setMenuList must be called
 * before the RecyclerView asks for the item count, because getItemCount reads the list without a
 * null check. Views are looked up again on every bind and stored in adapter fields that each bind
 * overwrites, so those fields point at the most recently bound row.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.activity.AllVoucherActivity;
import com.veltanix.android.activity.JadwalListActivity;
import com.veltanix.android.activity.inbox.InboxActivity2;
import com.veltanix.android.activity.nearby.NearbyActivity;
import com.veltanix.android.activity.paket.TrackingListActivity;
import com.veltanix.android.activity.reservasi.ReservasiActivity;
import com.veltanix.android.activity.riwayat.RiwayatActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.MenuLanding;

import java.util.List;

public class MenuLandingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MenuLanding> menus;
    /**
     * These view fields are shared by every row and are only valid during the bind that assigned
     * them.
     */
    private TextView titleView;
    private ImageView iconView, newIcon;
    private RelativeLayout cardView;

    public MenuLandingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list and does not notify the RecyclerView, so a list already on screen
     * must be refreshed by the caller.
     */
    public void setMenuList(List<MenuLanding> menus) {
        this.menus = menus;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

        iconView = holder.itemView.findViewById(R.id.ivImage);
        titleView = holder.itemView.findViewById(R.id.tvTitle);
        cardView  = holder.itemView.findViewById(R.id.CardView);
        newIcon   = holder.itemView.findViewById(R.id.roundNotif);


        titleView.setText(menus.get(pos).name);
        // img is used as a drawable resource id, so it must name an existing drawable or
        // getDrawable fails.
        iconView.setImageDrawable(ContextCompat.getDrawable(context, menus.get(pos).img));
        // The new-item badge is hidden on every row, because no MenuLanding field controls it
        // here.
        newIcon.setVisibility(View.GONE);


        // Routing compares the title case-insensitively, and the first match wins. Reservasi/Book
        // opens ReservasiActivity, Layanan/Services opens JadwalListActivity, then Tracking,
        // Riwayat, Bus Terdekat/Nearest Bus, Inbox and Voucher each open their own screen. A title
        // matching none of these does nothing on tap.
        cardView.setOnClickListener(view -> {

            if((menus.get(pos).name.equalsIgnoreCase("Reservasi") ||
                    menus.get(pos).name.equalsIgnoreCase("Book")) ) {
                Intent intent = new Intent(context, ReservasiActivity.class);
                context.startActivity(intent);
            }
            else
            if((menus.get(pos).name.equalsIgnoreCase("Layanan") ||
                    menus.get(pos).name.equalsIgnoreCase("Services"))) {
                Intent intent = new Intent(context, JadwalListActivity.class);
                context.startActivity(intent);
            }
            else
            if (menus.get(pos).name.equalsIgnoreCase("Tracking")) {
                Intent intent = new Intent(context, TrackingListActivity.class);
                context.startActivity(intent);
            }
            else
            if (menus.get(pos).name.equalsIgnoreCase("Riwayat")) {
                Intent intent = new Intent(context, RiwayatActivity.class);
                context.startActivity(intent);
            }
            else
                if(menus.get(pos).name.equalsIgnoreCase("Bus Terdekat") ||
                        menus.get(pos).name.equalsIgnoreCase("Nearest Bus")) {
                Intent intent = new Intent(context, NearbyActivity.class);
                context.startActivity(intent);
            }
            else
                if(menus.get(pos).name.equalsIgnoreCase("Inbox")) {
                    Intent intent = new Intent(context, InboxActivity2.class);
                    context.startActivity(intent);
                }
                else
                if(menus.get(pos).name.equalsIgnoreCase("Voucher")) {
                    Intent intent = new Intent(context, AllVoucherActivity.class);
                    context.startActivity(intent);
                }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_menu, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view
        // without caching anything.
        return new RecyclerView.ViewHolder(v) {};
    }

}
