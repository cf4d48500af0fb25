/*
 * Lists branches (Cabang) fetched from ApiService in a RecyclerView with dividers and sticky
 * headers. onCreate wires the views and starts the first load. Swipe-to-refresh and the snackbar
 * reload actions all re-enter loadCabangs, which either reports no connection or calls
 * fetchCabangs. That method streams items into cabangList and ends in onFetchError or
 * onFetchSuccess, and both of those stop the loading indicator and the swipe spinner.
 * Subscriptions are collected in disposables and disposed in onDestroy.
 */
package com.veltanix.android.activity.reservasi;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import com.google.android.material.snackbar.Snackbar;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.CabangAdapter;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.DividerDecoration;
import com.veltanix.android.widget.LoadingIndicator;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class CabangActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CabangAdapter adapter;
    private LoadingIndicator loadingIndicator;
    private SwipeRefreshLayout swipeRefresh;
    private CoordinatorLayout rootView;

    /**
     * Filled one item at a time by the stream. It is shared between fetchCabangs and
     * onFetchSuccess and is then handed to the adapter.
     */
    private List<Cabang> cabangList;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built from the adapter, so header rendering follows what the adapter reports. It draws only
     * once it is added to the RecyclerView as an item decoration.
     */
    private StickyRecyclerHeadersDecoration decoration;

    /**
     * Tracks the value returned by the last UiUtils.setLoadingVisible call.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cabang);

        cabangList = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_cabang);
        ImageView label = (ImageView) findViewById(R.id.label);
        loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rootView = (CoordinatorLayout) findViewById(R.id.root_view);

        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_cabang), this);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        adapter = new CabangAdapter(getApplicationContext(), this);
        decoration = new StickyRecyclerHeadersDecoration(adapter);

        // This activity is its own refresh listener, so a swipe calls onRefresh and reloads
        // without the full loading indicator.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerDecoration(getApplicationContext(), R.drawable.divider));
        recyclerView.addItemDecoration(decoration);

        loadCabangs(true);
    }

    @Override
    public void onRefresh() {
        loadCabangs(false);
    }

    /**
     * showIndicator is true for the first load and retries, which show the full loading indicator,
     * and false for swipe-to-refresh, which relies on the swipe spinner.
     */
    private void loadCabangs(boolean showIndicator) {
        if(!UiUtils.isNetworkAvailable()){
            if(isLoading)
                isLoading = UiUtils.setLoadingVisible(loadingIndicator, true);
            if(!showIndicator){
                swipeRefresh.setRefreshing(false);
            }
            // When offline, the indicator is turned off, and for a swipe so is the spinner, before
            // the indefinite snackbar appears. Its reload action retries with the full indicator.
            isLoading = UiUtils.setLoadingVisible(loadingIndicator, false);
            Snackbar snackbar = Snackbar.make(rootView, R.string.no_connection, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(R.string.reload), v -> {
                loadCabangs(true);
            });
            snackbar.show();
        }else{
            if(showIndicator){
                UiUtils.setLoadingVisible(loadingIndicator, true);
            }
            fetchCabangs();
        }
    }

    private void fetchCabangs(){
        // Clearing first means a refresh replaces the earlier results instead of appending
        // duplicates to them.
        cabangList.clear();
        disposables.add(
                ApiService.getCabangList()
                        .subscribe(cabang -> cabangList.add(cabang),
                                this::onFetchError,
                                this::onFetchSuccess));
    }

    private void onFetchError(Throwable throwable){
        throwable.printStackTrace();
        isLoading = UiUtils.setLoadingVisible(loadingIndicator, false);
        swipeRefresh.setRefreshing(false);
        Snackbar snackbar = Snackbar.make(rootView, getString(R.string.error_server), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.reload), view -> loadCabangs(true));
        snackbar.show();
    }

    private void onFetchSuccess(){
        isLoading = UiUtils.setLoadingVisible(loadingIndicator, false);
        swipeRefresh.setRefreshing(false);
        // The adapter is updated and attached only when data arrived. An empty result skips that
        // step and shows the no_outlet toast instead.
        if(cabangList.size() > 0){
            adapter.setCabangs(cabangList);
            recyclerView.setAdapter(adapter);
        }else{
            UiUtils.showToast(getString(R.string.no_outlet));
        }
    }

    @Override
    public void onDestroy(){
        // Disposing ends pending subscriptions, so their callbacks do not touch the views of a
        // destroyed activity.
        if(!disposables.isDisposed())
            disposables.dispose();
        super.onDestroy();
    }
}
