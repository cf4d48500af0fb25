/*
 * Fetches payment channels from the API and shows them in an expandable list, with a header row
 * before each run of channels in the same group. loadPaymentChannels checks the network,
 * requestPaymentChannels subscribes to the call, and onPaymentChannelsLoaded builds the rows with
 * a computed admin fee for each channel, while onLoadError handles failures. The first load and
 * pull-to-refresh both go through loadPaymentChannels. Subscriptions are collected in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.veltanix.android.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.veltanix.android.adapter.PaymentAdapter;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.response.PaymentChannelResponse;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.LoadingIndicator;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ListCaraBayarActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;

    private LoadingIndicator loadingIndicator;

    /**
     * Holds the value UiUtils.setLoadingVisible returns, tracking whether the indicator is shown.
     */
    private boolean isLoading = false;

    private PaymentAdapter adapter;

    private Toolbar toolbar;

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Group of the last header row written while building the list.
     */
    private String lastGroup = "";

    private LinearLayout rootView;

    /**
     * Fee of the channel currently being processed; it is overwritten for each channel.
     */
    private double adminFee = 0;
    private int amount;

    /**
     * isActionUser true shows the full-screen indicator; the swipe gesture passes false, since its
     * own spinner already shows progress.
     */
    private void loadPaymentChannels(boolean isActionUser) {
        if (!UiUtils.isNetworkAvailable()) {

            if (isLoading) {
                isLoading = UiUtils.setLoadingVisible(loadingIndicator, false);
            }

            isLoading = UiUtils.setLoadingVisible(loadingIndicator, false);
            swipeRefresh.setRefreshing(false);

            // The snackbar stays until it is dismissed, and its action retries as a user action,
            // so the indicator is shown.
            Snackbar.make(rootView, R.string.no_connection, Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.reload), v -> {
                        loadPaymentChannels(true);
                    }).show();
            return;
        }
        if (isActionUser) {
            isLoading = UiUtils.setLoadingVisible(loadingIndicator, true);
        }

        requestPaymentChannels();
    }

    @SuppressWarnings("Convert2MethodRef")
    private void requestPaymentChannels() {
        // Cleared before each request so that the first channel of every response gets a header.
        lastGroup = "";
        disposables.add(ApiService.getPaymentChannels().subscribe
                (response -> onPaymentChannelsLoaded(response), (throwable -> onLoadError(throwable))));
    }

    private void onLoadError(Throwable throwable) {
        swipeRefresh.setRefreshing(false);
        isLoading = UiUtils.setLoadingVisible(loadingIndicator, false);
        throwable.printStackTrace();
        UiUtils.showShortSnackbar(rootView, getString(R.string.error_server));
    }

    private void onPaymentChannelsLoaded(PaymentChannelResponse response) {
        isLoading = UiUtils.setLoadingVisible(loadingIndicator, false);
        swipeRefresh.setRefreshing(false);

        // Grouping follows the order of this result list; nothing here sorts it.
        List<PaymentChannelResponse.TiketuxBean.ResultBean> list = response.getTiketux().getResult();

        List<PaymentAdapter.PaymentItem> paymentItems = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            String image = list.get(i).getImage_v2();
            String group = list.get(i).getGroup();
            String name = list.get(i).getName();
            String code = list.get(i).getCode();
            String terms = list.get(i).getTerms();

            // For "Percent", the fee is a share of amount: amount 50000 with fee 2 gives 50000 × 2
            // / 100 = 1000.0. The cast makes the division floating-point. Any other type uses the
            // fee as a flat value.
            if(list.get(i).getType_admin_fee().equals("Percent")){
                adminFee = (double) amount * list.get(i).getAdmin_fee() / 100;
            }else{
                adminFee = list.get(i).getAdmin_fee();
            }

            // A header is added for the first channel and whenever the group differs from the
            // previous channel's group. Groups A, A, B give header A, item, item, header B, item.
            // A group that comes back after another group gets a second header.
            if (lastGroup.equals("")) {
                paymentItems.add(new PaymentAdapter.PaymentItem(group));
                lastGroup = group;
                // String.valueOf on the double gives text such as "1000.0".
                paymentItems.add(new PaymentAdapter.PaymentItem(name, image, code, terms, String.valueOf(adminFee), this));
            } else {
                if (lastGroup.equals(group)) {
                    paymentItems.add(new PaymentAdapter.PaymentItem(name, image, code, terms, String.valueOf(adminFee), this));
                } else {
                    paymentItems.add(new PaymentAdapter.PaymentItem(group));
                    paymentItems.add(new PaymentAdapter.PaymentItem(name, image, code, terms, String.valueOf(adminFee), this));
                    lastGroup = group;
                }

            }

        }

        // Each response gets a new adapter that replaces the old one, with every group expanded.
        adapter = new PaymentAdapter(this, paymentItems);

        adapter.expandAll();

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onRefresh() {
        loadPaymentChannels(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_cara_bayar);

        toolbar = findViewById(R.id.toolbar);
        loadingIndicator = findViewById(R.id.loading_indicator);
        recyclerView = findViewById(R.id.rv_payment_methods);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        ImageView labelImage = findViewById(R.id.label);
        rootView = findViewById(R.id.root_view);

        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_pembayaran), this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        loadPaymentChannels(true);
    }

    @Override
    public void onDestroy() {
        // Disposing cancels any request still running, so its callbacks do not reach views after
        // the screen is gone.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }
}
