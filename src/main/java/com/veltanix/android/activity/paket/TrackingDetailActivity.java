/*
 * Shows the tracking details of one parcel. The ticket number and status arrive as intent extras,
 * and the detail is fetched with the stored user's phone and that ticket. onDetailLoaded fills the
 * text views and the status timeline. When the fetch fails, onError opens DetailRiwayatActivity
 * with the same ticket as its booking code. onCreate must set up the views, the adapter and the
 * user before fetchTrackingDetail, since the callback writes to all of them.
 */
package com.veltanix.android.activity.paket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.activity.riwayat.DetailRiwayatActivity;
import com.veltanix.android.adapter.TrackingDetailAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.model.DetailPaket;
import com.veltanix.android.model.User;
import com.veltanix.android.response.DetailPaketResponse;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class TrackingDetailActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView rvStatus;
    private TrackingDetailAdapter statusAdapter;

    // TO SHOW RESULT
    private TextView txtNoResi;
    private TextView txtStatus;
    private TextView txtNamaPengirim;
    private TextView txtKotaPengirim;
    private TextView txtNamaPenerima;
    private TextView txtKotaPenerima;
    private TextView txtTelpPenerima;
    private TextView txtJenisLayanan;
    private TextView txtBerat;
    private TextView txtHarga;
    private TextView txtKeterangan;
    private TextView txtHargaPaket;
    private TextView txtBiayaPengiriman;
    private TextView txtKodePembayaran;
    private TextView txtStatusPembayaran;
    private TextView linKeterangan;

    // DATA
    private String noTiket;
    /**
     * Status text shown at the top comes from the intent, not from the fetched detail.
     */
    private String status;
    private User user;
    /**
     * Status history of the parcel; replaced by the fetched list, which may be null.
     */
    private List<DetailPaket.Status> statuses = new ArrayList<>();

    // RX STUFF
    private CompositeDisposable disposables = new CompositeDisposable();

    private void fetchTrackingDetail() {

        // Success goes to onDetailLoaded and any failure to onError; the subscription is kept for
        // onDestroy.
        disposables.add(ApiService.getPaketDetail(user.phone,noTiket).subscribe(this::onDetailLoaded, this::onError));

    }

    private void onDetailLoaded(DetailPaketResponse response) {

        // Only the first entry of the result list is used.
        DetailPaket paketDetail = response.getTiketux().getResult().get(0);
        statuses = paketDetail.getStatus();

        // hargaTotal here holds only the delivery and pickup charges, and hargaAkhir is the
        // package price minus them; for example, price 30000 with charges 5000 and 3000 shows
        // 30000, then 8000 as shipping cost and 22000 as package price.
        int hargaTotal = paketDetail.getChargeAntar() + paketDetail.getChargeJemput();
        int hargaAkhir = paketDetail.getHargaPaket() - hargaTotal;

        txtNoResi.setText(paketDetail.getNoTiket());
        txtStatus.setText(status);

        txtNamaPengirim.setText(paketDetail.getNamaPengirim());
        txtKotaPengirim.setText(paketDetail.getKotaPengirim());
        txtNamaPenerima.setText(paketDetail.getNamaPenerima());
        txtKotaPenerima.setText(paketDetail.getKotaPenerima());
        txtTelpPenerima.setText(paketDetail.getTelpPenerima());
        txtJenisLayanan.setText(paketDetail.getJenisLayanan());
        txtBerat.setText(paketDetail.getBerat());
        txtHarga.setText(FormatUtils.formatRupiah(paketDetail.getHargaPaket()));
        txtBiayaPengiriman.setText(FormatUtils.formatRupiah(hargaTotal));
        txtHargaPaket.setText(FormatUtils.formatRupiah(hargaAkhir));
        txtKodePembayaran.setText(paketDetail.getPaymentCode());
        txtStatusPembayaran.setText(paketDetail.getStatusPayment());

        // An empty note hides its label; otherwise the note text is shown.
        if (paketDetail.getKeteranganPaket().equals("")){
            linKeterangan.setVisibility(View.GONE);
        } else {
            txtKeterangan.setText(paketDetail.getKeteranganPaket());
        }

        // The timeline adapter is attached only when at least one status is present.
        if (statuses != null && statuses.size() > 0) {
            statusAdapter.setStatuses(statuses);
            rvStatus.setAdapter(statusAdapter);
        }

    }

    /**
     * A failed detail fetch sends the user to the history detail screen, keyed by the ticket
     * number as "kode_booking"; this activity stays open beneath it.
     */
    private void onError(Throwable throwable) {
        throwable.printStackTrace();

        Intent intent = new Intent(TrackingDetailActivity.this, DetailRiwayatActivity.class);
        intent.putExtra("kode_booking", noTiket);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tracking_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        final LinearLayout container = (LinearLayout) findViewById(R.id.container);

        rvStatus = (RecyclerView) findViewById(R.id.rv_tracking_detail);

        txtNoResi = (TextView) findViewById(R.id.txtNoResi);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        txtNamaPengirim = (TextView) findViewById(R.id.txtNamaPengirim);
        txtKotaPengirim = (TextView) findViewById(R.id.txtKotaPengirim);
        txtNamaPenerima = (TextView) findViewById(R.id.txtNamaPenerima);
        txtKotaPenerima = (TextView) findViewById(R.id.txtKotaPenerima);
        txtTelpPenerima = (TextView) findViewById(R.id.txtTelpPenerima);
        txtJenisLayanan = (TextView) findViewById(R.id.txtJenisLayanan);
        txtBerat = (TextView) findViewById(R.id.txtBerat);
        txtHarga = (TextView) findViewById(R.id.txtHarga);
        txtKeterangan = (TextView) findViewById(R.id.txtKeterangan);
        TextView txtMetodePembayaran = (TextView) findViewById(R.id.txtMetodePembayaran);

        ImageView imageView = (ImageView) findViewById(R.id.logo_payment);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relPembayaran);

        txtHargaPaket = (TextView) findViewById(R.id.txtHargaPaket);
        txtBiayaPengiriman = (TextView) findViewById(R.id.txtBiayaPengiriman);
        txtKodePembayaran = (TextView) findViewById(R.id.txtKodePembayaran);
        txtStatusPembayaran = (TextView) findViewById(R.id.txtStatusPembayaran);
        linKeterangan = (TextView) findViewById(R.id.linKeterangan);

        // Lets the enclosing scrolling layout scroll the status list along with the rest of the
        // page.
        rvStatus.setNestedScrollingEnabled(false);

        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_tracking_paket), this);

        // Loaded before the fetch, which reads user.phone.
        user = SharedPrefs.getUser();
        ProgressDialog pd = new ProgressDialog(this);


        statusAdapter = new TrackingDetailAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        rvStatus.setLayoutManager(layoutManager);
        rvStatus.setItemAnimator(new DefaultItemAnimator());

        // Read before the fetch, which sends noTiket along with the phone.
        noTiket = getIntent().getStringExtra("noTiket");
        String kotaPenerima = getIntent().getStringExtra("kotaPenerima");
        status = getIntent().getStringExtra("status");

        fetchTrackingDetail();


    }

    @Override
    public void onDestroy() {
        // Disposing stops a late callback from touching views of a destroyed activity or opening
        // DetailRiwayatActivity afterwards.
        if (!disposables.isDisposed()) disposables.dispose();
        super.onDestroy();
    }
}
