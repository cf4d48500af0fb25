/*
 * Fetches the stored user's booking history from the server and lists it in a swipe-to-refresh
 * RecyclerView. loadHistory checks connectivity, then requestHistory subscribes to
 * ApiService.getRiwayat with the user's phone. Each subscription is kept in a CompositeDisposable,
 * which onDestroy disposes. onHistoryReceived clears the shared histories list, parses the JSON
 * body into History objects and installs a fresh HistoryAdapter. onRequestError resets both
 * loading states and shows an error snackbar. The first load and every later refresh go through
 * loadHistory; they differ only in whether the full-screen loading indicator is shown.
 */
package com.veltanix.android.activity.riwayat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.HistoryAdapter;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.History;
import com.veltanix.android.model.User;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.DividerDecoration;
import com.veltanix.android.widget.LoadingIndicator;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RiwayatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private RecyclerView historyList;
    /**
     * This shared list is handed to each new HistoryAdapter and is cleared at the start of every
     * response.
     */
    private ArrayList<History> histories = new ArrayList<>();
    private HistoryAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout rootView;
    private TextView emptyText;
    private LoadingIndicator loadingIndicator;
    /**
     * Collects every request subscription so onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read once in onCreate; its phone number decides whose history is requested.
     */
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        historyList = (RecyclerView) findViewById(R.id.rv_history);
        loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);
        emptyText = (TextView) findViewById(R.id.et_not_found);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rootView = (LinearLayout) findViewById(R.id.root_view);

        ImageView label = (ImageView) findViewById(R.id.label);

        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_riwayat), this);
        user = SharedPrefs.getUser();

        // False lets the RecyclerView resize as the number of rows changes.
        historyList.setHasFixedSize(false);
        historyList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        historyList.addItemDecoration(new DividerDecoration(getApplicationContext(), R.drawable.divider));
        // A swipe gesture calls onRefresh, which loads with manual set to true.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        ProgressDialog progressDialog = new ProgressDialog(this);


        // The first load is automatic, so manual is false and the loading indicator is shown
        // instead of the swipe spinner.
        loadHistory(false);
    }

    /**
     * Every call adds one more subscription to disposables. Results go to onHistoryReceived and
     * failures go to onRequestError.
     */
    private void requestHistory() {
        disposables.add(
                ApiService.getRiwayat(user.phone)
                        .subscribe(this::onHistoryReceived, this::onRequestError)
        );
    }

    /**
     * Ends both the swipe spinner and the loading indicator so the screen does not stay in a
     * loading state after a failure.
     */
    private void onRequestError(Throwable t) {
        t.printStackTrace();
        refreshLayout.setRefreshing(false);
        setLoading(loadingIndicator, false);
        UiUtils.showShortSnackbar(rootView, getString(R.string.error_server));
    }

    /**
     * Expects an object whose nested wrapper holds "status", plus "result" or "pesan". OK with a
     * result array fills the list. OK without one shows a reload snackbar. ZERO_RESULT shows the
     * server message and the empty text. Any other status shows a toast and the empty text. Parse
     * or read failures show the server-error snackbar.
     */
    private void onHistoryReceived(ResponseBody response) {
        // Clearing and notifying before parsing removes stale rows, so a failed parse leaves an
        // empty list rather than the old data.
        histories.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshLayout.setRefreshing(false);
        setLoading(loadingIndicator, false);

        try {
            // The body is decoded with the platform default charset. A top-level value that is not
            // an object throws ClassCastException, which the catch below handles.
            JSONObject jsonobject = (JSONObject) new JSONTokener(new String(response.bytes())).nextValue();
            JSONObject tiketux = jsonobject.getJSONObject("tiketux");
            // The comparison ignores case, so "ok" also matches.
            if (tiketux.getString("status").equalsIgnoreCase("OK")) {

                JSONArray jsonArray = tiketux.optJSONArray("result");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        History history = new History();
                        // A missing key falls back to "-". For example, an item without
                        // "jam_berangkat" still produces a History whose jamBerangkat is "-".
                        history.kodeBooking = item.optString("kode_booking", "-");
                        history.status = item.optString("status", "-");
                        history.cabangAsal = item.optString("outlet_asal", "-");
                        history.cabangTujuan = item.optString("outlet_tujuan", "-");
                        history.tanggalBerangkat = item.optString("tgl_berangkat", "-");
                        history.jamBerangkat = item.optString("jam_berangkat", "-");
                        history.waktuPesan = item.optString("waktu_pesan", "-");
                        histories.add(history);
                    }

                    // A new adapter is built for each successful response instead of notifying the
                    // existing one.
                    adapter = new HistoryAdapter(this, this, histories);
                    historyList.setAdapter(adapter);
                } else {
                    // optJSONArray returns null both when "result" is missing and when it is not
                    // an array. The indefinite snackbar's action reloads with manual set to true.
                    Snackbar snackbar = Snackbar.make(rootView, "Tidak ada riwayat pemesanan", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(getString(R.string.reload), v -> loadHistory(true));
                    snackbar.show();
                }

            } else if (tiketux.getString("status").equalsIgnoreCase("ZERO_RESULT")) {
                // getString throws if "pesan" is missing, which sends control to the catch block.
                UiUtils.showShortSnackbar(rootView, tiketux.getString("pesan"));
                emptyText.setVisibility(View.VISIBLE);
            } else {
                UiUtils.showToast(getString(R.string.error_server));
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // JSON, read and cast failures all end here with the same message.
            e.printStackTrace();
            UiUtils.showShortSnackbar(rootView, getString(R.string.error_server));
        }
    }

    /**
     * manual is true for swipe and reload actions, where another spinner or a snackbar is already
     * in play, and false for the automatic first load.
     */
    public void loadHistory(boolean manual) {

        // When offline, no request is made. Both loading states are reset, and an indefinite
        // snackbar offers a manual retry.
        if (!UiUtils.isNetworkAvailable()) {
            UiUtils.showToast(getString(R.string.message_no_network_connection));
            setLoading(loadingIndicator, false);
            Snackbar snackbar = Snackbar.make(rootView, R.string.no_connection, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(R.string.reload), v -> loadHistory(true));
            snackbar.show();
            refreshLayout.setRefreshing(false);
        } else {
            // A swipe refresh already shows its own spinner, so the loading indicator is added
            // only for automatic loads.
            if (!manual) {
                setLoading(loadingIndicator, true);
            }
            requestHistory();
        }
    }


    @Override
    public void onRefresh() {
        loadHistory(true);
    }

    @Override
    public void onDestroy() {
        // Disposing cancels pending requests so their callbacks no longer reach this activity's
        // views. Anything added to the composite afterwards is disposed immediately.
        if (!disposables.isDisposed())
            disposables.dispose();
        super.onDestroy();
    }
}
