/*
 * Shows the cost breakdown of a parcel order and passes the order on to PaymentMethodFragment.
 * newInstance puts the DataAddPaket into the arguments. onCreateView binds the fields, and
 * onActivityCreated then reads the order, clears its payment fields and calls bindData. That order
 * matters: bindData writes to views that onCreateView must already have found.
 */
package com.veltanix.android.activity.paket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.fragments.BaseFragment;
import com.veltanix.android.model.DataAddPaket;

public class PaymentInfoFragment extends BaseFragment implements View.OnClickListener {



    private EditText biayaField, hargaField, totalField;
    private Button nextButton;
    private DataAddPaket dataAddPaket;
    private ProgressBar progressBar;
    /**
     * The key "dataAddPaket" must match the one read in onActivityCreated.
     */
    public static PaymentInfoFragment newInstance(DataAddPaket dataAddPaket) {
        PaymentInfoFragment fragment = new PaymentInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("dataAddPaket", dataAddPaket);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindData() {
        progressBar.setVisibility(View.GONE);
        // The shipping fee is the delivery charge plus the pickup charge, so 5000 and 3000 show as
        // 8000. The total is not added up here; it comes from getHargaTotal as it stands.
        int total = dataAddPaket.getChargeDiantar() + dataAddPaket.getChargeDijemput();

        biayaField.setText(FormatUtils.formatRupiah(total));
        hargaField.setText(FormatUtils.formatRupiah(dataAddPaket.getHargaInt().intValue()));
        totalField.setText(FormatUtils.formatRupiahText(dataAddPaket.getHargaTotal().toString()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getToolbar().setTitle("Pembayaran");
        dataAddPaket = getArguments().getParcelable("dataAddPaket");
        // The four payment fields are blanked, so the order passed to the next screen has no
        // earlier payment choice.
        dataAddPaket.setPayment("");
        dataAddPaket.setPayment_name("");
        dataAddPaket.setLogo_payment("");
        dataAddPaket.setPayment_terms("");
        nextButton.setOnClickListener(this);

        bindData();
    }

    public PaymentInfoFragment() {
        super();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_infopesan, null);

        WebView web=(WebView) v.findViewById(R.id.webview);
        ScrollView mScrollView =(ScrollView) v.findViewById(R.id.scrollView);
        progressBar= v.findViewById(R.id.progress);
        biayaField = v.findViewById(R.id.biaya_pengiriman);
        EditText diskonField = v.findViewById(R.id.diskon);
        hargaField = v.findViewById(R.id.hargaPaket);
        totalField = v.findViewById(R.id.total_bayar);
        nextButton = v.findViewById(R.id.button_next);



        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_next) {
            // Passes on the same DataAddPaket object, with its payment fields already cleared.
            showFragment(R.id.content, PaymentMethodFragment.newInstance(dataAddPaket));
        }
    }
}
