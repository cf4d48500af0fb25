/*
 * Renders inbox notifications and sends a tapped one to the screen for its kind. Each bind looks
 * up the row's views, tints unread items and picks an icon from the push type. It then shows the
 * title, the message, a relative receive time and an optional image loaded with Glide. A tap first
 * reports the item's push id to the owning InboxActivity2 through markAsRead, then starts either a
 * booking detail screen or an info screen. setInboxes must be called before the list is drawn,
 * because getItemCount reads the list directly.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.veltanix.android.activity.inbox.InboxActivity2;
import com.veltanix.android.activity.inbox.InfoActivity;
import com.veltanix.android.activity.riwayat.DetailRiwayatActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Inbox;
import com.veltanix.android.util.DateUtils;

import java.util.List;

public class InboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The drawables, colours and every started activity use this context.
     */
    private Context appContext;

    private List<Inbox> inboxes;
    /**
     * These view fields are overwritten on each bind and refer to the last row bound. Nothing
     * reads them across rows.
     */
    private TextView title, message,date;
    private RelativeLayout itemLayout,backgroundLayout;
    private ImageView icon,imgNotif;
    /**
     * Gets the mark-as-read call when a row is tapped.
     */
    private InboxActivity2 inboxActivity;


    public InboxAdapter(Context context, InboxActivity2 activity) {
        this.appContext = context;
        this.inboxActivity = activity;
    }

    public void setInboxes(List<Inbox> inboxes) {
        this.inboxes = inboxes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_inbox, viewGroup, false);

        return new RecyclerView.ViewHolder(view) {

        };
    }

    @Override
    public int getItemCount() {
        return inboxes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        imgNotif          = (ImageView) holder.itemView.findViewById(R.id.iv_img_notif);
        icon             = (ImageView) holder.itemView.findViewById(R.id.iv_icon);
        title            = (TextView) holder.itemView.findViewById(R.id.title);
        message          = (TextView) holder.itemView.findViewById(R.id.isi);
        date             = (TextView) holder.itemView.findViewById(R.id.tgl);
        itemLayout       = (RelativeLayout) holder.itemView.findViewById(R.id.layout_list);
        backgroundLayout = (RelativeLayout) holder.itemView.findViewById(R.id.background_list);

        // A null image counts as none.
        String img = inboxes.get(position).getImages() == null ? "" : inboxes.get(position).getImages();

        // An empty image path hides the picture slot, so the row shows text only.
        if(img.equalsIgnoreCase("")){
            imgNotif.setVisibility(View.GONE);
        }else{
            imgNotif.setVisibility(View.VISIBLE);
        }

        // getStatus and getPushType are compared with equalsIgnoreCase, so both must be non-null.
        // "UNREAD" and "unread" both get the unread colour, and any other status gets plain white.
        if(inboxes.get(position).getStatus().equalsIgnoreCase("Unread")){
            backgroundLayout.setBackgroundColor(ContextCompat.getColor(appContext,R.color.colorUnread));
        }else{
            backgroundLayout.setBackgroundColor(Color.WHITE);
        }

        // Push types match regardless of case. "info" and any type not in this chain both get the
        // info icon. For example, "Promo" gets the promo icon and "otp" gets the info icon.
        if(inboxes.get(position).getPushType().equalsIgnoreCase("reservation")){
            icon.setImageDrawable(ContextCompat.getDrawable(appContext,R.drawable.ic_shopping_cart_grey));
        }else if(inboxes.get(position).getPushType().equalsIgnoreCase("voucher")) {
            icon.setImageDrawable(ContextCompat.getDrawable(appContext,R.drawable.ic_voucher_grey));
        }else if(inboxes.get(position).getPushType().equalsIgnoreCase("promo")) {
            icon.setImageDrawable(ContextCompat.getDrawable(appContext,R.drawable.ic_promo_grey));
        }else if(inboxes.get(position).getPushType().equalsIgnoreCase("info")) {
            icon.setImageDrawable(ContextCompat.getDrawable(appContext,R.drawable.ic_info_grey));
        }else {
            icon.setImageDrawable(ContextCompat.getDrawable(appContext,R.drawable.ic_info_grey));
        }

        title.setText(inboxes.get(position).getTitle());
        message.setText(inboxes.get(position).getMessage());
        // Shows the text DateUtils.timeAgo builds from the receive date rather than the raw date.
        date.setText(DateUtils.timeAgo(inboxes.get(position).getReceiveDate()));


        // Glide loads the image into imgNotif in the background, and visibility is set right after
        // the request is made.
        Glide.with(appContext).load(inboxes.get(position).getImages()).into(imgNotif);
        if(("" + inboxes.get(position).getImages()).isEmpty() ){
            imgNotif.setVisibility(View.GONE);
        }else{
            imgNotif.setVisibility(View.VISIBLE);
        }

        // The item is marked read before navigating, whichever branch runs.
        itemLayout.setOnClickListener(view -> {
            inboxActivity.markAsRead(inboxes.get(position).getPushId());
            // reservation and otp items open DetailRiwayatActivity with the item's data as the
            // "kode_booking" extra. voucher, promo, info and every other type open InfoActivity
            // with the whole Inbox under "inbox", which putExtra accepts only if Inbox is
            // Parcelable or Serializable.
            if(inboxes.get(position).getPushType().equalsIgnoreCase("reservation")){
                Intent intent = new Intent(appContext, DetailRiwayatActivity.class);
                intent.putExtra("kode_booking", inboxes.get(position).getData());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run when appContext is not an
                // Activity, for example an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }else if(inboxes.get(position).getPushType().equalsIgnoreCase("voucher")) {
                Intent intent = new Intent(appContext, InfoActivity.class);
                intent.putExtra("inbox", inboxes.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }else if(inboxes.get(position).getPushType().equalsIgnoreCase("otp")) {
                Intent intent = new Intent(appContext, DetailRiwayatActivity.class);
                intent.putExtra("kode_booking", inboxes.get(position).getData());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }else if(inboxes.get(position).getPushType().equalsIgnoreCase("promo")) {
                Intent intent = new Intent(appContext, InfoActivity.class);
                intent.putExtra("inbox", inboxes.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }else if(inboxes.get(position).getPushType().equalsIgnoreCase("info")) {
                Intent intent = new Intent(appContext, InfoActivity.class);
                intent.putExtra("inbox", inboxes.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }else {
                Intent intent = new Intent(appContext, InfoActivity.class);
                intent.putExtra("inbox", inboxes.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }

        });
    }


}
