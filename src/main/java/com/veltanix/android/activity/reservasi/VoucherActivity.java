/*
 * Fetches the user's vouchers and lists the voucher_tiket entries, converted to VoucherList. A tap
 * forwards this screen's own extras, plus the voucher, to DetailVoucherActivity for a result. When
 * the detail screen returns RESULT_OK with data, its voucher_potongan is passed straight back to
 * whoever opened this screen, and this screen closes. Pending requests live in disposables and are
 * disposed in onDestroy.
 */
package com.veltanix.android.activity.reservasi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.VoucherAdapter;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.VoucherList;
import com.veltanix.android.model.VoucherPotongan;
import com.veltanix.android.response.AllVoucherResponse;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.LoadingIndicator;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's ticket vouchers. MetodePembayaranActivity opens it for a result with the booking
 * extras, the home menu with "cant_use" 1 to only view them; a tap opens DetailVoucherActivity with
 * those same extras, and the promo it returns is handed back to the caller.
 */
public class VoucherActivity extends BaseActivity {

    /**
     * Request code for DetailVoucherActivity, checked in onActivityResult.
     */
    private static final int REQUEST_DETAIL_VOUCHER = 1;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LoadingIndicator loadingIndicator;
    private VoucherAdapter adapter;

    private CompositeDisposable disposables = new CompositeDisposable();
    private List<VoucherList> vouchers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_voucher);
        loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);
        UiUtils.setupToolbar(toolbar, "Voucher", this);

        adapter = new VoucherAdapter(this);
        // The position argument is unused; only the tapped VoucherList matters.
        adapter.setClickListener((position, voucher) -> openDetail(voucher));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadVouchers();
    }

    private void loadVouchers() {
        // With no connection the method returns early; no loading indicator and no adapter are
        // set.
        if (!UiUtils.isNetworkAvailable()) {
            UiUtils.showToast(getString(R.string.no_connection));
            return;
        }
        setLoading(loadingIndicator, true);
        // This is the same endpoint AllVoucherActivity uses; this screen reads the voucher_tiket
        // part of its result, not all_voucher. The phone comes from the stored user, so a
        // logged-in user is required.
        disposables.add(ApiService.getAllVoucher(SharedPrefs.getUser().phone)
                .subscribe(response -> showVouchers(response), error -> onLoadError(error)));
    }

    /**
     * Copies the voucher_tiket entries into VoucherList, the type VoucherAdapter and
     * DetailVoucherActivity take; nilai_potongan arrives as an int and VoucherList keeps a String.
     */
    private void showVouchers(AllVoucherResponse response) {
        setLoading(loadingIndicator, false);
        // The list is reused, so it is cleared before refilling to avoid duplicates.
        vouchers.clear();
        AllVoucherResponse.TiketuxBean.ResultBean result = response.getTiketux().getResult();
        // A null result or a null voucher_tiket array gives an empty list, and the toast below
        // reports it.
        if (result != null && result.getVoucherTiket() != null) {
            for (AllVoucherResponse.TiketuxBean.ResultBean.VoucherTiketBean item : result.getVoucherTiket()) {
                VoucherList voucher = new VoucherList();
                voucher.setKode_potongan(item.getKodePotongan());
                voucher.setJenis_potongan(item.getJenisPotongan());
                voucher.setNama_potongan(item.getNamaPotongan());
                // For example, 25000 becomes "25000".
                voucher.setNilai_potongan(String.valueOf(item.getNilaiPotongan()));
                voucher.setTipe_potongan(item.getTipePotongan());
                voucher.setDeskripsi_potongan(item.getDeskripsiPotongan());
                voucher.setExpired(item.getExpired());
                voucher.setMinimum_transaksi(item.getMinimumTransaksi());
                voucher.setMaksimal_diskon(item.getMaksimalDiskon());
                voucher.setDetail(item.getDetail());
                vouchers.add(voucher);
            }
        }
        if (vouchers.isEmpty()) {
            UiUtils.showToast("Voucher tidak tersedia");
        }
        adapter.setVouchers(vouchers);
        // The adapter is set only once data is in, so the list is blank until then.
        recyclerView.setAdapter(adapter);
    }

    private void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
        // Hides the indicator even on failure so the screen does not stay in its loading state.
        setLoading(loadingIndicator, false);
        UiUtils.showToast(getString(R.string.error_server));
    }

    /**
     * Forwards every extra this screen was opened with (booking data or "cant_use") together with
     * the tapped voucher.
     */
    private void openDetail(VoucherList voucher) {
        Intent intent = new Intent(this, DetailVoucherActivity.class);
        // All incoming extras are copied first. The "voucher" extra is put after them, so the
        // tapped voucher replaces any "voucher" the caller sent.
        intent.putExtras(getIntent());
        intent.putExtra("voucher", voucher);
        // The request code lets onActivityResult tell this result apart from others.
        startActivityForResult(intent, REQUEST_DETAIL_VOUCHER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the detail screen, or any result other than RESULT_OK with data, leaves
        // this screen open and sets no result.
        if (requestCode == REQUEST_DETAIL_VOUCHER && resultCode == RESULT_OK && data != null) {
            // Passed on as received, without checking it, so a missing extra is forwarded as null.
            VoucherPotongan voucherPotongan = data.getParcelableExtra("voucher_potongan");
            Intent result = new Intent();
            result.putExtra("voucher_potongan", voucherPotongan);
            setResult(RESULT_OK, result);
            // Finishing right after setResult hands the chosen promo back to the caller in one
            // step.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels an unfinished voucher request so its callbacks cannot touch views after destroy.
        if (!disposables.isDisposed())
            disposables.dispose();
        super.onDestroy();
    }
}
