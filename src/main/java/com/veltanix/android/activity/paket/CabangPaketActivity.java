/*
 * Shows the branches on the far side of the route from the sender's city. It reads the sender's
 * coordinates and city from the intent and fetches the nearby branches. It keeps those in the
 * other city of the Bandung/Jakarta pair that have both coordinates, then passes them with the
 * sender's position to NearbyCabangFinder and shows the items of its result. onCreate must build
 * the adapter before fetchCabang, because onCabangLoaded fills that adapter and attaches it. The
 * fetch subscription is held in disposables and released in onDestroy.
 */
package com.veltanix.android.activity.paket;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.CabangPaketAdapter;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.CabangNearby;
import com.veltanix.android.response.CabangNearbyResponse;
import com.veltanix.android.util.NearbyCabangFinder;
import com.veltanix.android.util.UiUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class CabangPaketActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView rvCabang;
    private CabangPaketAdapter adapter;
    private LinearLayoutManager layoutManager;

    // DATA
    private List<CabangNearby> cabangList = new ArrayList<>();
    /**
     * Sender's position from the intent; stays 0.0 when the extras bundle is absent, and goes to
     * both the adapter and the finder.
     */
    private double latitude;
    private double longitude;
    /**
     * Sender's city, compared case-insensitively with "Bandung" and "Jakarta" to pick which city's
     * branches are listed.
     */
    private String senderAddress;

    // DISPOSABLE
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Must run before the adapter is built in onCreate, since the adapter receives latitude and
     * longitude as plain double values.
     */
    private void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            latitude = extras.getDouble("latitude");
            longitude = extras.getDouble("longitude");
            senderAddress = extras.getString("lokasiPengirim");

        }
    }

    private void fetchCabang() {

        // Results arrive in onCabangLoaded and failures in onError; the subscription is kept so
        // onDestroy can cancel it.
        disposables.add(ApiService.getNearbyCabang().subscribe(this::onCabangLoaded, this::onError));

    }

    private void onCabangLoaded(CabangNearbyResponse response) {

        List<CabangNearby> cabangNearbies = response.getTiketux().getResult();

        // A Bandung sender sees only Jakarta branches and a Jakarta sender only Bandung ones; any
        // other sender city leaves cabangList empty.
        for (int i = 0; i < cabangNearbies.size(); i++) {

            if (senderAddress.equalsIgnoreCase("Bandung")) {

                if (cabangNearbies.get(i).getKota().equalsIgnoreCase("Jakarta")) {
                    // A branch is kept only when both coordinates are given, as the finder needs
                    // both.
                    if (!cabangNearbies.get(i).getLatitude().equalsIgnoreCase("")
                            && !cabangNearbies.get(i).getLongitude().equalsIgnoreCase(""))
                        cabangList.add(cabangNearbies.get(i));
                }

            } else if (senderAddress.equalsIgnoreCase("Jakarta")) {

                if (cabangNearbies.get(i).getKota().equalsIgnoreCase("Bandung")) {
                    if (!cabangNearbies.get(i).getLatitude().equalsIgnoreCase("")
                            && !cabangNearbies.get(i).getLongitude().equalsIgnoreCase(""))
                        cabangList.add(cabangNearbies.get(i));
                }
            }

        }

        // init nearby finder
        NearbyCabangFinder finder = NearbyCabangFinder.getInstance();
        finder.init(cabangList, latitude, longitude);

        NearbyCabangFinder.NearbyResult result = finder.getResult(true);
        adapter.setItems(result.getItems());


        // show result
        rvCabang.setAdapter(adapter);

    }

    private void onError(Throwable throwable) {
        UiUtils.showToast("Maaf Terjadi Kesalahan");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cabang_paket);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvCabang = (RecyclerView) findViewById(R.id.rv_cabang_paket);

        loadIntentExtras();

        UiUtils.setupToolbar(toolbar, "Pilih Cabang", this);


        layoutManager = new LinearLayoutManager(CabangPaketActivity.this.getApplicationContext());
        adapter = new CabangPaketAdapter(getApplicationContext(), this, latitude, longitude);
        adapter.setActivity(this);


        rvCabang.setLayoutManager(layoutManager);
        rvCabang.setHasFixedSize(true);

        fetchCabang();

    }

    @Override
    public void onDestroy() {
        // Disposing cancels a pending fetch so onCabangLoaded does not run against a destroyed
        // activity.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }
}
