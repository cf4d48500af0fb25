/*
 * Shows one past booking, whose code comes in the "kode_booking" intent extra. The detail API
 * response is parsed into the route, codes, prices, passengers and payment state. fetchData checks
 * the network and calls loadDetail, whose RxJava result goes to onDetailSuccess or onDetailError.
 * onDetailSuccess fills the shared fields (detailBookings, paymentData, paymentUrl,
 * paymentChannel, ticket numbers, dataPengantaran), and the click handlers later read those fields
 * to launch payment, payment-guide, pick-up/drop-off and QR-ticket screens. A swipe refresh or any
 * snackbar "reload" action runs fetchData(true) again, and onDestroy disposes the pending request.
 */
package com.veltanix.android.activity.riwayat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.activity.reservasi.PembayaranWebActivity;
import com.veltanix.android.activity.reservasi.PopupQrTiketActivity;
import com.veltanix.android.activity.setting.CaraPembayaranActivity;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.model.DataPengantaran;
import com.veltanix.android.model.DetailBooking;
import com.veltanix.android.model.PaymentData;
import com.veltanix.android.model.Pembayaran;
import com.veltanix.android.response.DetailBookingResponse;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.DateUtils;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.LoadingIndicator;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DetailRiwayatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView txtHargaTotal, cabangAsal, cabangTujuan, namaPemesan1, namaPemesan2, namaPemesan3, namaPemesan4, tglBerangkat, txtDiscount;
    private TextView kodeBooking, kodePembayaran, statusPembayaran, hargaPenumpang1, hargaPenumpang2, hargaPenumpang3, batasPembayaran;
    private TextView lblPembayaran, jamBerangkat, tglPesan, lblKodePembayaran, noKursi1, noKursi2, noKursi3, noKursi4, noTiket1, noTiket2, noTiket3, noTiket4;
    private TextView txtBiayaAntar, txtBiayaJemput, noOtp, tvQr1, tvQr2, tvQr3, tvQr4;
    private LinearLayout layoutHargaDetail, layoutData, layoutOtp;
    private RelativeLayout layoutHargaPenumpang2, layoutHargaPenumpang3, layoutHarga, layoutBatasPembayaran, layoutKodeBooking, layoutKodePembayaran, relPenumpang2, relPenumpang3, relPenumpang4;
    private RelativeLayout layoutBiayaAntar, layoutBiayaJemput, rlNotice;
    private ImageView ivCopyKdBooking, ivCopyPembayaran, arrowLeft, ivQrcode;
    private Toolbar toolbar;
    private Button btnAntarJemput, btnBayar, btnMutasi, btnCaraPembayaran;
    private CoordinatorLayout rootView;
    private CardView cardStatus;
    private LoadingIndicator loadingIndicator;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * expanded is whether the price breakdown is open, and only togglePriceDetail flips it;
     * loading holds whatever setLoading last returned, and fetchData reads it.
     */
    private boolean expanded = false, loading = false;
    /**
     * Arrow angle in degrees: 0 when the price breakdown is collapsed and 90 once
     * togglePriceDetail has expanded it.
     */
    private int arrowRotation = 0;
    /**
     * bookingCode stays null if the activity was started without extras, and is then passed
     * unchanged to the detail request and the QR voucher strings.
     */
    private String bookingCode, paymentChannel = "", namaAreaJemput = "", alamatJemput = "", namaAreaAntar = "", alamatAntar = "";
    private String maskapai = "", terminal = "", jamLanding = "";
    private int biayaAntar = 0, biayaJemput = 0;
    /**
     * The ticket numbers start as "" and are set only for the passenger slots that the loaded
     * booking fills, so an unused slot still holds "" (or a value from an earlier load) when its
     * QR label is tapped.
     */
    private String paymentUrl, ticketNo1 = "", ticketNo2 = "", ticketNo3 = "", ticketNo4 = "";
    /**
     * Null until the first successful load builds it from the first ticket's pick-up and drop-off
     * details; openAntarJemput passes whatever it holds.
     */
    private DataPengantaran dataPengantaran;
    /**
     * One entry per passenger ticket, replaced on each successful load; index 0 supplies the
     * booking-wide values such as route, dates and payment fields.
     */
    private List<DetailBooking> detailBookings = new ArrayList<>();
    /**
     * Payment gateway fields copied from the response's paymentData object, kept sorted by key;
     * entries are added with put, so a reload overwrites keys it sees again and keeps keys it no
     * longer receives.
     */
    public TreeMap<String, String> paymentData = new TreeMap<>();

    /**
     * Holds the detail request subscriptions so onDestroy can cancel any still pending.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Binds every view, sets up the toolbar and pull-to-refresh, then starts the first load before
     * wiring click handlers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.veltanix.android.aotrans.R.layout.activity_detail_riwayat);
        toolbar = (Toolbar) findViewById(com.veltanix.android.aotrans.R.id.toolbar);
        tglBerangkat = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tgl_berangkat);
        cabangAsal = (TextView) findViewById(com.veltanix.android.aotrans.R.id.cabang_asal);
        cabangTujuan = (TextView) findViewById(com.veltanix.android.aotrans.R.id.cabang_tujuan);
        kodeBooking = (TextView) findViewById(com.veltanix.android.aotrans.R.id.kode_booking);
        kodePembayaran = (TextView) findViewById(com.veltanix.android.aotrans.R.id.kode_pembayaran);
        batasPembayaran = (TextView) findViewById(com.veltanix.android.aotrans.R.id.batas_pembayaran);
        lblPembayaran = (TextView) findViewById(com.veltanix.android.aotrans.R.id.lbl_pembayaran);
        namaPemesan1 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_namaPemesan1);
        noTiket1 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_noTiket1);
        noKursi1 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.no_kursi1);
        namaPemesan2 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_namaPemesan2);
        noTiket2 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_noTiket2);
        noKursi2 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.no_kursi2);
        namaPemesan3 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_namaPemesan3);
        noTiket3 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_noTiket3);
        noKursi3 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.no_kursi3);
        namaPemesan4 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_namaPemesan4);
        noTiket4 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_noTiket4);
        noKursi4 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.no_kursi4);
        txtHargaTotal = (TextView) findViewById(com.veltanix.android.aotrans.R.id.txt_harga_total);
        statusPembayaran = (TextView) findViewById(com.veltanix.android.aotrans.R.id.status_pembayaran);
        jamBerangkat = (TextView) findViewById(com.veltanix.android.aotrans.R.id.jam_berangkat);
        tglPesan = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tgl_pesan);
        txtDiscount = (TextView) findViewById(com.veltanix.android.aotrans.R.id.txt_discount);
        hargaPenumpang1 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.txt_harga_penumpang1);
        hargaPenumpang2 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.txt_harga_penumpang2);
        hargaPenumpang3 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.txt_harga_penumpang3);
        lblKodePembayaran = (TextView) findViewById(com.veltanix.android.aotrans.R.id.lbl_kode_pembayaran);
        cardStatus = (CardView) findViewById(com.veltanix.android.aotrans.R.id.cardStatus);
        layoutHargaDetail = (LinearLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_harga_detail);
        RelativeLayout relPenumpang1 = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.rel_penumpang1);
        relPenumpang2 = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.rel_penumpang2);
        relPenumpang3 = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.rel_penumpang3);
        relPenumpang4 = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.rel_penumpang4);
        layoutHarga = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_harga);
        RelativeLayout layoutHargaPenumpang1 = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_hargaPenumpang1);
        layoutHargaPenumpang2 = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_hargaPenumpang2);
        layoutHargaPenumpang3 = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_hargaPenumpang3);
        layoutBiayaAntar = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_biaya_antar);
        layoutBiayaJemput = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_biaya_jemput);
        ImageView labelIcon = (ImageView) findViewById(com.veltanix.android.aotrans.R.id.label);
        ivCopyKdBooking = (ImageView) findViewById(com.veltanix.android.aotrans.R.id.iv_copy_kd_booking);
        ivCopyPembayaran = (ImageView) findViewById(com.veltanix.android.aotrans.R.id.iv_copy_pembayaran);
        arrowLeft = (ImageView) findViewById(com.veltanix.android.aotrans.R.id.arrow_left);
        NestedScrollView mainNsv = (NestedScrollView) findViewById(com.veltanix.android.aotrans.R.id.nsv);
        loadingIndicator = (LoadingIndicator) findViewById(com.veltanix.android.aotrans.R.id.loading_indicator);
        rootView = (CoordinatorLayout) findViewById(com.veltanix.android.aotrans.R.id.root_view);
        layoutData = (LinearLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_data);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.veltanix.android.aotrans.R.id.swipeRefreshLayout);
        layoutBatasPembayaran = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_batas_pembayaran);
        layoutKodeBooking = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_kode_booking);
        layoutKodePembayaran = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_kode_pembayaran);
        RelativeLayout layoutPembayaran = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.layout_pembayaran);
        txtBiayaAntar = (TextView) findViewById(com.veltanix.android.aotrans.R.id.txt_biaya_antar);
        txtBiayaJemput = (TextView) findViewById(com.veltanix.android.aotrans.R.id.txt_biaya_jemput);
        btnAntarJemput = (Button) findViewById(com.veltanix.android.aotrans.R.id.btn_antar_jemput);
        btnBayar = (Button) findViewById(com.veltanix.android.aotrans.R.id.btn_bayar);
        btnMutasi = (Button) findViewById(com.veltanix.android.aotrans.R.id.btn_mutasi);
        btnCaraPembayaran = (Button) findViewById(com.veltanix.android.aotrans.R.id.btn_cara_pembayaran);
        layoutOtp = (LinearLayout) findViewById(com.veltanix.android.aotrans.R.id.otp);
        noOtp = (TextView) findViewById(com.veltanix.android.aotrans.R.id.no_otp);
        ivQrcode = (ImageView) findViewById(com.veltanix.android.aotrans.R.id.iv_qrcode);
        tvQr1 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_qr1);
        tvQr2 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_qr2);
        tvQr3 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_qr3);
        tvQr4 = (TextView) findViewById(com.veltanix.android.aotrans.R.id.tv_qr4);
        rlNotice = (RelativeLayout) findViewById(com.veltanix.android.aotrans.R.id.rl_notice);

        UiUtils.setupToolbar(toolbar, getString(com.veltanix.android.aotrans.R.string.toolbar_detail_riwayat), this);
        // The booking QR image stays hidden from the start; nothing in this activity makes it
        // visible again, though each successful load still draws a bitmap into it.
        ivQrcode.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(com.veltanix.android.aotrans.R.color.colorPrimary);

        // Must run before fetchData, because loadDetail sends bookingCode and the code is only
        // read here.
        readIntentExtras();
        fetchData(false);

        // The listeners read fields that only a successful load fills (paymentUrl, paymentChannel,
        // dataPengantaran, ticket numbers), so tapping before that passes the defaults.
        ivCopyKdBooking.setOnClickListener(v -> copyBookingCode());
        ivCopyPembayaran.setOnClickListener(v -> copyPaymentCode());
        btnAntarJemput.setOnClickListener(v -> openAntarJemput());
        layoutHarga.setOnClickListener(v -> togglePriceDetail());
        btnBayar.setOnClickListener(v -> openPaymentWebActivity());
        btnCaraPembayaran.setOnClickListener(v -> openCaraBayar());
        // Each QR label passes its slot number; openQrTicket uses it to pick ticketNo1 to
        // ticketNo4.
        tvQr1.setOnClickListener(v -> openQrTicket("1"));
        tvQr2.setOnClickListener(v -> openQrTicket("2"));
        tvQr3.setOnClickListener(v -> openQrTicket("3"));
        tvQr4.setOnClickListener(v -> openQrTicket("4"));
    }

    /**
     * Opens the web payment screen with the URL, gateway fields and channel taken from the last
     * successful load, so paymentUrl may be null if none has completed.
     */
    private void openPaymentWebActivity() {
        Intent intent = new Intent(getApplicationContext(), PembayaranWebActivity.class);
        intent.putExtra("payment_url", paymentUrl);
        // PembayaranWebActivity reads the map wrapped in PaymentData, and the booking's channel
        // code as the payment method (it GETs gopay pages and POSTs the data otherwise).
        PaymentData data = new PaymentData();
        data.payment_data = paymentData;
        intent.putExtra("payment_data", data);
        intent.putExtra("metode_pembayaran", new Pembayaran(paymentChannel, null, null, null));
        startActivity(intent);
    }

    /**
     * Starts the detail request for bookingCode; its result goes to onDetailSuccess and any error
     * to onDetailError, and the Disposable is kept so onDestroy can cancel it.
     */
    private void loadDetail() {
        subscriptions.add(ApiService.getDetailBooking(bookingCode)
                .subscribe((ResponseBody result) -> onDetailSuccess(result),
                        throwable -> onDetailError(throwable))
        );
    }

    /**
     * Ends the loading state first, then parses the raw body and fills the screen. Any exception
     * while parsing or binding (malformed JSON, a missing key, an empty ticket list, a null getter
     * result) is caught at the end and shown as the generic server error with a reload action.
     */
    private void onDetailSuccess(ResponseBody result) {
        loading = setLoading(loadingIndicator, false);
        layoutData.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        try {
            // The body is read as one string and expected to be a JSON object; a top-level array
            // would fail the cast and land in the catch block.
            JSONObject jsonObject = (JSONObject) new JSONTokener(new String(result.bytes())).nextValue();
            JSONObject tiketux;
            tiketux = jsonObject.getJSONObject("tiketux");

            // Only status "OK", compared without case, is treated as data; any other status shows
            // the server's "pesan" message instead.
            if (tiketux.getString("status").equalsIgnoreCase("OK")) {
                JSONObject resultTiketux = tiketux.getJSONObject("result");

                if (resultTiketux != null) {
                    //get result
                    Gson gson = new Gson();
                    // The same JSON is mapped again with Gson into typed beans, while the org.json
                    // objects stay in use for the free-form paymentData map.
                    DetailBookingResponse detailBookingResponse = gson.fromJson(jsonObject.toString(), DetailBookingResponse.class);
                    DetailBookingResponse.TiketuxBean.ResultBean resultBean = detailBookingResponse.getTiketux().getResult();
                    // Each element of detail_tiket is one passenger ticket; most header values
                    // below come from element 0 alone.
                    detailBookings = detailBookingResponse.getTiketux().getResult().getDetail_tiket();
                    swipeRefreshLayout.setVisibility(View.VISIBLE);

                    //get paymentData from result
                    if (resultTiketux.optString("paymentData", "").length() > 2) {
                        JSONObject paymentDataobj = resultTiketux.getJSONObject("paymentData");
                        Iterator<String> keys = paymentDataobj.keys();

                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = paymentDataobj.getString(key);
                            paymentData.put(key, value);
                            AppLog.logInfo(key + "=" + value);
                        }
                    }

                    // Totals are summed over every ticket, not taken from the first one.
                    int total_harga = 0;
                    int total_discount = 0;

                    //hitung harga total
                    for (int i = 0; i < detailBookings.size(); i++) {
                        total_harga = total_harga + detailBookings.get(i).getHarga_total();
                        total_discount = total_discount + detailBookings.get(i).getDiscount();
                    }

                    //set data parent into layout
                    cabangAsal.setText(detailBookings.get(0).getOutlet_asal());
                    cabangTujuan.setText(detailBookings.get(0).getOutlet_tujuan());
                    tglBerangkat.setText(DateUtils.formatDayDate(detailBookings.get(0).getTgl_berangkat()));
                    kodeBooking.setText(resultBean.getKode_booking());
                    kodePembayaran.setText(detailBookings.get(0).getKode_pembayaran());
                    batasPembayaran.setText(detailBookings.get(0).getBatas_pembayaran());
                    lblPembayaran.setText(detailBookings.get(0).getJenis_pembayaran());
                    txtHargaTotal.setText(FormatUtils.formatRupiah(total_harga));
                    txtBiayaJemput.setText("+ " + FormatUtils.formatRupiah(detailBookings.get(0).getBiaya_jemput()));
                    txtBiayaAntar.setText("+ " + FormatUtils.formatRupiah(detailBookings.get(0).getBiaya_antar()));
                    jamBerangkat.setText(detailBookings.get(0).getJam_berangkat());
                    txtDiscount.setText(FormatUtils.formatRupiah(total_discount));
                    noOtp.setText(detailBookings.get(0).getOtp());

                    //show qr code
                    try {
                        // The booking QR encodes the MD5 of the booking code, not the code itself;
                        // a WriterException is only printed and leaves the image unchanged.
                        ivQrcode.setImageBitmap(UiUtils.createQrCode(FormatUtils.md5(resultBean.getKode_booking()), this));
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }

                    // The minus sign is added only for a positive discount, so a zero discount is
                    // shown as a plain formatted zero.
                    if (total_discount > 0) {
                        txtDiscount.setText("- " + FormatUtils.formatRupiah(total_discount));
                    } else {
                        txtDiscount.setText(FormatUtils.formatRupiah(total_discount));
                    }

                    String tgl_berangkat = detailBookings.get(0).getTgl_berangkat();
                    paymentUrl = detailBookings.get(0).getPayment_url();

                    // These pick-up and drop-off values are copied into fields only to build the
                    // DataPengantaran that openAntarJemput sends on.
                    namaAreaJemput = detailBookings.get(0).getNama_area_jemput();
                    alamatJemput = detailBookings.get(0).getAlamat_jemput();
                    namaAreaAntar = detailBookings.get(0).getNama_area_antar();
                    alamatAntar = detailBookings.get(0).getAlamat_antar();
                    maskapai = detailBookings.get(0).getMaskapai();
                    terminal = detailBookings.get(0).getTerminal();
                    jamLanding = detailBookings.get(0).getJam_landing();
                    biayaAntar = detailBookings.get(0).getBiaya_antar();
                    biayaJemput = detailBookings.get(0).getBiaya_jemput();

                    dataPengantaran = new DataPengantaran(namaAreaJemput, alamatJemput, namaAreaAntar, alamatAntar, maskapai, terminal, jamLanding, biayaAntar, biayaJemput);

                    // The pick-up/drop-off button is hidden after every successful load.
                    btnAntarJemput.setVisibility(View.GONE);
                    String tanggalBerangkat = detailBookings.get(0).getTgl_berangkat();
                    paymentUrl = detailBookings.get(0).getPayment_url();
                    // paymentChannel feeds the payment screen, the payment guide screen and the
                    // check that hides the guide button below.
                    paymentChannel = detailBookings.get(0).getPayment_channel();
                    // waktu_pesan is expected as a date, a space, then a time; without a space
                    // fulldate[1] throws and the catch block shows the server error.
                    String[] fulldate = detailBookings.get(0).getWaktu_pesan().split(" ");
                    String tgl_pesan = fulldate[0];
                    String showTgl_pesan = DateUtils.formatDayDate(tgl_pesan);
                    String jam_pesan = fulldate[1];
                    String tanggal_pesan = showTgl_pesan + " " + jam_pesan;
                    tglPesan.setText(tanggal_pesan);

                    //hidden / show layout
                    if (detailBookings.get(0).getBatas_pembayaran().isEmpty()) {
                        layoutBatasPembayaran.setVisibility(View.GONE);
                    }
                    if (resultBean.getKode_booking().isEmpty()) {
                        layoutKodeBooking.setVisibility(View.GONE);
                    }
                    if (detailBookings.get(0).getJenis_pembayaran().isEmpty()) {
                        lblPembayaran.setVisibility(View.GONE);
                    }
                    // A null payment code hides its row here, while the next block also hides it
                    // for an empty code whenever a payment channel is set.
                    if (detailBookings.get(0).getKode_pembayaran() == null) {
                        layoutKodePembayaran.setVisibility(View.GONE);
                    }
                    if (detailBookings.get(0).getOtp().isEmpty()) {
                        layoutOtp.setVisibility(View.GONE);
                    }
                    // With a channel and a non-empty code the row label is replaced by a fixed
                    // virtual account caption; with a channel and no code the row is hidden.
                    if (detailBookings.get(0).getPayment_channel() != null) {
                        if (detailBookings.get(0).getKode_pembayaran() != null && !detailBookings.get(0).getKode_pembayaran().isEmpty()) {
                            lblKodePembayaran.setText("No Virtual Account/Kode Pembayaran");
                        } else {
                            layoutKodePembayaran.setVisibility(View.GONE);
                        }
                    }
                    // Status decides the card colour and which actions show: "Cancelled" hides
                    // every action, "Booked" means unpaid, and any other value is treated as paid.
                    // The first test reads the status through the Gson response and the second
                    // through resultBean, both taken from the same result object.
                    if (detailBookingResponse.getTiketux().getResult().getStatus().equalsIgnoreCase("Cancelled")) {
                        btnBayar.setVisibility(View.GONE);
                        btnMutasi.setVisibility(View.GONE);
                        cardStatus.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), com.veltanix.android.aotrans.R.color.colorPriceStrike));
                        statusPembayaran.setText(getString(com.veltanix.android.aotrans.R.string.hint_cancel));
                        btnCaraPembayaran.setVisibility(View.GONE);
                        layoutOtp.setVisibility(View.GONE);
                        tvQr1.setVisibility(View.GONE);
                        tvQr2.setVisibility(View.GONE);
                        tvQr3.setVisibility(View.GONE);
                        tvQr4.setVisibility(View.GONE);
                        rlNotice.setVisibility(View.GONE);
                    } else if (resultBean.getStatus().equalsIgnoreCase("Booked")) {
                        btnBayar.setVisibility(View.VISIBLE);
                        cardStatus.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), com.veltanix.android.aotrans.R.color.colorPriceUnpaid));
                        btnMutasi.setVisibility(View.GONE);
                        statusPembayaran.setText(getString(com.veltanix.android.aotrans.R.string.hint_pending));

                        // Prefixing "" turns a null URL into the text "null" without a
                        // NullPointerException, and the || stops before equalsIgnoreCase is called
                        // on null; an empty URL also hides the pay button.
                        if (("" + detailBookings.get(0).getPayment_url()).equals("null") || detailBookings.get(0).getPayment_url().equalsIgnoreCase("")) {
                            btnBayar.setVisibility(View.GONE);
                        } else {
                            btnBayar.setVisibility(View.VISIBLE);
                        }

                        btnCaraPembayaran.setVisibility(View.VISIBLE);
                        layoutOtp.setVisibility(View.GONE);
                        tvQr1.setVisibility(View.GONE);
                        tvQr2.setVisibility(View.GONE);
                        tvQr3.setVisibility(View.GONE);
                        tvQr4.setVisibility(View.GONE);
                        rlNotice.setVisibility(View.GONE);
                    } else {
                        // Paid branch: the notice and all four QR labels are shown, even for slots
                        // that no passenger fills.
                        rlNotice.setVisibility(View.VISIBLE);
                        btnBayar.setVisibility(View.GONE);
                        cardStatus.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), com.veltanix.android.aotrans.R.color.colorPricePaid));
                        statusPembayaran.setText(getString(com.veltanix.android.aotrans.R.string.hint_paid));

                        // Only is_mutasi equal to 1 shows the mutasi button; every other value
                        // hides it.
                        if (detailBookings.get(0).getIs_mutasi() == 1) {
                            btnMutasi.setVisibility(View.VISIBLE);
                        } else {
                            btnMutasi.setVisibility(View.GONE);
                        }
                        btnCaraPembayaran.setVisibility(View.GONE);
                        tvQr1.setVisibility(View.VISIBLE);
                        tvQr2.setVisibility(View.VISIBLE);
                        tvQr3.setVisibility(View.VISIBLE);
                        tvQr4.setVisibility(View.VISIBLE);
                    }

                    // Runs after the status branch, so an empty channel hides the payment guide
                    // even for a "Booked" booking; a null channel leaves the branch's choice in
                    // place.
                    if (paymentChannel != null) {
                        if (paymentChannel.isEmpty()) {
                            btnCaraPembayaran.setVisibility(View.GONE);
                        }
                    }
                    // The extra-fee rows show only when the first ticket names an area; a null
                    // area makes isEmpty throw and the catch block runs.
                    if (detailBookings.get(0).getArea_antar().isEmpty()) {
                        layoutBiayaAntar.setVisibility(View.GONE);
                    }
                    if (detailBookings.get(0).getArea_jemput().isEmpty()) {
                        layoutBiayaJemput.setVisibility(View.GONE);
                    }

                    //List Penumpang
                    if (detailBookings.size() == 1) {
                        hargaPenumpang1.setText(FormatUtils.formatRupiah(detailBookings.get(0).getHarga()));
                        ticketNo1 = detailBookings.get(0).getPenumpang().getNo_tiket();
                        bindPassenger1();
                        layoutHargaPenumpang2.setVisibility(View.GONE);
                        layoutHargaPenumpang3.setVisibility(View.GONE);
                        relPenumpang2.setVisibility(View.GONE);
                        relPenumpang3.setVisibility(View.GONE);
                        relPenumpang4.setVisibility(View.GONE);
                    } else if (detailBookings.size() == 2) {
                        hargaPenumpang1.setText(FormatUtils.formatRupiah(detailBookings.get(0).getHarga()));
                        hargaPenumpang2.setText(FormatUtils.formatRupiah(detailBookings.get(1).getHarga()));
                        ticketNo1 = detailBookings.get(0).getPenumpang().getNo_tiket();
                        ticketNo2 = detailBookings.get(1).getPenumpang().getNo_tiket();
                        bindPassenger1();
                        bindPassenger2();
                        layoutHargaPenumpang2.setVisibility(View.VISIBLE);
                        layoutHargaPenumpang3.setVisibility(View.GONE);
                        relPenumpang2.setVisibility(View.VISIBLE);
                        relPenumpang3.setVisibility(View.GONE);
                        relPenumpang4.setVisibility(View.GONE);
                    } else if (detailBookings.size() == 3) {
                        hargaPenumpang1.setText(FormatUtils.formatRupiah(detailBookings.get(0).getHarga()));
                        hargaPenumpang2.setText(FormatUtils.formatRupiah(detailBookings.get(1).getHarga()));
                        hargaPenumpang3.setText(FormatUtils.formatRupiah(detailBookings.get(2).getHarga()));
                        ticketNo1 = detailBookings.get(0).getPenumpang().getNo_tiket();
                        ticketNo2 = detailBookings.get(1).getPenumpang().getNo_tiket();
                        ticketNo3 = detailBookings.get(2).getPenumpang().getNo_tiket();
                        bindPassenger1();
                        bindPassenger2();
                        bindPassenger3();
                        layoutHargaPenumpang2.setVisibility(View.VISIBLE);
                        layoutHargaPenumpang3.setVisibility(View.VISIBLE);
                        relPenumpang2.setVisibility(View.VISIBLE);
                        relPenumpang3.setVisibility(View.VISIBLE);
                        relPenumpang4.setVisibility(View.GONE);
                    } else if (detailBookings.size() == 4) {
                        hargaPenumpang1.setText(FormatUtils.formatRupiah(detailBookings.get(0).getHarga()));
                        hargaPenumpang2.setText(FormatUtils.formatRupiah(detailBookings.get(1).getHarga()));
                        hargaPenumpang3.setText(FormatUtils.formatRupiah(detailBookings.get(2).getHarga()));
                        ticketNo1 = detailBookings.get(0).getPenumpang().getNo_tiket();
                        ticketNo2 = detailBookings.get(1).getPenumpang().getNo_tiket();
                        ticketNo3 = detailBookings.get(2).getPenumpang().getNo_tiket();
                        ticketNo4 = detailBookings.get(3).getPenumpang().getNo_tiket();
                        bindPassenger1();
                        bindPassenger2();
                        bindPassenger3();
                        bindPassenger4();
                        layoutHargaPenumpang2.setVisibility(View.VISIBLE);
                        layoutHargaPenumpang3.setVisibility(View.VISIBLE);
                        relPenumpang2.setVisibility(View.VISIBLE);
                        relPenumpang3.setVisibility(View.VISIBLE);
                        relPenumpang4.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // The server's own "pesan" text is shown with a reload action, and the data panel
                // is hidden; a missing "pesan" throws and falls through to the catch block.
                final Snackbar snackbar = Snackbar.make(rootView, tiketux.getString("pesan"), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(getString(com.veltanix.android.aotrans.R.string.reload), view -> fetchData(true));
                snackbar.show();
                layoutData.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The refresh layout is made visible here too, so pull-to-refresh stays usable after a
            // failed parse.
            e.printStackTrace();
            final Snackbar snackbar = Snackbar.make(rootView, getString(com.veltanix.android.aotrans.R.string.error_server), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(com.veltanix.android.aotrans.R.string.reload), view -> fetchData(true));
            snackbar.show();
            layoutData.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Transport or request failure: loading stops, data is hidden, and an indefinite snackbar
     * offers reload through fetchData(true).
     */
    private void onDetailError(Throwable throwable) {
        throwable.printStackTrace();
        loading = setLoading(loadingIndicator, false);
        layoutData.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        final Snackbar snackbar = Snackbar.make(rootView, getString(com.veltanix.android.aotrans.R.string.error_server), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(com.veltanix.android.aotrans.R.string.reload), view -> fetchData(true));
        snackbar.show();
    }

    /**
     * bindPassenger1 to bindPassenger4 copy name, seat and ticket number of ticket index N-1 into
     * row N; each must be called only when detailBookings has at least N entries, or get throws.
     */
    private void bindPassenger1() {
        namaPemesan1.setText(detailBookings.get(0).getPenumpang().getNama());
        noKursi1.setText(detailBookings.get(0).getPenumpang().getNo_kursi());
        noTiket1.setText(detailBookings.get(0).getPenumpang().getNo_tiket());
    }

    private void bindPassenger2() {
        namaPemesan2.setText(detailBookings.get(1).getPenumpang().getNama());
        noKursi2.setText(detailBookings.get(1).getPenumpang().getNo_kursi());
        noTiket2.setText(detailBookings.get(1).getPenumpang().getNo_tiket());
    }

    private void bindPassenger3() {
        namaPemesan3.setText(detailBookings.get(2).getPenumpang().getNama());
        noKursi3.setText(detailBookings.get(2).getPenumpang().getNo_kursi());
        noTiket3.setText(detailBookings.get(2).getPenumpang().getNo_tiket());
    }

    private void bindPassenger4() {
        namaPemesan4.setText(detailBookings.get(3).getPenumpang().getNama());
        noKursi4.setText(detailBookings.get(3).getPenumpang().getNo_kursi());
        noTiket4.setText(detailBookings.get(3).getPenumpang().getNo_tiket());
    }

    /**
     * Builds the voucher for one slot as the MD5 of a fixed text pattern around the slot's ticket
     * number and bookingCode, then opens the QR popup with it. An id other than "1" to "4" does
     * nothing; an unset slot gives a voucher built from an empty ticket number.
     */
    private void openQrTicket(String id) {
        if (id.equalsIgnoreCase("1")) {
            Intent intentQr = new Intent(getApplicationContext(), PopupQrTiketActivity.class);
            // The popup receives only the hash, not the raw ticket number; the order of the joined
            // parts sets the hash, so changing any piece changes every voucher.
            intentQr.putExtra("voucher", FormatUtils.md5("tiket@" + ticketNo1 + "#bhinnekatunggalika$" + bookingCode + "%indonesiatanahairbeta"));
            AppLog.printError("md5-1", FormatUtils.md5(ticketNo1));
            startActivity(intentQr);
            overridePendingTransition(com.veltanix.android.aotrans.R.anim.enter_animation, com.veltanix.android.aotrans.R.anim.exit_animation);
        } else if (id.equalsIgnoreCase("2")) {
            Intent intentQr2 = new Intent(getApplicationContext(), PopupQrTiketActivity.class);
            intentQr2.putExtra("voucher", FormatUtils.md5("tiket@" + ticketNo2 + "#bhinnekatunggalika$" + bookingCode + "%indonesiatanahairbeta"));
            AppLog.printError("md5-2", FormatUtils.md5(ticketNo2));
            startActivity(intentQr2);
            overridePendingTransition(com.veltanix.android.aotrans.R.anim.enter_animation, com.veltanix.android.aotrans.R.anim.exit_animation);
        } else if (id.equalsIgnoreCase("3")) {
            Intent intentQr3 = new Intent(getApplicationContext(), PopupQrTiketActivity.class);
            intentQr3.putExtra("voucher", FormatUtils.md5("tiket@" + ticketNo3 + "#bhinnekatunggalika$" + bookingCode + "%indonesiatanahairbeta"));
            AppLog.printError("md5-3", FormatUtils.md5(ticketNo3));
            startActivity(intentQr3);
            overridePendingTransition(com.veltanix.android.aotrans.R.anim.enter_animation, com.veltanix.android.aotrans.R.anim.exit_animation);
        } else if (id.equalsIgnoreCase("4")) {
            Intent intentQr4 = new Intent(getApplicationContext(), PopupQrTiketActivity.class);
            intentQr4.putExtra("voucher", FormatUtils.md5("tiket@" + ticketNo4 + "#bhinnekatunggalika$" + bookingCode + "%indonesiatanahairbeta"));
            AppLog.printError("md5-4", FormatUtils.md5(ticketNo4));
            startActivity(intentQr4);
            overridePendingTransition(com.veltanix.android.aotrans.R.anim.enter_animation, com.veltanix.android.aotrans.R.anim.exit_animation);
        }
    }

    /**
     * Copies whatever the booking code view shows at that moment, so before a load completes it
     * copies the layout's initial text.
     */
    private void copyBookingCode() {
        copyToClipboard(kodeBooking.getText().toString());
        Snackbar.make(rootView, "Kode booking berhasil disalin", Snackbar.LENGTH_LONG).show();
    }

    private void copyPaymentCode() {
        copyToClipboard(kodePembayaran.getText().toString());
        Snackbar.make(rootView, "Kode pembayaran berhasil disalin", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Replaces the system clipboard's primary clip with the given text as plain text.
     */
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Collapse always resets the arrow to 0 degrees; expand flips it from 0 to 90 (or back to 0 if
     * it were already 90), animating over 500 ms either way.
     */
    private void togglePriceDetail() {
        if (expanded) {
            layoutHargaDetail.setVisibility(View.GONE);
            expanded = false;
            arrowRotation = 0;
            arrowLeft.animate()
                    .rotation(arrowRotation)
                    .setDuration(500)
                    .start();
        } else {
            layoutHargaDetail.setVisibility(View.VISIBLE);
            expanded = true;
            arrowRotation = arrowRotation == 0 ? 90 : 0;
            arrowLeft.animate()
                    .rotation(arrowRotation)
                    .setDuration(500)
                    .start();
        }
    }

    /**
     * Reads only "kode_booking"; with no extras bundle, bookingCode stays null.
     */
    private void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            bookingCode = bundle.getString("kode_booking");
        }
    }

    /**
     * fromInsideHandler is true when called from pull-to-refresh or a snackbar reload action, and
     * false only for the first load from onCreate.
     */
    private void fetchData(final boolean fromInsideHandler) {
        // With no network the request is skipped and an indefinite snackbar offers another try via
        // fetchData(true).
        if (!UiUtils.isNetworkAvailable()) {
            if (loading) {
                loading = setLoading(loadingIndicator, true);
            }
            // On the first load the refresh spinner and loading indicator are cleared, because
            // nothing else would stop them without a request.
            if (!fromInsideHandler) {
                swipeRefreshLayout.setRefreshing(false);
                loading = setLoading(loadingIndicator, false);
            }
            final Snackbar snackbar = Snackbar.make(rootView, getString(com.veltanix.android.aotrans.R.string.no_connection), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(com.veltanix.android.aotrans.R.string.reload), view -> fetchData(true));
            snackbar.show();
        } else {
            // A retry clears the loading indicator before the new request starts.
            if (fromInsideHandler) {
                setLoading(loadingIndicator, false);
            }
            loadDetail();
        }
    }

    /**
     * Sends the DataPengantaran built by the last successful load, or null if none has finished.
     */
    private void openAntarJemput() {
        Intent intent = new Intent(getApplicationContext(), AntarJemputActivity.class);
        intent.putExtra("data_pengantaran", dataPengantaran);
        startActivity(intent);
    }

    /**
     * The payment guide screen gets the channel code as "id_pembayaran", which is "" until a load
     * sets it.
     */
    private void openCaraBayar() {
        Intent intent = new Intent(getApplicationContext(), CaraPembayaranActivity.class);
        intent.putExtra("id_pembayaran", paymentChannel);
        startActivity(intent);
    }

    /**
     * Pull-to-refresh goes through the same network check and request as a snackbar reload.
     */
    @Override
    public void onRefresh() {
        fetchData(true);
    }

    /**
     * Disposing the composite cancels an in-flight detail request so its callbacks no longer run
     * against this finished activity.
     */
    @Override
    public void onDestroy() {
        if (!subscriptions.isDisposed()) subscriptions.dispose();
        super.onDestroy();
    }
}
