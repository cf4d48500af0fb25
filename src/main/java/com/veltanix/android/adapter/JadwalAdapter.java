/*
 * Lists bookable trips for one travel date and opens seat selection when a trip with free seats is
 * tapped. The adapter gets the owning JadwalActivity, the trips and the date string at
 * construction. onBindViewHolder fills a JadwalViewHolder with the route, departure time, seats
 * left, service name and an HTML price block that depends on the trip's first promo. When the date
 * is today, trips leaving less than three hours from now get a greyed background and a visible
 * note. The holder keeps the bound trip and activity so its own click handler can act on them.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.veltanix.android.activity.reservasi.JadwalActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class JadwalAdapter extends RecyclerView.Adapter<JadwalAdapter.JadwalViewHolder> {

    private Context appContext;

    private List<Jadwal> jadwals;
    private JadwalActivity activity;
    /**
     * This is compared with today's date formatted as dd-MM-yyyy, so it must use that pattern for
     * the same-day check to fire.
     */
    private String date;

    public JadwalAdapter(JadwalActivity activity, List<Jadwal> jadwals, String date) {
        this.appContext = activity;
        this.jadwals = jadwals;
        this.date = date;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(JadwalViewHolder holder, int position) {
        Jadwal jadwal = jadwals.get(position);
        int sisa_kursi = jadwal.getSisa_kursi();
        String priceText = FormatUtils.formatRupiahText(String.valueOf(jadwal.getTarif()));
        String rute = jadwal.getRute();
        holder.jadwal = jadwal;
        holder.activity = activity;

        holder.primaryText.setText(Html.fromHtml(rute), TextView.BufferType.SPANNABLE);
        // Times are compared as HHmm integers. For example, a departure of "08:30" becomes 830
        // once the colon is removed, so jam_berangkat must hold only digits and one colon.
        int departureTime = Integer.parseInt(jadwal.getJam_berangkat().replace(":", ""));
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm");
        String jam = timeFormat.format(Calendar.getInstance().getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String hariini = dateFormat.format(Calendar.getInstance().getTime());
        int currentTime = Integer.parseInt(jam);
        // Adding 300 to an HHmm value adds three hours. At 14:15 the cut-off is 1715, so a 17:00
        // departure (1700) is flagged and a 17:30 one (1730) is not. From 21:00 on, the cut-off
        // reaches 2400 or more, so every departure that day is flagged.
        int earliestTime = currentTime + 300;
        // The note and background are set only when the chosen date is today. For any other date
        // this block leaves them as they are.
        if(hariini.equals(this.date)){
            if(departureTime < earliestTime){
                holder.ketText.setVisibility(View.VISIBLE);
                holder.background.setBackgroundColor(ContextCompat.getColor(appContext,R.color.colorShadowTop));
            }else{
                holder.ketText.setVisibility(View.GONE);
                holder.background.setBackgroundColor(ContextCompat.getColor(appContext, R.color.colorCardBackground));
            }
        }



        // getPromo must be non-null. Only its first entry is used, and the discounted price is
        // tarif minus that entry's nominal.
        if(jadwal.getPromo().size() > 0){
            // "SEMUA", in any case, shows the full price struck through above the discounted one
            // in red. For example, tarif 150000 with nominal 20000 shows 150000 crossed out over
            // 130000, both formatted by FormatUtils.formatRupiahText.
            if(jadwal.getPromo().get(0).getKursi().equalsIgnoreCase("SEMUA")){
                String priceDec = "<p style='text-align:center'><strike><small>" +priceText+"</small></strike></font><br><font color='#EF5350'><b>" + FormatUtils.formatRupiahText(String.valueOf(jadwal.getTarif() - jadwal.getPromo().get(0).getNominal())) + "</b></font></p>";
                String sisaKursi = "Tersedia <font color='#EF5350'><b>" + sisa_kursi + "</b></font> Kursi";
                String timeText = "<b><font color='#EF5350'>" + jadwal.getJam_berangkat() + "</font></b> (Estimasi perjalanan "+ jadwal.getEstimasi_waktu_tempuh() +" Jam)";
                holder.secondaryText.setText(Html.fromHtml(timeText));
                holder.thirdText.setText(Html.fromHtml(sisaKursi), TextView.BufferType.SPANNABLE);
                holder.fourthChip.setText(jadwal.getNama_layanan());
                holder.fifthText.setText(Html.fromHtml(priceDec), TextView.BufferType.SPANNABLE);
                holder.saleImage.setVisibility(View.GONE);
            }else{

                // For any other seat value the promo is shown in blue as a range from the
                // discounted price up to the full fare, for example 130000 s/d 150000 for the same
                // numbers.
                String sisaKursi = "Tersedia <font color='#02a4ed'><b>" + sisa_kursi + "</b></font> Kursi";
                String timeText = "<b><font color='#02a4ed'>" + jadwal.getJam_berangkat() + "</font></b> (Estimasi perjalanan "+ jadwal.getEstimasi_waktu_tempuh() +" Jam)";

                int hargaWTS = jadwal.getTarif() - jadwal.getPromo().get(0).getNominal();
                String hargaWS = FormatUtils.formatRupiahText(String.valueOf(jadwal.getTarif()));
                String priceDec = "<p style='text-align:center'><font color='#02a4ed'><b>" + FormatUtils.formatRupiahText(String.valueOf(hargaWTS)) + "</b></font><br> s/d <br><font color='#02a4ed'> <b>" + hargaWS + "</b></font></p>";
                holder.secondaryText.setText(Html.fromHtml(timeText));
                holder.thirdText.setText(Html.fromHtml(sisaKursi), TextView.BufferType.SPANNABLE);
                holder.fourthChip.setText(jadwal.getNama_layanan());
                holder.fifthText.setText(Html.fromHtml(priceDec), TextView.BufferType.SPANNABLE);
                holder.saleImage.setVisibility(View.GONE);
            }

        }else{
            // Without a promo a single red price is shown. The sale image is hidden here and in
            // both promo branches.
            String priceNoDec = "<p style='text-align:center'><b><font color='#EF5350'>" + priceText+"</font><b></p>";
            String sisaKursi = "Tersedia <font color='#EF5350'><b>" + sisa_kursi + "</b></font> Kursi";
            String timeText = "<b><font color='#EF5350'>" + jadwal.getJam_berangkat() + "</font></b> (Estimasi perjalanan "+ jadwal.getEstimasi_waktu_tempuh() +" Jam)";
            holder.secondaryText.setText(Html.fromHtml(timeText));
            holder.thirdText.setText(Html.fromHtml(sisaKursi), TextView.BufferType.SPANNABLE);
            holder.fourthChip.setText(jadwal.getNama_layanan());
            holder.fifthText.setText(Html.fromHtml(priceNoDec), TextView.BufferType.SPANNABLE);
            holder.saleImage.setImageResource(R.drawable.ic_nonsale);
            holder.saleImage.setVisibility(View.GONE);
        }

    }

    @Override
    public JadwalViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_jadwal, null);

        return new JadwalViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return jadwals.size();
    }

    public static class JadwalViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Jadwal jadwal;
        private JadwalActivity activity;
        private TextView primaryText, secondaryText, thirdText, fifthText, ketText;
        private Chip fourthChip;
        private ImageView saleImage;
        private RelativeLayout background;

        @Override
        public void onClick(View view) {
            // Seats left are read from the bound Jadwal when the row is tapped. Zero or fewer
            // shows a full-seat toast; otherwise the owning activity opens seat selection for this
            // trip.
            if(jadwal.getSisa_kursi() < 1){
                UiUtils.showToast("Kursi sudah penuh.");
            }else{
                activity.openSeatSelection(jadwal);
            }

        }

        /**
         * Views are looked up once per holder, and the whole row is the click target.
         */
        private JadwalViewHolder(View v) {
            super(v);
            primaryText = (TextView) v.findViewById(R.id.primary);
            secondaryText = (TextView) v.findViewById(R.id.secondary);
            thirdText = (TextView) v.findViewById(R.id.third);
            fourthChip = (Chip) v.findViewById(R.id.fourth);
            fifthText = (TextView) v.findViewById(R.id.fifth);
            saleImage = (ImageView) v.findViewById(R.id.sale);
            ketText = (TextView) v.findViewById(R.id.ket);
            background = (RelativeLayout) v.findViewById(R.id.background);
            v.setOnClickListener(this);
        }
    }

}
