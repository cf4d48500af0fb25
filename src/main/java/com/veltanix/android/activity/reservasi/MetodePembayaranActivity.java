/*
 * Shows the payment channels for a pending seat reservation, lets the user apply or clear a
 * voucher, and then either forwards the booking to confirmation or books it directly. onCreate
 * reads the booking from intent extras, draws the price with a struck-through copy, and calls
 * refreshData, which fetches channels through requestPaymentChannels and hands them to
 * showPaymentChannels to build a grouped list. showTermsDialog takes one adapter item, shows its
 * terms, and on OK opens KonfirmasiActivity with every booking extra. A voucher returns through
 * onActivityResult into applyVoucher; when its amount to pay is zero or less, a pay button leads
 * through showPayConfirmation, confirmReservation and submitReservation to onBookingResponse,
 * which opens PemesananActivity. hargaTiket, totalHarga, jumlahDiskon and kodePotongan are shared
 * state that the voucher methods rewrite and the outgoing intents read.
 */
package com.veltanix.android.activity.reservasi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.PaymentMethodAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.DataPengantaran;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.PaymentData;
import com.veltanix.android.model.Pembayaran;
import com.veltanix.android.model.ReservasiParam;
import com.veltanix.android.model.User;
import com.veltanix.android.model.VoucherPotongan;
import com.veltanix.android.response.PaymentChannelResponse;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.LoadingIndicator;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MetodePembayaranActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * One static span object, attached in onCreate to strike through the whole normal-price text.
     */
    private static final StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
    private Cabang cabang;
    private Jurusan jurusan;
    private Jadwal jadwal;
    private User user;
    private VoucherPotongan voucherPotongan;

    private String noKursi;
    /**
     * Ticket price from the "harga" extra; discounts and percentage admin fees are computed from
     * it, and it is never reassigned after readIntentExtras.
     */
    private int hargaTiket;
    private int hargaNormalTiket;
    private String tglBerangkat;
    private int jmlPenumpang;
    private String namaPenumpang;
    private DataPengantaran dataPengantaran;
    private String kodePotongan;
    /**
     * Discount in rupiah from the applied voucher, 0 when none; sent as the "diskon" extra.
     */
    private int jumlahDiskon = 0;
    /**
     * Price after discount; starts as the "harga" extra, is lowered by applyVoucher and restored
     * by resetVoucher.
     */
    private int totalHarga = 0;

    private String emailPemesan = "";
    /**
     * Group of the previous row while showPaymentChannels builds the list; requestPaymentChannels
     * clears it to "" so each rebuild starts with a header row.
     */
    private String lastGroup = "";

    private ProgressDialog progressDialog;
    private PaymentData paymentData;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefresh;
    private LoadingIndicator loadingIndicator;
    private RecyclerView paymentMethodList;
    private PaymentMethodAdapter adapter;
    /**
     * Mirrors the loading indicator's visibility as returned by UiUtils.setLoadingVisible.
     */
    private boolean loading=false;
    /**
     * Overwritten for every channel in the list loop, so after a load it holds the fee of the last
     * channel only.
     */
    private double adminFee = 0;
    private LinearLayout rootView;
    private TextView voucherText;
    private MaterialButton voucherButton;

    private ImageView closeButton;
    private TextView totalPriceText;
    private TextView normalPriceText;
    private TextView priceLabel;
    private Button payButton;
    private RelativeLayout blockView;
    private RelativeLayout voucherLayout;

    /**
     * Holds the channel and booking subscriptions so onDestroy can cancel both at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metode_pembayaran);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);
        paymentMethodList = (RecyclerView) findViewById(R.id.rv_payment_methods);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        ImageView label = (ImageView) findViewById(R.id.label);
        voucherText = (TextView) findViewById(R.id.voucher);
        rootView = (LinearLayout) findViewById(R.id.root_view);
        voucherButton = (MaterialButton) findViewById(R.id.button_voucher);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        totalPriceText = (TextView) findViewById(R.id.tv_harga_total);
        normalPriceText = (TextView) findViewById(R.id.tv_harga_normal);
        priceLabel = (TextView) findViewById(R.id.label_harga);
        payButton = (Button) findViewById(R.id.button_pay);
        blockView = (RelativeLayout) findViewById(R.id.block_view);
        voucherLayout = (RelativeLayout) findViewById(R.id.rl_voucher);


        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_pembayaran), this);
        dataPengantaran = new DataPengantaran();
        readIntentExtras();
        voucherLayout.setVisibility(View.VISIBLE);


        user = SharedPrefs.getUser();
        totalPriceText.setText(FormatUtils.formatRupiah(hargaTiket));
        normalPriceText.setText(FormatUtils.formatRupiah(hargaTiket));
        // Setting the text again with a SPANNABLE buffer makes getText return a Spannable, which
        // the cast below needs; the plain setText on the line before is replaced by this one.
        normalPriceText.setText(FormatUtils.formatRupiah(hargaTiket), TextView.BufferType.SPANNABLE);
        Spannable spannableText = (Spannable) normalPriceText.getText();
        // The span runs from 0 to the length of the same formatted string, so it covers the whole
        // price text.
        spannableText.setSpan(
                strikethroughSpan,
                0,
                FormatUtils.formatRupiah(hargaTiket).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        progressDialog = new ProgressDialog(this);


        paymentMethodList.setHasFixedSize(true);
        paymentMethodList.setLayoutManager(new LinearLayoutManager(this));

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        // The first load shows the full-screen indicator; swipe refresh passes false because the
        // swipe spinner is already visible.
        refreshData(true);

        voucherButton.setOnClickListener(view -> {

            openVoucherPage();

        });

        closeButton.setOnClickListener(view -> {

            resetVoucher();
        });
    }

    /**
     * Restores the undiscounted state: hides the voucher widgets, the zero-pay button and its
     * overlay, sets the code to "" and puts totalHarga back to hargaTiket with no discount. The
     * channel list is not fetched again here.
     */
    private void resetVoucher(){
        priceLabel.setVisibility(View.GONE);
        voucherButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        normalPriceText.setVisibility(View.GONE);

        payButton.setVisibility(View.GONE);
        blockView.setVisibility(View.GONE);

        voucherText.setText("");
        kodePotongan = "";
        totalPriceText.setText(FormatUtils.formatRupiah(hargaTiket));
        totalHarga = hargaTiket;
        jumlahDiskon = 0;
    }



    @Override
    public void onDestroy() {
        // Disposing cancels pending requests, so a channel or booking response that arrives later
        // does not reach callbacks that touch this activity's views.
        if (!mCompositeDisposable.isDisposed())
            mCompositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Builds one flat list in server order, adding a header row each time the group differs from
     * the previous channel's group. Example: groups A, A, B, A give header A, item, item, header
     * B, item, header A, item, so groups are merged only when they are adjacent.
     */
    private void showPaymentChannels(PaymentChannelResponse response) {
        loading = UiUtils.setLoadingVisible(loadingIndicator, false);
        swipeRefresh.setRefreshing(false);
        List<PaymentChannelResponse.TiketuxBean.ResultBean> payments = response.getTiketux().getResult();
        List<PaymentMethodAdapter.PaymentMethodItem> items = new ArrayList<>();

        for (int i = 0; i<payments.size();i++){

            String imageUrl = payments.get(i).getImage_v2();
            String group = payments.get(i).getGroup();
            String title = payments.get(i).getName();
            String code = payments.get(i).getCode();
            String terms = payments.get(i).getTerms();

            // With the "Percent" type the fee is a share of hargaTiket, e.g. 150000 with fee 2
            // gives 150000 * 2 / 100 = 3000; any other type uses the number as a flat amount.
            if (payments.get(i).getType_admin_fee().equals("Percent")) {
                adminFee = hargaTiket * payments.get(i).getAdmin_fee() / 100;
            } else {
                adminFee = payments.get(i).getAdmin_fee();
            }

            // An empty lastGroup means this is the first channel since the reset in
            // requestPaymentChannels, so a header always comes first.
            if (lastGroup.equals("")) {
                //isi data group
                items.add(new PaymentMethodAdapter.PaymentMethodItem(group));
                //set last
                lastGroup = group;
                items.add(new PaymentMethodAdapter.PaymentMethodItem(title,imageUrl, code,terms,String.valueOf(adminFee),this));
            } else {
                if (lastGroup.equals(group)) {
                    //isi data non group
                    items.add(new PaymentMethodAdapter.PaymentMethodItem(title,imageUrl,code,terms,String.valueOf(adminFee),this));
                } else {

                    //isi data group lagi beda group sebelumnya
                    items.add(new PaymentMethodAdapter.PaymentMethodItem(group));
                    items.add(new PaymentMethodAdapter.PaymentMethodItem(title,imageUrl, code,terms,String.valueOf(adminFee),this));

                    //set last group
                    lastGroup = group;
                }
            }

        }





        // A new adapter replaces the old list on each load, and expandAll opens every group so all
        // channels are visible.
        adapter = new PaymentMethodAdapter(this,items);
        adapter.expandAll();
        paymentMethodList.setAdapter(adapter);
    }

    /**
     * Without extras every field keeps its default, with prices at 0; "harga" is read twice, into
     * both hargaTiket and the starting totalHarga.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.cabang = bundle.getParcelable("cabang");
            this.jurusan = bundle.getParcelable("jurusan");
            this.jadwal = bundle.getParcelable("jadwal");
            this.noKursi = bundle.getString("no_kursi");
            this.hargaTiket = bundle.getInt("harga");
            this.hargaNormalTiket = bundle.getInt("harga_normal");
            this.tglBerangkat = bundle.getString("tgl_berangkat");
            this.jmlPenumpang = bundle.getInt("jumlah_penumpang");
            this.namaPenumpang = bundle.getString("nama_penumpang");
            this.dataPengantaran = bundle.getParcelable("data_pengantaran");
            this.totalHarga = bundle.getInt("harga");
            this.emailPemesan = bundle.getString("email_pemesan");
        }
    }

    /**
     * Offline, both spinners are stopped and an indefinite snackbar offers a retry that reloads
     * with the full indicator; online, the indicator is shown only when asked for and channels are
     * requested.
     */
    private void refreshData(boolean showLoadingIndicator) {
        if(!UiUtils.isNetworkAvailable()){
            if(loading) {
                loading = UiUtils.setLoadingVisible(loadingIndicator, false);
            }
            loading = UiUtils.setLoadingVisible(loadingIndicator, false);
            swipeRefresh.setRefreshing(false);
            Snackbar snackbar = Snackbar.make(rootView, R.string.no_connection, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(R.string.reload), view -> {
                refreshData(true);
            });
            snackbar.show();
        }else{
            if(showLoadingIndicator) {
                loading = UiUtils.setLoadingVisible(loadingIndicator, true);
            }
            requestPaymentChannels(totalHarga);

        }
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    /**
     * Request code 25 is the one onActivityResult checks for a returned voucher.
     */
    private void openVoucherPage() {
        Intent intent = new Intent(getApplicationContext(), VoucherActivity.class);
        intent.putExtra("tgl_berangkat", tglBerangkat);
        intent.putExtra("jadwal", jadwal);
        intent.putExtra("cabang", cabang);
        intent.putExtra("jurusan", jurusan);
        intent.putExtra("no_kursi", noKursi);
        // Only the trip details are sent to the voucher screen; the price is not passed.
        startActivityForResult(intent, 25);
    }

    private void requestPaymentChannels(int price) {
        // Cleared before the request so the next showPaymentChannels starts its first group with a
        // header row.
        lastGroup = "";
        // Channels are always requested with type 0; both the success and error callbacks stop the
        // spinners.
        mCompositeDisposable.add(ApiService.getPaymentChannelsByType(0)
                .subscribe(response -> showPaymentChannels(response),
                        throwable -> onError(throwable)
                ));
    }

    /**
     * Assembles ReservasiParam from the intent extras, the user stored in SharedPrefs and the
     * voucher code; jadwal, cabang, jurusan and user must be non-null or this throws before any
     * request. It is reached only through applyVoucher's pay button, so kodePotongan holds the
     * applied code.
     */
    private void submitReservation() {
        final ReservasiParam reservasi = new ReservasiParam(
                tglBerangkat,
                jadwal.getTgl_berangkat_induk(),
                jadwal.getId_produk(),
                cabang.getId(),
                jurusan.getId(),
                jadwal.getJam_berangkat(),
                user.phone,
                user.fullname,
                user.address,
                emailPemesan,
                "",
                namaPenumpang,
                noKursi,
                "",
                "",
                "AOS-2",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                kodePotongan

        );

        mCompositeDisposable.add(ApiService.createReservasi(reservasi)
                .subscribe(response -> onBookingResponse(response),
                        throwable -> onError(throwable)
                ));
    }

    /**
     * The network check runs before the non-cancelable dialog is shown; onBookingResponse or
     * onError dismisses it.
     */
    private void confirmReservation() {
        if (!UiUtils.isNetworkAvailable()) {
            UiUtils.showToast(getString(R.string.message_no_network_connection));
        } else {
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
            submitReservation();
        }
    }

    /**
     * Expects a JSON object with a "tiketux" object whose "status" decides the branch: "OK" reads
     * the booking result and opens PemesananActivity, "ERROR" shows the server's "pesan" text, and
     * any other status or any parsing exception shows the generic server error.
     */
    private void onBookingResponse(ResponseBody response) {
        progressDialog.dismiss();
        try {
            // new String(byte[]) decodes the body with the platform default charset.
            String json = new String(response.bytes());
            JSONObject responseJson = (JSONObject) new JSONTokener(json).nextValue();
            JSONObject reservationResponse = responseJson.getJSONObject("tiketux");
            if (reservationResponse.getString("status").equalsIgnoreCase("OK")) {
                JSONObject result = reservationResponse.getJSONObject("result");
                JSONArray nomorTiket = result.getJSONArray("noTiket");
                paymentData = new PaymentData();
                String kodeBooking = result.getString("kodeBooking");
                String kodePembayaran = result.getString("kodePembayaran");
                String[] id_reservasi = new String[nomorTiket.length()];
                String batasPembayaran = result.getString("batasPembayaran");
                String paymentUrl = result.getString("paymentUrl");
                String paymentDataString = result.getString("paymentData");

                // getString returns "null" for a JSON null and the JSON text for an object, so a
                // length above 2 skips both null and the empty object "{}", whose length is 2.
                if (!paymentDataString.equalsIgnoreCase("null") && paymentDataString.length() > 2) {
                    // A TreeMap keeps the keys sorted, so the payment web page later posts these
                    // fields in alphabetical key order.
                    paymentData.payment_data = new TreeMap<>();
                    JSONObject paymentDataJson = result.getJSONObject("paymentData");
                    Iterator<String> keys = paymentDataJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String val = paymentDataJson.getString(key);
                        paymentData.payment_data.put(key, val);
                        AppLog.logInfo(key + "=" + val);
                    }
                }

                // The payment details go to PemesananActivity as a Serializable bundle entry
                // together with the booking codes, the deadline and the payment URL.
                final Intent intent = new Intent(this, PemesananActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("payment_data", paymentData);
                AppLog.printError("Payment URL", paymentUrl);
                intent.putExtra("kode_booking", kodeBooking);
                intent.putExtra("kode_pembayaran", kodePembayaran);
                intent.putExtra("batas_pembayaran", batasPembayaran);
                intent.putExtra("payment_url", paymentUrl);
                intent.putExtra("harga",hargaTiket);
                intent.putExtra("harga_normal", hargaNormalTiket);
                intent.putExtra("jadwal", jadwal);
                // The admin fee is sent as "0" on this path, which only the zero-pay voucher
                // button reaches.
                intent.putExtra("biaya_admin","0");
                intent.putExtra("diskon",jumlahDiskon);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (reservationResponse.getString("status").equalsIgnoreCase("ERROR")) {
                UiUtils.showToast(reservationResponse.getString("pesan"));
            } else {
                UiUtils.showToast(getString(R.string.error_server));
            }

        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showToast(getString(R.string.error_server));
            progressDialog.dismiss();
        }
    }

    /**
     * A shared failure handler for both requests that stops both spinners and dismisses
     * progressDialog.
     */
    private void onError(Throwable t) {
        progressDialog.dismiss();
        swipeRefresh.setRefreshing(false);
        loading = UiUtils.setLoadingVisible(loadingIndicator, false);
        t.printStackTrace();
        UiUtils.showShortSnackbar(rootView, getString(R.string.error_server));
    }

    public void showTermsDialog(PaymentMethodAdapter.PaymentMethodItem item){

        // Wraps the tapped item in a Pembayaran, which is also what KonfirmasiActivity receives as
        // the chosen method.
        final Pembayaran pembayaran = new Pembayaran(item.id,item.title,item.imageUrl,item.terms,String.valueOf(item.adminFee));
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        final LayoutInflater inflater = getLayoutInflater();
        builder.setCancelable(true);
        View dialogView = inflater.inflate(R.layout.dialog_syarat_ketentuan, null);
        WebView termsView = (WebView) dialogView.findViewById(R.id.terms);
        String data = pembayaran.getTerms();
        // The terms HTML is base64-encoded for loadData, so characters such as '#' and '%' in it
        // are not read as URL syntax.
        String encodedHtml = Base64.encodeToString(data.getBytes(), Base64.NO_PADDING);
        WebSettings ws = termsView.getSettings();
        ws.setJavaScriptEnabled(true);
        termsView.loadData(encodedHtml, "text/html", "base64");
        builder.setView(dialogView);
        // OK forwards all booking state, including the current voucher code and discount, to
        // KonfirmasiActivity; the negative button only closes the dialog.
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {

            final Intent intent = new Intent(getApplicationContext(), KonfirmasiActivity.class);
            intent.putExtra("cabang", cabang);
            intent.putExtra("jurusan", jurusan);
            intent.putExtra("jadwal", jadwal);
            intent.putExtra("no_kursi", noKursi);
            intent.putExtra("harga", hargaTiket);
            intent.putExtra("harga_normal", hargaNormalTiket);
            // The "biaya_admin" extra carries the tapped item's admin fee, not the computed adminFee field.
            intent.putExtra("biaya_admin",String.valueOf(item.adminFee));
            intent.putExtra("metode_pembayaran", pembayaran);
            intent.putExtra("tgl_berangkat", tglBerangkat);
            intent.putExtra("jumlah_penumpang", jmlPenumpang);
            intent.putExtra("nama_penumpang", namaPenumpang);
            intent.putExtra("kode_potongan", kodePotongan);
            intent.putExtra("diskon", jumlahDiskon);
            intent.putExtra("data_pengantaran", dataPengantaran);
            intent.putExtra("email_pemesan", emailPemesan);
            startActivity(intent);
        });
        builder.setNegativeButton(getString(R.string.batal), (dialog, which) -> {
        });
        builder.create();
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 25 with RESULT_OK and a data intent applies a voucher; a cancelled
        // voucher screen leaves the current voucher state as it is.
        if (requestCode == 25) {
            if (resultCode == RESULT_OK && data != null) {

                voucherPotongan = data.getParcelableExtra("voucher_potongan");
                applyVoucher(voucherPotongan);

            }
        }
    }

    /**
     * Example: hargaTiket 100000 and nilai_potongan "25000" give jumlahDiskon 25000 and totalHarga
     * 75000. A value that is not an integer makes parseInt throw NumberFormatException, which
     * nothing here catches.
     */
    private void applyVoucher(VoucherPotongan voucherPotongan) {
        voucherText.setText(voucherPotongan.getKode_potongan());
        voucherButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        normalPriceText.setVisibility(View.VISIBLE);
        priceLabel.setVisibility(View.VISIBLE);
        kodePotongan = voucherPotongan.getKode_potongan();
        jumlahDiskon = Integer.parseInt(voucherPotongan.getNilai_potongan());
        int discountedPrice = hargaTiket - Integer.parseInt(voucherPotongan.getNilai_potongan());
        UiUtils.showToast("Promo berhasil digunakan");
        totalPriceText.setText(FormatUtils.formatRupiah(discountedPrice));
        totalHarga = discountedPrice;


        // The branch depends on the voucher's own total-to-pay value, not on the discountedPrice
        // computed above. At zero or less, the pay button is shown and blockView gets an empty
        // click listener so it consumes taps on its area; otherwise the channels are fetched again
        // and both are hidden.
        if(voucherPotongan.getTotal_bayar()<=0){
            payButton.setVisibility(View.VISIBLE);
            payButton.setOnClickListener(view -> {
                showPayConfirmation();
            });

            blockView.setVisibility(View.VISIBLE);
            blockView.setOnClickListener(view -> {

            });

        }else{
            requestPaymentChannels(totalHarga);
            payButton.setVisibility(View.GONE);
            blockView.setVisibility(View.GONE);

        }
    }

    /**
     * The booking request runs only if the user confirms with OK.
     */
    private void showPayConfirmation(){
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.konfirmasi));
        builder.setMessage(getString(R.string.konfirmasi_message));
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> confirmReservation());
        builder.setNegativeButton(getString(R.string.batal), (dialog, which) -> {
        });
        builder.show();
    }
}
