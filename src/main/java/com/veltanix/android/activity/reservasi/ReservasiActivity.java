/*
 * Drives the reservation search form: the user picks an origin outlet (cabang), a destination
 * (jurusan), a date, optionally a schedule, and a passenger count, then searches. Each picker
 * opens another screen for a result, and onActivityResult stores the returned value under request
 * codes 20 to 23 and updates its label. Choices depend on earlier ones, so picking an outlet
 * clears destination and schedule, and picking a date clears the schedule. searchSchedule needs a
 * destination and a positive count before it opens JadwalActivity with the chosen values.
 */
package com.veltanix.android.activity.reservasi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.DateUtils;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.fragments.PassengerSheetFragment;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.SwapTemp;

public class ReservasiActivity extends BaseActivity {

    private RelativeLayout rlCabang, rlJurusan, rlTanggal, rlJadwal, rlPenumpang;
    private TextView tvCabang, tvJurusan, tvJadwal, tvCalendar, tvPenumpang;
    private Button btnCari;
    private LinearLayout rootView;
    private ImageView btnSwap;

    private Cabang cabang;
    private Jurusan jurusan;
    private Jadwal jadwal;
    private String tglBerangkat;

    private PassengerSheetFragment passengerSheet;

    private Toolbar toolbar;

    /**
     * Starts at 1 so searching works without opening the passenger sheet; setPassengerCount
     * replaces it.
     */
    private int jumlahPenumpang = 1;

    /**
     * Clears destination and schedule before choosing a new outlet, because the destination list
     * is requested per outlet id; the result comes back under request code 20.
     */
    private void pickCabang() {
        tvCabang.setText("");
        tvJurusan.setText("");
        tvJadwal.setText("");

        cabang = null;
        jurusan = null;
        jadwal = null;

        Intent intent = new Intent(getApplicationContext(), CabangActivity.class);
        startActivityForResult(intent, 20);
    }

    /**
     * A schedule belongs to a date, so the previous schedule is dropped; the new date comes back
     * under code 23.
     */
    private void pickCalendar() {
        tvJadwal.setText("");
        jadwal = null;

        Intent intent = new Intent(getApplicationContext(), CalendarAlterActivity.class);
        startActivityForResult(intent, 23);
    }

    /**
     * Only the label is cleared here; the jadwal field keeps its previous value until a new one is
     * returned under code 22.
     */
    private void pickJadwal() {
        tvJadwal.setText("");

        if (jurusan != null) {
            Intent intent = new Intent(getApplicationContext(), JadwalActivity.class);
            intent.putExtra("jurusan", jurusan);
            intent.putExtra("cabang", cabang);
            intent.putExtra("tgl_berangkat", tglBerangkat);
            startActivityForResult(intent, 22);
        } else {
            UiUtils.showShortSnackbar(rootView, getString(R.string.no_selected_route));
        }
    }

    /**
     * Destination and schedule are reset before the outlet check, so tapping with no outlet still
     * clears them. The outlet id is sent as kode_cabang, and the result returns under code 21.
     */
    private void pickJurusan() {
        tvJurusan.setText("");
        tvJadwal.setText("");

        jurusan = null;
        jadwal = null;

        if (cabang != null) {
            Intent intent = new Intent(getApplicationContext(), JurusanActivity.class);
            intent.putExtra("kode_cabang", cabang.getId());
            startActivityForResult(intent, 21);
        } else {
            UiUtils.showShortSnackbar(rootView, getString(R.string.no_selected_outlet));
        }
    }

    private void searchSchedule() {
        if (jurusan != null) {
            if (jumlahPenumpang > 0) {
                // Stores 0 as the selected seat before a new search. Unlike pickJadwal, this
                // launch also passes jumlah_penumpang and expects no result back.
                SharedPrefs.setSelectedSeat(0);
                Intent intent = new Intent(getApplicationContext(), JadwalActivity.class);
                intent.putExtra("cabang", cabang);
                intent.putExtra("jurusan", jurusan);
                intent.putExtra("tgl_berangkat", tglBerangkat);
                intent.putExtra("jumlah_penumpang", jumlahPenumpang);
                startActivity(intent);
            } else {
                UiUtils.showShortSnackbar(rootView, getString(R.string.no_selected_passenger));
            }
        } else {
            // Reached when no destination is set; the message asks for an outlet until one is set.
            UiUtils.showShortSnackbar(rootView, getString(cabang == null ? R.string.no_selected_outlet : R.string.no_selected_route));
        }
    }

    /**
     * A new sheet is made on each tap and kept in passengerSheet, which setPassengerCount later
     * closes.
     */
    private void showPassengerDialog() {
        passengerSheet = new PassengerSheetFragment();
        passengerSheet.show(getSupportFragmentManager(),
                passengerSheet.getPassengerTag());
    }

    /**
     * The stored value uses dd-MM-yyyy, the form sent to JadwalActivity, while the label is built
     * by handing a yyyy-MM-dd string to DateUtils.formatDayDate.
     */
    private void setDefaultDate() {
        tglBerangkat = DateUtils.format("dd-MM-yyyy", DateUtils.getNow());
        tvCalendar.setText(DateUtils.formatDayDate(DateUtils.format("yyyy-MM-dd", DateUtils.getNow())));
    }

    /**
     * Swaps origin and destination by copying every field, through a SwapTemp holder, between the
     * two existing objects rather than swapping references, so any other holder of these objects
     * sees the change. Both must be set; the schedule and date stay as they were.
     */
    private void swapOutlets() {
        if (cabang != null && jurusan != null) {
            SwapTemp temp = new SwapTemp();
            temp.setId(cabang.getId());
            temp.setKode(cabang.getKode());
            temp.setNama(cabang.getNama());
            temp.setTelpon(cabang.getTelpon());
            temp.setLatitude(cabang.getLatitude());
            temp.setLongitude(cabang.getLongitude());
            temp.setKota(cabang.getKota());
            temp.setFlag_agen(cabang.getFlag_agen());
            temp.setFlag_aktif(cabang.getFlag_aktif());
            temp.setAlamat(cabang.getAlamat());

            cabang.setId(jurusan.getId());
            cabang.setKode(jurusan.getKode());
            cabang.setNama(jurusan.getNama());
            cabang.setTelpon(jurusan.getTelpon());
            cabang.setLatitude(jurusan.getLatitude());
            cabang.setLongitude(jurusan.getLongitude());
            cabang.setKota(jurusan.getKota());
            cabang.setFlag_agen(jurusan.getFlag_agen());
            cabang.setFlag_aktif(jurusan.getFlag_aktif());
            cabang.setAlamat(jurusan.getAlamat());

            jurusan.setId(temp.getId());
            jurusan.setKode(temp.getKode());
            jurusan.setNama(temp.getNama());
            jurusan.setTelpon(temp.getTelpon());
            jurusan.setLatitude(temp.getLatitude());
            jurusan.setLongitude(temp.getLongitude());
            jurusan.setKota(temp.getKota());
            jurusan.setFlag_agen(temp.getFlag_agen());
            jurusan.setFlag_aktif(temp.getFlag_aktif());
            jurusan.setAlamat(temp.getAlamat());

            tvCabang.setText(cabang.getNama());
            tvJurusan.setText(jurusan.getNama());
        } else {
            UiUtils.showShortSnackbar(rootView, "Pilih Outlet asal & tujuan terlebih dahulu");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return without RESULT_OK and leave the current values as they are;
        // each code maps to the picker that started it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20:
                    cabang = data.getParcelableExtra("cabang");
                    tvCabang.setText(cabang.getNama());
                    break;
                case 21:
                    jurusan = data.getParcelableExtra("jurusan");
                    tvJurusan.setText(jurusan.getNama());
                    break;
                case 22:
                    jadwal = data.getParcelableExtra("jadwal");
                    tvJadwal.setText(jadwal.getJam_berangkat());
                    break;
                case 23:
                    // The calendar returns the date in two forms: tgl_berangkat is kept for later
                    // requests, and tgl_berangkat_simple is used only to build the label.
                    String simpleDate = data.getStringExtra("tgl_berangkat_simple");
                    tglBerangkat = data.getStringExtra("tgl_berangkat");
                    tvCalendar.setText(DateUtils.formatDayDate(simpleDate));
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservasi);

        toolbar = findViewById(R.id.toolbar);
        TextView lblKursi = findViewById(R.id.lbl_kursi);

        rlCabang = findViewById(R.id.rl_cabang);
        rlJurusan = findViewById(R.id.rl_jurusan);
        rlTanggal = findViewById(R.id.rl_tgl);
        rlJadwal = findViewById(R.id.rl_jadwal);
        rlPenumpang = findViewById(R.id.rl_penumpang);

        tvCabang = findViewById(R.id.tv_cabang);
        tvJurusan = findViewById(R.id.tv_jurusan);
        tvJadwal = findViewById(R.id.tv_jadwal);
        tvCalendar = findViewById(R.id.tv_calendar);
        tvPenumpang = findViewById(R.id.tv_penumpang);
        rootView = findViewById(R.id.root_view);
        btnCari = findViewById(R.id.btn_cari);
        btnSwap = findViewById(R.id.btn_swap);

        UiUtils.setupToolbar(toolbar, getString(R.string.reservasi), this);

        // Sets today's date before any picker is used, so a search can run without opening the
        // calendar.
        setDefaultDate();

        rlCabang.setOnClickListener(view -> pickCabang());
        rlJurusan.setOnClickListener(view -> pickJurusan());
        rlTanggal.setOnClickListener(view -> pickCalendar());
        rlJadwal.setOnClickListener(view -> pickJadwal());
        btnCari.setOnClickListener(view -> searchSchedule());
        rlPenumpang.setOnClickListener(view -> showPassengerDialog());
        btnSwap.setOnClickListener(view -> swapOutlets());
    }

    /**
     * Stores the count, closes the sheet opened by showPassengerDialog and shows the count as, for
     * example, "3 Orang" for 3. It expects that sheet to have been shown first.
     */
    public void setPassengerCount(int passengerCount) {
        jumlahPenumpang = passengerCount;
        passengerSheet.closeSheet();
        tvPenumpang.setText(passengerCount + " Orang");
    }

}
