/*
 * Loads the list of routes for the branch code passed in the launching intent from ApiService, and
 * shows it in a RecyclerView with dividers and sticky headers supplied by the adapter. onCreate
 * wires the views, reads the extra and calls loadData(true); a swipe-to-refresh calls
 * loadData(false) through onRefresh. loadData checks the network first, then fetchJurusan streams
 * items into jurusanList. Completion hands the list to the adapter in showJurusan, and failure
 * goes to showFetchError; both paths call hideLoading. The offline snackbar and the error snackbar
 * both offer a reload that starts again at loadData(true).
 */
package com.veltanix.android.activity.reservasi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import com.google.android.material.snackbar.Snackbar;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.JurusanAdapter;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.DividerDecoration;
import com.veltanix.android.widget.LoadingIndicator;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class JurusanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
  private Toolbar toolbar;
  private SwipeRefreshLayout swipeRefresh;
  private LoadingIndicator loadingIndicator;
  private CoordinatorLayout coordinatorLayout;
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  private JurusanAdapter adapter;
  private CompositeDisposable disposables = new CompositeDisposable();
  private List<Jurusan> jurusanList = new ArrayList<>();
  /**
   * Holds the value returned by UiUtils.setLoadingVisible, and is reset through hideLoading when a
   * fetch ends either way.
   */
  private boolean loading = false;
  /**
   * Branch code from the "kode_cabang" extra; it stays null when the intent has no extras, and is
   * passed unchanged to the fetch.
   */
  private String kodeCabang;
  private StickyRecyclerHeadersDecoration itemDecoration;

  private void loadExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      kodeCabang = extras.getString("kode_cabang");
    }
  }

  /**
   * showIndicator is true for the first load and for reload taps, which show the loading indicator;
   * it is false for a swipe refresh, which uses the swipe spinner instead.
   */
  private void loadData(boolean showIndicator) {
    // When offline, no request is made: the spinner and indicator are cleared, and an indefinite
    // snackbar waits for a reload tap that retries with the indicator shown.
    if (!UiUtils.isNetworkAvailable()) {
      if (loading) {
        loading = UiUtils.setLoadingVisible(loadingIndicator, true);
      }

      // Only a swipe refresh has started the spinner, so it only needs stopping when showIndicator
      // is false.
      if (!showIndicator) {
        swipeRefresh.setRefreshing(false);
      }

      loading = UiUtils.setLoadingVisible(loadingIndicator, false);
      Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE);
      snackbar.setAction(getString(R.string.reload), (view) -> {
        loadData(true);
      });
      snackbar.show();
      return;
    }

    if (showIndicator) {
      UiUtils.setLoadingVisible(loadingIndicator, true);
    }
    // For a swipe refresh the spinner is already running, so nothing else is shown before the
    // fetch starts.
    fetchJurusan();

  }

  private void hideLoading() {
    loading = UiUtils.setLoadingVisible(loadingIndicator, false);
    swipeRefresh.setRefreshing(false);
  }

  private void fetchJurusan() {
    // Clearing first makes a reload replace the old items instead of appending to them.
    jurusanList.clear();
    // Each emitted item is appended as it arrives, and the list is shown only on completion. If an
    // error arrives partway, the partial list is never shown.
    disposables.add(ApiService.getJurusanList(kodeCabang).subscribe(jurusan -> {
          this.jurusanList.add(jurusan);
        }, error -> {
          showFetchError(error);
        }, () -> {
          showJurusan();
        }));
  }

  private void showFetchError(Throwable throwable) {
    hideLoading();
    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Tidak ada data", Snackbar.LENGTH_INDEFINITE);
    snackbar.setAction(getString(R.string.reload), (view) -> {
      loadData(true);
    });
    snackbar.show();
    throwable.printStackTrace();
  }

  private void showJurusan() {
    // The list is made visible on every successful completion; an empty result shows a toast
    // instead of setting the adapter.
    recyclerView.setVisibility(View.VISIBLE);
    hideLoading();
    if (jurusanList.size() > 0) {
      adapter.setJurusans(jurusanList);
      recyclerView.setAdapter(adapter);
    } else {
      UiUtils.showToast(getString(R.string.no_departure));
    }
  }

  @Override
  public void onRefresh() {
    loadData(false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jurusan);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    recyclerView = (RecyclerView) findViewById(R.id.rv_jurusan);
    ImageView label = (ImageView) findViewById(R.id.label);
    loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);
    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    coordinatorLayout = (CoordinatorLayout) findViewById(R.id.root_view);

    UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_jurusan), this);
    layoutManager = new LinearLayoutManager(getApplicationContext());
    adapter = new JurusanAdapter(getApplicationContext(), this);
    // The decoration reads its headers from this adapter, so the same instance must be the one set
    // on the RecyclerView in showJurusan.
    itemDecoration = new StickyRecyclerHeadersDecoration(adapter);
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

    // The extras must be read before loadData runs, because the fetch needs kodeCabang.
    loadExtras();
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(false);
    recyclerView.addItemDecoration(new DividerDecoration(getApplicationContext(), R.drawable.divider));
    recyclerView.addItemDecoration(itemDecoration);
    loadData(true);
  }

  @Override
  public void onDestroy() {
    // Disposing cancels a fetch still in flight, so its callbacks stop reaching views after the
    // activity is destroyed.
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
    super.onDestroy();
  }
}
