/*
 * Fetches the vouchers of the stored user's phone once, when the screen is created, and lists
 * them. The response's all_voucher entries fill the shared vouchers list, which is handed to the
 * adapter. A tap copies the entry into a VoucherList and opens the detail screen. The request is
 * held in disposables, and onDestroy disposes it so its callbacks never reach a finished screen.
 */
package com.veltanix.android.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.activity.reservasi.DetailVoucherActivity;
import com.veltanix.android.adapter.AllVoucherAdapter;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.AllVoucher;
import com.veltanix.android.model.VoucherList;
import com.veltanix.android.response.AllVoucherResponse;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.LoadingIndicator;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every voucher of the user (the home menu's "Voucher"); a tap opens DetailVoucherActivity
 * to view it, with "cant_use" 1 since there is no booking to apply it to.
 */
public class AllVoucherActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LoadingIndicator loadingIndicator;
    private AllVoucherAdapter adapter;

    private CompositeDisposable disposables = new CompositeDisposable();
    private List<AllVoucher> vouchers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_voucher);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_voucher);
        loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);
        UiUtils.setupToolbar(toolbar, "Voucher", this);

        adapter = new AllVoucherAdapter(this);
        // The list position is ignored; only the tapped AllVoucher is used.
        adapter.setClickListener((position, voucher) -> openDetail(voucher));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadVouchers();
    }

    private void loadVouchers() {
        // Without a connection the screen returns before the loading indicator is shown, and the
        // RecyclerView never gets an adapter.
        if (!UiUtils.isNetworkAvailable()) {
            UiUtils.showToast(getString(R.string.no_connection));
            return;
        }
        setLoading(loadingIndicator, true);
        // Needs a stored user, since phone is read from SharedPrefs.getUser(). getAllVoucher
        // delivers on the main thread, so both callbacks may touch views.
        disposables.add(ApiService.getAllVoucher(SharedPrefs.getUser().phone)
                .subscribe(response -> showVouchers(response), error -> onLoadError(error)));
    }

    private void showVouchers(AllVoucherResponse response) {
        setLoading(loadingIndicator, false);
        // Clearing first keeps the list from holding two copies if a response is handled again.
        vouchers.clear();
        AllVoucherResponse.TiketuxBean.ResultBean result = response.getTiketux().getResult();
        // A null result or a missing all_voucher array leaves the list empty, and that case shows
        // the toast below instead of failing.
        if (result != null && result.getAllVoucher() != null) {
            vouchers.addAll(result.getAllVoucher());
        }
        if (vouchers.isEmpty()) {
            UiUtils.showToast("Voucher tidak tersedia");
        }
        adapter.setVouchers(vouchers);
        // The adapter is attached only after data arrives, so the list stays blank while loading
        // and after a failed load.
        recyclerView.setAdapter(adapter);
    }

    private void onLoadError(Throwable throwable) {
        // On error the indicator is hidden too, so it does not spin forever.
        throwable.printStackTrace();
        setLoading(loadingIndicator, false);
        UiUtils.showToast(getString(R.string.error_server));
    }

    /**
     * DetailVoucherActivity reads a VoucherList, so the entry is copied over; nilai_potongan is an
     * int here and a String there.
     */
    private void openDetail(AllVoucher item) {
        VoucherList voucher = new VoucherList();
        voucher.setKode_potongan(item.getKodePotongan());
        voucher.setJenis_potongan(item.getJenisPotongan());
        voucher.setNama_potongan(item.getNamaPotongan());
        // String.valueOf turns an int of 15000 into the text "15000" for VoucherList.
        voucher.setNilai_potongan(String.valueOf(item.getNilaiPotongan()));
        voucher.setTipe_potongan(item.getTipePotongan());
        voucher.setDeskripsi_potongan(item.getDeskripsiPotongan());
        voucher.setExpired(item.getExpired());
        voucher.setMinimum_transaksi(item.getMinimumTransaksi());
        voucher.setMaksimal_diskon(item.getMaksimalDiskon());
        voucher.setDetail(item.getDetail());

        Intent intent = new Intent(this, DetailVoucherActivity.class);
        intent.putExtra("voucher", voucher);
        intent.putExtra("cant_use", 1);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a request still in flight, so showVouchers cannot run after the views
        // are gone.
        if (!disposables.isDisposed())
            disposables.dispose();
        super.onDestroy();
    }
}
