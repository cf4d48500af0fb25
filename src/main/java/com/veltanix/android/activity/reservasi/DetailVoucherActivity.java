/*
 * Shows one voucher passed in the intent: its QR code, HTML terms, title, description, expiry,
 * type and code. Buttons let the user enlarge the QR, copy the code, or apply the voucher to a
 * reservation. Applying sends the reservation details from the extras (schedule, branch, route,
 * seat, date) together with the stored user's phone to ApiService.checkVoucher, behind a progress
 * dialog the user cannot cancel. A successful check asks for confirmation and, if accepted,
 * finishes with RESULT_OK and the returned VoucherPotongan; errors show an alert. Pending requests
 * are disposed in onDestroy.
 */
package com.veltanix.android.activity.reservasi;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.WriterException;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.VoucherList;
import com.veltanix.android.model.VoucherPotongan;
import com.veltanix.android.response.VoucherResponse;
import com.veltanix.android.util.DateUtils;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;

import io.reactivex.disposables.CompositeDisposable;

public class DetailVoucherActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView qrView;
    private WebView termsView;
    private TextView titleView;
    private TextView descView;
    private TextView expiryView;
    private TextView typeView;
    private TextView codeView;
    private MaterialButton copyButton;
    private Button useButton;
    private CoordinatorLayout rootView;

    /**
     * Read from the "voucher" extra. onCreate uses it right away, so that extra is required.
     */
    private VoucherList voucher;
    /**
     * cabang, route, schedule, seatNumber and departureDate are needed only by useVoucher. They
     * are read once from the extras and passed on unchanged.
     */
    private Cabang cabang;
    private Jurusan route;
    private Jadwal schedule;
    private String seatNumber;
    private String departureDate;
    private ProgressDialog progressDialog;

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set from the "cant_use" extra. A value of 1 hides the use button, leaving the screen
     * view-only; any other value, including 0 when the extra is absent, keeps the button.
     */
    private int cantUse = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_voucher);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        qrView = (ImageView) findViewById(R.id.iv_qrvoucher);
        termsView = (WebView) findViewById(R.id.terms);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        expiryView = (TextView) findViewById(R.id.tv_exp);
        typeView = (TextView) findViewById(R.id.tv_jenis_voucher);
        codeView = (TextView) findViewById(R.id.tv_kode_voucher);
        copyButton = (MaterialButton) findViewById(R.id.btn_salin);
        rootView = (CoordinatorLayout) findViewById(R.id.root_view);
        useButton = (Button) findViewById(R.id.btn_use);

        // Runs after useButton is looked up, because loadExtras may hide that button.
        loadExtras();

        try{
            Bitmap logo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_ao), 48, 48, false);
            // The QR encodes only the voucher code.
            qrView.setImageBitmap(UiUtils.createQrCode(voucher.getKode_potongan(), this));
        }catch (WriterException e){
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(this);
        termsView.getSettings().setJavaScriptEnabled(true);
        // The HTML is Base64-encoded and loaded with the "base64" encoding, so loadData does not
        // read characters such as '#' or '%' in the markup as URL syntax.
        String termsBase64 = Base64.encodeToString(voucher.getDetail().getBytes(), Base64.NO_PADDING);
        termsView.loadData(termsBase64, "text/html", "base64");

        titleView.setText(voucher.getNama_potongan());
        descView.setText(voucher.getDeskripsi_potongan());
        expiryView.setText("Berlaku hingga: " + DateUtils.formatLongDate(voucher.getExpired()));
        typeView.setText(voucher.getJenis_potongan());
        codeView.setText(voucher.getKode_potongan());

        UiUtils.setupToolbar(toolbar, "Detail Voucher", this);

        qrView.setOnClickListener(v -> openQrPopup());
        copyButton.setOnClickListener(v -> copyVoucherCode());
        useButton.setOnClickListener(v -> useVoucher(voucher.getKode_potongan()));
    }

    private void openQrPopup(){
        Intent intent = new Intent(getApplicationContext(), PopupQrActivity.class);
        // Passes the whole voucher under the same "voucher" key that this screen reads.
        intent.putExtra("voucher", voucher);
        startActivity(intent);
        // Custom enter and exit animations replace the default transition.
        overridePendingTransition(R.anim.enter_animation, R.anim.exit_animation);
    }

    private void loadExtras(){
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            voucher = extras.getParcelable("voucher");
            cabang = extras.getParcelable("cabang");
            route = extras.getParcelable("jurusan");
            schedule = extras.getParcelable("jadwal");
            seatNumber = extras.getString("no_kursi");
            departureDate = extras.getString("tgl_berangkat");
            cantUse = extras.getInt("cant_use");

            if(cantUse == 1){
                useButton.setVisibility(View.GONE);
            }
        }
    }

    private void copyVoucherCode(){
        ClipboardManager cbManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the plain voucher code; the "label" string is only the clip's
        // description.
        ClipData clipData = ClipData.newPlainText("label", voucher.getKode_potongan());
        cbManager.setPrimaryClip(clipData);
        Snackbar.make(rootView, "Kode voucher berhasil disalin", Snackbar.LENGTH_LONG).show();
    }

    private void useVoucher(String voucherCode){
        // When offline, nothing is sent and only a no_connection toast appears.
        if(UiUtils.isNetworkAvailable()){
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            // Not cancelable, so the user cannot act again until a response or an error dismisses
            // the dialog.
            progressDialog.show();

            // Arguments go in this order: date, departure time, product id, schedule route, branch
            // id, route id, seat, user phone, voucher code. schedule, cabang and route must be
            // non-null here.
            disposables.add(
                    ApiService.checkVoucher(departureDate,
                            schedule.getJam_berangkat(),
                            schedule.getId_produk(),
                            schedule.getRute(),
                            cabang.getId(),
                            route.getId(),
                            seatNumber,
                            SharedPrefs.getUser().phone,
                            voucherCode)
                            .subscribe(response -> onVoucherResponse(response, "voucher"),
                                    error -> onVoucherError(error)));
        }else {
            UiUtils.showToast(getString(R.string.no_connection));
        }
    }

    private void onVoucherResponse(VoucherResponse response, String voucherCode){
        progressDialog.dismiss();
        // The status is compared case-insensitively, so "error" or "ERROR" also shows the server
        // message. Any other status is treated as success and leads to the confirmation dialog.
        if(response.getTiketux().getStatus().equalsIgnoreCase("Error")){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(response.getTiketux().getPesan());
            builder.setCancelable(true);
            builder.setPositiveButton("Ok", (dialog, which) -> {});
            builder.create().show();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Gunakan promo pada reservasi ini?");
            builder.setCancelable(true);
            // Only "Lanjut" returns the promo. "Batal" or dismissing the dialog keeps this screen
            // open.
            builder.setPositiveButton("Lanjut", (dialog, which) -> returnPromo(response.getTiketux().getResult()));
            builder.setNegativeButton("Batal", (dialog, which) -> dialog.cancel());
            builder.create().show();
        }
    }

    private void returnPromo(VoucherPotongan promo){
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        // The checked promo goes into the result intent under "voucher_potongan".
        intent.putExtra("voucher_potongan", promo);
        finish();
    }

    private void onVoucherError(Throwable throwable){
        throwable.printStackTrace();
        // The progress dialog is dismissed first so that it does not stay over the error alert.
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Gagal Request ke server");
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", (dialog, which) -> {});
        builder.create().show();
    }

    @Override
    public void onDestroy(){
        // Disposing stops any pending check, so its callbacks do not reach the dialogs of a
        // destroyed activity.
        if(!disposables.isDisposed())
            disposables.dispose();
        super.onDestroy();
    }
}
