package com.veltanix.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.Pembayaran;
import com.veltanix.android.util.DateUtils;
import com.veltanix.android.util.FormatUtils;

/**
 * Fills the booking confirmation table with one label/value row per detail of the trip and the
 * price, ending with the total to pay.
 */
public class TicketSummaryBuilder {

    private final Context context;

    /**
     * Instances come only from from(context); the context builds every row's views.
     */
    private TicketSummaryBuilder(Context context) {
        this.context = context;
    }

    public static TicketSummaryBuilder from(Context context) {
        return new TicketSummaryBuilder(context);
    }

    /**
     * harga is the price of the chosen seats after seat promos, hargaNormal the same seats at the
     * full fare; the seat promo and the voucher discount rows appear only when they take something
     * off. The total is harga - diskon + biayaAdmin. tglBerangkat is "dd-MM-yyyy".
     */
    public void build(TableLayout table, Cabang cabang, Jurusan jurusan, Jadwal jadwal, String noKursi,
                      int harga, int hargaNormal, int biayaAdmin, Pembayaran pembayaran,
                      String tglBerangkat, int jumlahPenumpang, String namaPenumpang, int diskon,
                      String emailPemesan) {
        // The value column takes the remaining width and wraps long values.
        table.setColumnStretchable(1, true);
        table.setColumnShrinkable(1, true);

        // Rows are appended in call order after any rows already in the table, so a second build
        // repeats the whole list.
        addRow(table, "Keberangkatan", cabang.getNama(), false);
        addRow(table, "Tujuan", jurusan.getNama(), false);
        addRow(table, "Tanggal",
                DateUtils.formatDayDate(DateUtils.reformatDashDate(tglBerangkat)), false);
        addRow(table, "Jam", jadwal.getJam_berangkat(), false);
        addRow(table, "Layanan", jadwal.getNama_layanan(), false);
        addRow(table, "No. Kursi", noKursi, false);
        // Example: 2 shows "2 Orang".
        addRow(table, "Jumlah Penumpang", jumlahPenumpang + " Orang", false);
        addRow(table, "Nama Penumpang", namaPenumpang, false);
        addRow(table, "Email", emailPemesan, false);
        addRow(table, "Harga Tiket", FormatUtils.formatRupiah(hargaNormal), false);
        // Example: hargaNormal 150000 and harga 120000 give a promo row for 30000; equal prices,
        // or harga above hargaNormal, give no row.
        if (hargaNormal > harga) {
            addRow(table, "Potongan Promo", "- " + FormatUtils.formatRupiah(hargaNormal - harga), false);
        }
        if (diskon > 0) {
            addRow(table, "Diskon Voucher", "- " + FormatUtils.formatRupiah(diskon), false);
        }
        addRow(table, "Biaya Admin", FormatUtils.formatRupiah(biayaAdmin), false);
        addRow(table, "Metode Pembayaran", pembayaran.getNama(), false);
        // Example: harga 120000, diskon 20000 and biayaAdmin 5000 give a total of 105000.
        addRow(table, "Total Bayar", FormatUtils.formatRupiah(harga - diskon + biayaAdmin), true);
    }

    private void addRow(TableLayout table, String label, String value, boolean bold) {
        TableRow row = new TableRow(context);
        // 4 dp in pixels: at density 2.0 each row gets 8 px above and below.
        int padding = Math.round(4 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);

        TextView labelView = new TextView(context);
        labelView.setText(label);

        TextView valueView = new TextView(context);
        valueView.setText(value);
        valueView.setGravity(Gravity.END);
        // Only the total row passes true; label and value are both bold.
        if (bold) {
            labelView.setTypeface(null, Typeface.BOLD);
            valueView.setTypeface(null, Typeface.BOLD);
        }

        row.addView(labelView);
        row.addView(valueView);
        table.addView(row);
    }
}
