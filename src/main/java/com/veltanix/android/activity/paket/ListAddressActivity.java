/*
 * Lists the signed-in user's saved addresses, fetched from the server by the user's phone, and
 * opens AddAddressActivity from the rel_Paket layout. The list is fetched in onCreate and again in
 * each onResume, so it picks up addresses added on the add screen. Each subscription's Disposable
 * is collected in disposables and released in onDestroy. The adapter must exist before any fetch
 * completes, since onAlamatLoaded sets the addresses on it and attaches it.
 */
package com.veltanix.android.activity.paket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.AddressAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.api.RetrofitClient;
import com.veltanix.android.model.ListAlamat;
import com.veltanix.android.model.User;
import com.veltanix.android.response.ListAlamatResponse;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ListAddressActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView rvAlamat;
    private RelativeLayout relPaket;
    private LinearLayoutManager layoutManager;

    private User user;
    private AddressAdapter adapter;
    /**
     * Last list received from the server; null until the first fetch succeeds.
     */
    private List<ListAlamat> alamatList;

    // RX
    private CompositeDisposable disposables = new CompositeDisposable();

    private void fetchAlamat() {
        // Builds a Retrofit client with an interceptor for each call rather than using the static
        // ApiService helpers.
        ApiService api = RetrofitClient.createRetrofitWithInterceptor().create(ApiService.class);

        // The request runs on the IO scheduler and is delivered on the main thread, so
        // onAlamatLoaded may touch views.
        api.fetchListAlamat(user.phone)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListAlamatResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collecting the Disposable here lets onDestroy cancel a request still in
                        // flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch only shows a toast; the list keeps whatever it showed
                        // before.
                        UiUtils.showToast("Maaf Terjadi Kesalahan");
                    }

                    @Override
                    public void onNext(ListAlamatResponse listAlamatResponse) {
                        onAlamatLoaded(listAlamatResponse);
                    }
                });

    }

    private void onAlamatLoaded(ListAlamatResponse response) {
        // Replaces alamatList with the new result and sets the adapter again, which also
        // re-attaches it to the RecyclerView.
        alamatList = response.getDaytrans().getResult();
        adapter.setAddresses(alamatList);
        rvAlamat.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 matches the one used to start AddAddressActivity; on success the adapter
        // is given the current list and redraws, and the refetch in onResume then brings in the
        // new entry.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK){
            adapter.setAddresses(alamatList);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_address);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvAlamat = (RecyclerView) findViewById(R.id.rv_list_address);
        relPaket = (RelativeLayout) findViewById(R.id.rel_Paket);

        UiUtils.setupToolbar(toolbar, "Alamat", this);

        layoutManager = new LinearLayoutManager(ListAddressActivity.this.getApplicationContext());
        adapter = new AddressAdapter(ListAddressActivity.this, this);

        // Must be loaded before fetchAlamat, which reads user.phone.
        user = SharedPrefs.getUser();

        adapter.setActivity(this);
        rvAlamat.setLayoutManager(layoutManager);
        rvAlamat.setHasFixedSize(true);

        fetchAlamat();

        relPaket.setOnClickListener(view -> startActivityForResult(new Intent(this, AddAddressActivity.class), 10));

    }

    @Override
    public void onDestroy() {
        if (!disposables.isDisposed()) disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including the first, right after the fetch made in
        // onCreate.
        fetchAlamat();
        super.onResume();
    }
}
