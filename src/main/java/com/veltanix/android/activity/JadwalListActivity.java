/*
 * Lists the entries under the "aotrans_layanan" node of the Firebase Realtime Database in a
 * RecyclerView. onCreate sets up the toolbar, the database reference, the adapter and a vertical
 * layout, then loadPromos attaches a persistent value listener. That listener rebuilds the whole
 * list from the node's children on every change. onDestroy detaches the same listener, so it
 * relies on loadPromos having stored it.
 */
package com.veltanix.android.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.veltanix.android.adapter.PromoAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Promo;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.LoadingIndicator;

import java.util.ArrayList;

public class JadwalListActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private FirebaseDatabase database;
    private DatabaseReference reference;
    private ValueEventListener promoListener;
    private LoadingIndicator loadingIndicator;
    private PromoAdapter adapter;
    ArrayList<Promo> list = new ArrayList<>();

    private void loadPromos() {
        // The indicator is hidden before listening starts, so no loading state is shown while the
        // first data is awaited.
        UiUtils.setLoadingVisible(loadingIndicator, false);

        // addValueEventListener returns the listener it was given; keeping it lets onDestroy
        // remove that exact object.
        promoListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<Promo> promos = new ArrayList<>();
                for (DataSnapshot postSnapShot : dataSnapshot.getChildren()) {
                    Promo promo = postSnapShot.getValue(Promo.class);
                    promos.add(promo);
                }

                adapter.setPromos(promos);
                // The same adapter is set on the view again after its data has been replaced.
                recyclerView.setAdapter(adapter);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal_list);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_jadwal);
        loadingIndicator = findViewById(R.id.loading_indicator);

        UiUtils.setupToolbar(toolbar, getString(R.string.layanan), this);

        FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        reference = database.getReference("aotrans_layanan");
        adapter = new PromoAdapter(this);


        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Auto-measure and a non-fixed size let the list's height follow its items; nested
        // scrolling is turned off.
        recyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        loadPromos();
    }

    @Override
    public void onDestroy() {
        // Detaching stops the database from calling into this activity after it is destroyed.
        reference.removeEventListener(promoListener);
        super.onDestroy();
    }
}
