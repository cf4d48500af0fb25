/*
 * Fetches the payment channels for a parcel order and lists them under group headers. onCreateView
 * finds the list and the loading indicator. onActivityCreated then sets up the list and calls
 * loadPaymentChannels(true), which subscribes to a request made with a signed URL.
 * showPaymentChannels turns the response into header rows and channel rows for a PaymentAdapter.
 */
package com.veltanix.android.activity.paket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.adapter.PaymentAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.api.OAuthUrlBuilder;
import com.veltanix.android.response.PaymentChannelResponse;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.fragments.BaseFragment;
import com.veltanix.android.model.DataAddPaket;
import com.veltanix.android.widget.LoadingIndicator;
import com.veltanix.android.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the payment channels for a parcel order. lastInstance holds the most recently created
 * fragment until it is destroyed.
 */
public class PaymentMethodFragment extends BaseFragment {
    private static PaymentMethodFragment lastInstance;
    private RecyclerView paymentList;
    private LoadingIndicator loadingIndicator;

    private boolean isLoading = false;



    /**
     * With no network, a snackbar says so. Otherwise a signed channel URL is built
     * and logged. Any exception is logged and not rethrown.
     */
    private void loadPaymentChannels(boolean showLoading) {
        if (!UiUtils.isNetworkAvailable()) {
            if (isLoading) {
                isLoading = setLoadingVisible(loadingIndicator, true);
            }

            showSnackbar(getView(), R.string.message_no_network_connection, false);
        } else {

            // The indicator is shown only when asked for. The success path and the error path both
            // hide it.
            if (showLoading) {
                setLoadingVisible(loadingIndicator, true);
            }
            try {
                // The request URL is the stored base URL plus the channel path, with the
                // parameters added before signing.
                OAuthUrlBuilder urlBuilder = new OAuthUrlBuilder(getActivity(), SharedPrefs.getBaseUrl() + "v2/payment/channel.json");
                urlBuilder.addIntParam("tipe", 1);
                urlBuilder.addParam("agen","Demo Agent");

                String signedUrl = urlBuilder.buildSignedUrl(1);
                AppLog.logInfo(signedUrl);
                // On error the indicator is only hidden; no message is shown.
                ApiService.getSignedPaymentChannels(signedUrl)
                        .subscribe(this::showPaymentChannels, e -> setLoadingVisible(loadingIndicator, false));

            } catch (Exception e) {
                AppLog.printError("catch", e.getMessage());

            }


        }
    }

    /**
     * One header row per group, then its channels, as the ticket flow's payment-guide list has them:
     * the parcel flow has no step after the channel, so a tap opens the channel's payment guide.
     */
    private void showPaymentChannels(PaymentChannelResponse response) {
        setLoadingVisible(loadingIndicator, false);
        List<PaymentAdapter.PaymentItem> items = new ArrayList<>();
        // A header is added each time the group differs from the one before, so grouping follows
        // the server's order. Groups A, A, B, A give the headers A, B, A.
        String lastGroup = "";
        for (PaymentChannelResponse.TiketuxBean.ResultBean payment : response.getTiketux().getResult()) {
            if (!payment.getGroup().equals(lastGroup)) {
                items.add(new PaymentAdapter.PaymentItem(payment.getGroup()));
                lastGroup = payment.getGroup();
            }
            // The admin fee is passed as a string, and the last argument is null for every channel
            // row.
            items.add(new PaymentAdapter.PaymentItem(payment.getName(), payment.getImage_v2(), payment.getCode(), payment.getTerms(), String.valueOf(payment.getAdmin_fee()), null));
        }
        PaymentAdapter adapter = new PaymentAdapter(getActivity(), items);
        // Every group starts open, so all channels are visible without a tap.
        adapter.expandAll();
        paymentList.setAdapter(adapter);
    }

    /**
     * Each call replaces lastInstance with the new fragment.
     */
    public static PaymentMethodFragment newInstance(DataAddPaket dataAddPaket) {
        lastInstance = new PaymentMethodFragment();
        Bundle args = new Bundle();
        args.putParcelable("dataAddPaket", dataAddPaket);

        lastInstance.setArguments(args);
        return lastInstance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getToolbar().setTitle(R.string.title_pilih_pembayaran);

        DataAddPaket dataAddPaket = getArguments().getParcelable("dataAddPaket");
        paymentList.setHasFixedSize(true);
        paymentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        paymentList.addItemDecoration(new DividerDecoration(getActivity(), R.drawable.divider));
        loadPaymentChannels(true);
    }

    public PaymentMethodFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_metodebayarpaket, null);
        loadingIndicator = v.findViewById(R.id.loading_indicator);
        paymentList = v.findViewById(R.id.rv_payment_methods);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points here, so destroying an older fragment leaves a
        // newer one recorded.
        if (lastInstance == this) lastInstance = null;
    }

}
