/*
 * Lists the signed-in user's inbox messages from the server in a RecyclerView with
 * pull-to-refresh. onCreate wires the views and starts a first load that shows the loading
 * indicator; a swipe calls onRefresh, which reloads without it. refreshData checks the network,
 * loadInbox requests the inbox by the stored user's phone, and the reply goes to onInboxLoaded or
 * onLoadError. Both of those stop the swipe spinner and the indicator. Every request joins one
 * CompositeDisposable that onDestroy disposes, so no reply reaches the views after the screen is
 * gone.
 */
package com.veltanix.android.activity.inbox;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.InboxAdapter;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.model.Inbox;
import com.veltanix.android.response.InboxResponse;
import com.veltanix.android.widget.LoadingIndicator;
import com.veltanix.android.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class InboxActivity2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private InboxAdapter adapter;
    private LoadingIndicator loadingIndicator;
    private TextView notFoundText;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Holds the subscription of every request made here, so all of them can be dropped together in
     * onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private List<Inbox> inboxList = new ArrayList<>();
    /**
     * Set from the value setLoading returns after each change to the indicator.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inbox2);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_inbox);
        loadingIndicator = findViewById(R.id.loading_indicator);
        notFoundText = findViewById(R.id.et_not_found);
        ImageView imageView = findViewById(R.id.label);

        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        adapter = new InboxAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerDecoration(getApplicationContext(), R.color.colorShadowTop));

        UiUtils.setupToolbar(toolbar, "Inbox", this);
        getSharedPreferences("private_pref", MODE_PRIVATE);

        refreshData(true);
    }

    /**
     * showLoading is true for the first load and false for a swipe refresh. With no network
     * nothing is requested. For a swipe the spinner is stopped here, because no reply will arrive
     * to stop it.
     */
    private void refreshData(boolean showLoading) {
        if (!UiUtils.isNetworkAvailable()) {
            if (loading) {
                loading = setLoading(loadingIndicator, true);
            }

            if (!showLoading) {
                swipeRefresh.setRefreshing(false);
            }
            return;
        }

        if (showLoading) {
            setLoading(loadingIndicator, true);
        }

        loadInbox();
    }

    private void loadInbox() {
        // The inbox is keyed by the phone number of the user saved in SharedPrefs.
        String phone = SharedPrefs.getUser().phone;
        disposables.add(ApiService.getInbox(phone)
            .subscribe(response -> onInboxLoaded(response), error -> onLoadError(error))
        );
    }

    /**
     * A null result list shows the not-found text and leaves the previous list and adapter as they
     * were. Otherwise the new list replaces inboxList, is handed to the adapter, and the adapter
     * is attached to the RecyclerView again.
     */
    private void onInboxLoaded(InboxResponse response) {
        swipeRefresh.setRefreshing(false);
        loading = setLoading(loadingIndicator, false);

        if (response.getTiketux().getResult() != null) {
            notFoundText.setVisibility(View.GONE);
            this.inboxList = response.getTiketux().getResult();
            adapter.setInboxes(inboxList);
            recyclerView.setAdapter(adapter);
        } else {
            notFoundText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any error only prints the stack trace and shows a toast; the list keeps what it showed
     * before.
     */
    private void onLoadError(Throwable t) {
        swipeRefresh.setRefreshing(false);
        loading = setLoading(loadingIndicator, false);

        t.printStackTrace();
        UiUtils.showToast("Gagal Terhubung ke server");
    }

    /**
     * Sends the read mark together with the stored FCM token. Success does nothing and failure is
     * only printed, so the shown list is not changed here.
     */
    public void markAsRead(String id) {
        String fcmToken = SharedPrefs.getFcmToken();
        disposables.add(ApiService.markInboxRead(id, fcmToken)
                .subscribe(() -> {}, error -> error.printStackTrace())
        );
    }


    @Override
    public void onDestroy() {
        // The check avoids disposing twice. After dispose, the container disposes anything added
        // to it at once, so this has to come after the last request.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }
}
