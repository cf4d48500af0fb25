/*
 * Runs the seat-picking step of a reservation. It reads the branch, route, schedule, date and
 * passenger count handed in by the previous screen, loads a notice text and a seat map from
 * ApiService, and shows the seats in a grid. Each seat tap recalculates the discounted and normal
 * totals from the adapter's current selection and stores the count in SharedPrefs. A 90-second
 * CountDownTimer, started once the first seat map arrives, decrements the MarkView and closes the
 * screen when the mark runs out. The select button opens a notice dialog, and its book action
 * forwards everything to PenumpangActivity only when exactly the requested number of seats is
 * chosen.
 */
package com.veltanix.android.activity.reservasi;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.KursiAdapter;
import com.veltanix.android.adapter.SeatViewHolder;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.util.DateUtils;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.PetaLayout;
import com.veltanix.android.model.SelectableKursi;
import com.veltanix.android.response.ReservasiNotifikasiResponse;
import com.veltanix.android.widget.LoadingIndicator;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

import tr.xip.markview.MarkView;

public class KursiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SeatViewHolder.OnSeatClickListener {

    Toolbar toolbar;
    LoadingIndicator loadingIndicator;
    RelativeLayout rootView;
    SwipeRefreshLayout refreshLayout;
    RecyclerView seatGrid;
    MarkView markView;
    Button selectButton;
    TextView priceText;
    RelativeLayout priceLayout;

    /**
     * Collects the subscriptions from fetchNotice and from every loadSeatMap call, including
     * refreshes and snackbar reloads.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private LinearLayoutManager layoutManager;
    private KursiAdapter seatAdapter;
    /**
     * Used by onCreate, onPause, onResume and handleSeatMapResponse; cancelling and restarting it
     * resets only its own 90-second clock, not the MarkView value.
     */
    private CountDownTimer seatTimer;

    private List<PetaLayout> seatLayouts = new ArrayList<>();
    /**
     * Null until the first seat event; after that it is the list the adapter returns, read by
     * proceedToPassenger and cleared by resetSeats.
     */
    private List<PetaLayout> selectedSeats;

    private Cabang branch;
    private Jurusan route;
    private Jadwal schedule;

    private String departureDate;
    private int passengerCount;
    /**
     * Set once the timer is first started; onPause cancels without clearing it, so later seat-map
     * loads never start a second run.
     */
    private boolean timerRunning = false;
    /**
     * The price after per-seat discounts and the undiscounted price; both are rebuilt on every
     * seat event and passed on as harga and harga_normal.
     */
    private int totalPrice = 0;
    private int normalPrice = 0;

    /**
     * Reused buffer for the comma-joined seat labels; proceedToPassenger empties it first so
     * repeated taps do not pile up labels.
     */
    private StringBuilder seatLabels = new StringBuilder();

    /**
     * Captured from the extras only to fill the default notice text.
     */
    private String departureOrigin = "";
    private String departureTime = "";
    /**
     * Empty means the dialog shows its built-in default text; it stays empty until fetchNotice
     * succeeds with an OK status.
     */
    private String ticketNotice = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kursi);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        priceLayout = (RelativeLayout) findViewById(R.id.resume_price);
        priceText = (TextView) findViewById(R.id.harga);
        TextView totalKursi = (TextView) findViewById(R.id.total);
        seatGrid = (RecyclerView) findViewById(R.id.gridview);
        markView = (MarkView) findViewById(R.id.markview);
        ImageView label = (ImageView) findViewById(R.id.label);
        selectButton = (Button) findViewById(R.id.btn_pilih);
        loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_kursi), this);
        // Extras must be read before fetchNotice and the adapter, which use schedule, branch,
        // departureDate and passengerCount.
        readIntentExtras();
        fetchNotice();
        seatAdapter = new KursiAdapter(this, true, this, passengerCount);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Seat hold countdown: the mark view counts down each second and the screen closes at zero
        seatTimer = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The MarkView value, not millisUntilFinished, decides when time is up, so after a
                // restart the fresh 90-second timer still ends the screen as soon as the mark
                // drops below 1.
                markView.setMark(markView.getMark() - 1);
                if (markView.getMark() < 1) this.onFinish();
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                // Cancelling matters when onFinish is called from onTick before the timer's own
                // end; it stops further ticks before the activity finishes.
                seatTimer.cancel();
                finish();
            }
        };
        // Start with a stored seat count of zero so a value left from an earlier visit is not
        // carried over.
        SharedPrefs.setSelectedSeat(0);
        loadSeatMap();

        selectButton.setOnClickListener(v -> showNoticeDialog());
    }

    @Override
    public void onDestroy() {
        // Disposing drops pending seat-map and notice requests, so their handlers cannot touch the
        // views of a destroyed activity.
        if (!disposables.isDisposed()) disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the screen is hidden; the MarkView keeps the value it had
        // reached.
        if (timerRunning) seatTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A mark still at 90 means no tick has happened yet, so the first start is left to
        // handleSeatMapResponse. Otherwise a fresh timer starts and the mark continues from its
        // saved value: paused at 40, it counts 39, 38 and so on, and the screen closes after 40
        // more ticks.
        if (markView.getMark() != 90) {
            timerRunning = true;
            seatTimer.start();
        } else if (markView.getMark() < 1) {
            seatTimer.onFinish();
        }
    }

    /**
     * Runs before a refresh. It hides the price bar, zeroes the stored count and empties the
     * current selection so the totals match the newly loaded map.
     */
    private void resetSeats() {
        updatePriceBar(0, 0);
        SharedPrefs.setSelectedSeat(0);
        if (selectedSeats != null) selectedSeats.clear();
    }

    /**
     * The keys match those this screen forwards in proceedToPassenger. Branch and schedule must be
     * present, because their name and departure time are read right away.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            branch = bundle.getParcelable("cabang");
            route = bundle.getParcelable("jurusan");
            schedule = bundle.getParcelable("jadwal");
            departureDate = bundle.getString("tgl_berangkat");
            passengerCount = bundle.getInt("jumlah_penumpang");
            departureOrigin = branch.getNama();
            departureTime = schedule.getJam_berangkat();
        }
    }

    private void fetchNotice() {
        // Shows the loading indicator, which is hidden by the handlers of this request or of the
        // seat-map request, whichever answers first.
        UiUtils.setLoadingVisible(loadingIndicator, true);
        disposables.add(
                ApiService.getReservasiNotifikasi(departureDate, schedule.getId_produk(), branch.getId())
                        .subscribe(this::handleNoticeResponse, this::handleNoticeError));
    }

    private void handleNoticeResponse(ReservasiNotifikasiResponse response) {
        UiUtils.setLoadingVisible(loadingIndicator, false);
        try {
            // Only a status equal to OK, in any letter case, keeps the server text. A non-OK
            // status, or any exception while reading the response such as a missing tiketux part,
            // leaves the notice empty.
            if (response.getTiketux().getStatus().equalsIgnoreCase("OK")) {
                ticketNotice = response.getTiketux().getResult();
            } else {
                ticketNotice = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            ticketNotice = "";
        }
    }

    private void handleNoticeError(Throwable throwable) {
        UiUtils.setLoadingVisible(loadingIndicator, false);
        // A failed request is treated like a missing notice, so the dialog still works with its
        // default text.
        ticketNotice = "";
    }

    /**
     * Called from onCreate, onRefresh and the snackbar's reload action; results go to
     * handleSeatMapResponse and errors to showLoadError.
     */
    private void loadSeatMap() {
        disposables.add(
                ApiService.getKursi(departureDate, schedule.getId_produk(), branch.getId(), route.getId())
                        .subscribe(this::handleSeatMapResponse, this::showLoadError));
    }

    private void proceedToPassenger() {

        seatLabels.setLength(0);
        if (selectedSeats != null && selectedSeats.size() > 0) {
            // Joins the labels with commas and no trailing comma; for example, seats 3A and 3B
            // give "3A,3B".
            for (int i = 0; i < selectedSeats.size(); i++) {
                seatLabels.append(selectedSeats.get(i).getLabel());
                if (i < selectedSeats.size() - 1) {
                    seatLabels.append(",");
                }
            }
            if (schedule.getPromo().size() > 0) schedule.getPromo().get(0).getKode_promo();

            // Only an exact match with passengerCount moves on; fewer seats or an empty selection
            // show the same toast.
            if (selectedSeats.size() == passengerCount) {
                Intent intent = new Intent(KursiActivity.this, PenumpangActivity.class);
                intent.putExtra("cabang", branch);
                intent.putExtra("jurusan", route);
                intent.putExtra("jadwal", schedule);
                intent.putExtra("no_kursi", seatLabels.toString());
                intent.putExtra("harga", totalPrice);
                intent.putExtra("harga_normal", normalPrice);
                intent.putExtra("tgl_berangkat", departureDate);
                intent.putExtra("jumlah_penumpang", passengerCount);
                startActivity(intent);
            } else {
                UiUtils.showToast(getString(R.string.passengger_less));
            }
        } else {
            UiUtils.showToast(getString(R.string.passengger_less));
        }
    }

    private void showLoadError(Throwable throwable) {
        // Shared by network errors and parse failures; it stops both the loading indicator and the
        // pull-to-refresh spinner.
        throwable.printStackTrace();
        UiUtils.setLoadingVisible(loadingIndicator, false);
        refreshLayout.setRefreshing(false);
        UiUtils.showToast(getString(R.string.error_server));
    }

    private void updatePriceBar(int total, int ukuran) {
        // The bar is shown only when ukuran, the seat count, is above zero. The text is set in
        // both cases, so a reset writes a zero total.
        if (ukuran <= 0) {
            priceLayout.setVisibility(View.GONE);
            priceLayout.animate().translationY(0);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            priceLayout.animate().translationY(0);
        }
        priceText.setText(getString(R.string.seat_amount) + " " + FormatUtils.formatRupiahText(String.valueOf(total)));
    }

    private void handleSeatMapResponse(ResponseBody response) {
        UiUtils.setLoadingVisible(loadingIndicator, false);
        refreshLayout.setRefreshing(false);
        try {
            // The map must be a JSON object with tiketux.status; any parse failure is shown as a
            // failed load.
            JSONObject root = (JSONObject) new JSONTokener(new String(response.bytes())).nextValue();
            JSONObject tiketux = root.getJSONObject("tiketux");
            String status = tiketux.getString("status");
            if (status.equals("OK")) {
                JSONObject jsonObjectResult = tiketux.getJSONObject("result");
                JSONObject jsonNestedLayout = jsonObjectResult.getJSONObject("petalayout");
                JSONObject jsonNested;
                // baris and kolom are read through toString, so both JSON numbers and numeric
                // strings parse; anything else throws and ends in showLoadError.
                int row = Integer.parseInt(jsonObjectResult.get("baris").toString());
                int column = Integer.parseInt(jsonObjectResult.get("kolom").toString());
                // The grid gets one span per column, so cells must be added row by row for the
                // layout to line up.
                layoutManager = new GridLayoutManager(this, column);
                seatGrid.setLayoutManager(layoutManager);
                ((GridLayoutManager) seatGrid.getLayoutManager()).setAutoMeasureEnabled(true);
                seatGrid.setNestedScrollingEnabled(false);
                seatGrid.setHasFixedSize(true);

                // Clearing first keeps a refresh from appending a second copy of the map.
                seatLayouts.clear();

                for (int i = 0; i < row; i++) {
                    for (int j = 0; j < column; j++) {
                        // Cells are keyed row_column: baris 2 and kolom 3 read 0_0, 0_1, 0_2, 1_0,
                        // 1_1 and 1_2. A missing key or field throws, and the whole load is
                        // reported as failed.
                        jsonNested = jsonNestedLayout.getJSONObject(i + "_" + j);
                        PetaLayout object = new PetaLayout();
                        object.setStatus(jsonNested.getString("status"));
                        object.setLabel(jsonNested.getString("label"));
                        object.setTglberangkat(jsonNested.getString("tglberangkat"));
                        object.setIdproduk(jsonNested.getString("idproduk"));
                        object.setIdoutletpickup(jsonNested.getString("idoutletpickup"));
                        object.setDek(jsonNested.getString("dek"));
                        object.setNotiket(jsonNested.getString("notiket"));
                        object.setKodebooking(jsonNested.getString("kodebooking"));
                        object.setNama(jsonNested.getString("nama"));
                        object.setIstransit(jsonNested.getString("istransit"));
                        object.setIscetaktiket(jsonNested.getString("iscetaktiket"));
                        object.setJenispembayaran(jsonNested.getString("jenispembayaran"));
                        object.setIsboarding(jsonNested.getString("isboarding"));
                        object.setWaktupesan(jsonNested.getString("waktupesan"));
                        object.setKodepromo(jsonNested.getString("kodepromo"));
                        object.setNamapromo(jsonNested.getString("namapromo"));
                        // onSeatSelected later subtracts nominal from the schedule fare for this
                        // seat.
                        object.setNominal(jsonNested.getInt("nominal"));
                        object.setIsagenverified(jsonNested.getInt("isagenverified"));
                        object.setIssmoking(jsonNested.getInt("issmoking"));

                        seatLayouts.add(object);
                    }
                }
                seatAdapter.setSeatLayouts(seatLayouts);
                seatGrid.setAdapter(seatAdapter);

                // Only the first successful load starts the countdown; refreshes leave a running
                // timer alone.
                if (!timerRunning) {
                    timerRunning = true;
                    seatTimer.start();
                }
            } else {
                // A non-OK status shows the server's pesan, or a default text, in a snackbar that
                // stays until its reload action fetches the map again.
                Snackbar snackbar = Snackbar.make(rootView,
                        tiketux.optString("pesan", "Data tidak ditemukan"),
                        Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(getString(R.string.reload), view -> loadSeatMap());
                snackbar.show();
            }
        } catch (Exception e) {
            showLoadError(e);
        }
    }

    private void showNoticeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.layout_dialog_notice, null);
        Button btn_pesan = (Button) viewDialog.findViewById(R.id.btn_pesan);
        TextView textView = (TextView) viewDialog.findViewById(R.id.tv_title);
        ImageView imageView = (ImageView)viewDialog.findViewById(R.id.btn_close);
        Button btn_tutup = viewDialog.findViewById(R.id.btn_tutup);

        // The default text names the branch, the formatted departure day and the time taken from
        // the extras.
        if (ticketNotice.isEmpty()) {
            textView.setText("Anda hanya dapat berangkat dari " + departureOrigin +
                    " pada hari " + DateUtils.formatDayDate(DateUtils.reformatDashDate(departureDate)) +
                    " jam " + departureTime + " WIB \n\n*Tiket yang sudah dibeli tidak dapat diubah atau dibatalkan. Jika Anda terlambat hadir maka tiket hangus.");
        } else {
            textView.setText(ticketNotice);
        }

        dialog.setView(viewDialog);
        AlertDialog alertDialogSeat = dialog.create();
        // The dialog is dismissed after proceedToPassenger, whether or not it opened the passenger
        // screen.
        btn_pesan.setOnClickListener(v -> {
            proceedToPassenger();
            alertDialogSeat.dismiss();
        });
        imageView.setOnClickListener(v -> {
            alertDialogSeat.dismiss();
        });

        btn_tutup.setOnClickListener(v -> {
            alertDialogSeat.dismiss();

        });
        alertDialogSeat.show();

    }

    @Override
    public void onRefresh() {
        // The selection is reset before the reload so stale totals do not stay on screen while the
        // map is fetched.
        resetSeats();
        loadSeatMap();
    }

    @Override
    public void onSeatSelected(SelectableKursi view) {
        // Totals are recomputed from the adapter's full selection on every event rather than
        // adjusted for the tapped seat, and both selection branches compute the same sum. Each
        // seat adds the schedule fare minus its nominal. For example, a fare of 100000 with seats
        // of nominal 0 and 20000 gives totalPrice 180000 and normalPrice 200000.
        totalPrice = 0;
        normalPrice = 0;
        selectedSeats = seatAdapter.getSelectedSeats();
        if (view != null) {
            if (view.isSelected()) {
                view.setSelected(true);
                for (int i = 0; i < selectedSeats.size(); i++) {
                    if (selectedSeats.get(i).getNominal() == 0) {
                        totalPrice += schedule.getTarif();
                    } else {
                        totalPrice = (totalPrice + schedule.getTarif()) - selectedSeats.get(i).getNominal();
                    }
                    normalPrice += schedule.getTarif();
                }
            } else {
                view.setSelected(false);
                for (int i = 0; i < selectedSeats.size(); i++) {
                    if (selectedSeats.get(i).getNominal() == 0) {
                        totalPrice += schedule.getTarif();
                    } else {
                        totalPrice = (totalPrice + schedule.getTarif()) - selectedSeats.get(i).getNominal();
                    }
                    normalPrice += schedule.getTarif();
                }
            }
        }
        // The stored count and the price bar follow selectedSeats, so an empty selection hides the
        // bar.
        SharedPrefs.setSelectedSeat(selectedSeats.size());
        updatePriceBar(totalPrice, selectedSeats.size());
    }
}
