/*
 * Lists the user's parcel shipments for tracking. onCreate finds the views, reads the stored user,
 * sets up the list and calls loadTrackingList(true), and a swipe-to-refresh calls
 * loadTrackingList(false). With a network connection, requestTrackingList fetches the list by the
 * user's phone number. Success goes through onTrackingLoaded to showTrackingList, and failure goes
 * to showLoadError, which offers a reload. Requests are held in disposables, which onDestroy
 * disposes.
 */
package com.veltanix.android.activity.paket;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.adapter.TrackingListAdapter;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.model.TrackingList;
import com.veltanix.android.model.User;
import com.veltanix.android.response.ListPaketResponse;
import com.veltanix.android.widget.LoadingIndicator;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class TrackingListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private LinearLayout container;
    private RecyclerView rvTracking;
    private LoadingIndicator loadingIndicator;
    private TextView emptyText;
    private SwipeRefreshLayout swipeRefresh;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Each successful response replaces this list as a whole.
     */
    private List<TrackingList> trackingList = new ArrayList<>();
    private TrackingListAdapter adapter;
    private User user;
    private CompositeDisposable disposables = new CompositeDisposable();



    /**
     * Needs user, which is set in onCreate before the first load.
     */
    private void requestTrackingList() {
        disposables.add(ApiService.getPaketList(user.phone)
                .subscribe(
                        response -> onTrackingLoaded(response),
                        error -> showLoadError(error)
                )
        );
    }

    private void showTrackingList(ListPaketResponse response) {
        trackingList = response.getTiketux().getResult();
        // On an empty result only the empty-state text is shown. The adapter is not updated, so
        // rows from an earlier load stay.
        if (trackingList.size() > 0) {
            emptyText.setVisibility(View.GONE);
            adapter.setTrackingList(trackingList);
            rvTracking.setAdapter(adapter);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Both the indicator and the swipe spinner are stopped, since either one may be running.
     * Reload shows the full indicator again.
     */
    private void showLoadError(Throwable error) {
        error.printStackTrace();
        swipeRefresh.setRefreshing(false);
        setLoading(loadingIndicator, false);
        Snackbar snackbar= Snackbar.make(container, "Maaf Terjadi Kesalahan", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.reload), v -> {
            loadTrackingList(true );
        });
        snackbar.show();
    }

    private void onTrackingLoaded(ListPaketResponse response) {
        setLoading(loadingIndicator, false);
        swipeRefresh.setRefreshing(false);
        showTrackingList(response);
    }

    private void loadTrackingList(boolean loadIndicator) {
        if (!UiUtils.isNetworkAvailable()) {

            Snackbar snackbar = Snackbar.make(container, R.string.no_connection, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(R.string.reload), v -> {
                loadTrackingList(true);
            });
            snackbar.show();
            setLoading(loadingIndicator, false);
            // The swipe spinner is stopped only for a refresh (false). A call with true never
            // started it.
            if (!loadIndicator) {
                swipeRefresh.setRefreshing(false);
            }
            Snackbar snackbar1=Snackbar.make(container, R.string.no_connection, Snackbar.LENGTH_INDEFINITE);
            snackbar1.setAction(getString(R.string.reload), v -> {
                loadTrackingList(true);
            });

            snackbar1.show();
        } else {
            // A swipe refresh already shows its own spinner, so the full indicator appears only
            // for loads called with true.
            if (loadIndicator) {
                setLoading(loadingIndicator, true);
            }

            requestTrackingList();
        }
    }

    @Override
    public void onRefresh() {
        loadTrackingList(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        toolbar = findViewById(R.id.toolbar);
        container = findViewById(R.id.container);
        rvTracking = findViewById(R.id.rv_tracking);
        loadingIndicator = findViewById(R.id.loading_indicator);
        emptyText = findViewById(R.id.et_not_found);
        ImageView label = findViewById(R.id.label);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);

        setSupportActionBar(toolbar);
        setupToolbarResTitle(R.string.toolbar_tracking_paket);


        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Must be set before loadTrackingList, because requestTrackingList reads user.phone.
        user = SharedPrefs.getUser();
        adapter = new TrackingListAdapter(this);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rvTracking.setLayoutManager(layoutManager);
        rvTracking.setItemAnimator(new DefaultItemAnimator());

        loadTrackingList(true);
    }

    @Override
    public void onDestroy() {
        // Disposing cancels any request still running, so its callbacks no longer reach views of a
        // destroyed activity.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }
}
