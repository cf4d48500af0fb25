/*
 * Shows the payment summary for a booking and, when a payment URL exists, a button that opens the
 * web payment screen. onActivityCreated binds the views, pulls all values from the host activity's
 * launch intent through readIntentExtras, then fills the code, method, terms and price fields. The
 * payment method decides whether the virtual-account layout or the other payment layout is shown.
 * openPaymentWeb passes the URL, the method and the payment data on to PembayaranWebActivity.
 */
package com.veltanix.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.veltanix.android.activity.reservasi.PembayaranWebActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.DataPengantaran;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.PaymentData;
import com.veltanix.android.model.Pembayaran;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.FormatUtils;

public class PaymentFragment extends Fragment {

    private WebView terms;
    private EditText paymentCode;
    private EditText bookingCode;
    private EditText ticketPrice;
    private EditText discountPromo;
    private EditText serviceFeePay;
    private EditText totalPay;
    private EditText paymentMethod;
    private EditText paymentTimeLimit;
    private EditText noVaBank;
    private LinearLayout payLay;
    private LinearLayout vaLay;
    private LinearLayout groupZero;
    private LinearLayout groupThird;
    private Button buttonPay;

    /**
     * readIntentExtras copies these values from the activity's intent extras, not from fragment
     * arguments; missing string extras stay null and missing int extras become 0.
     */
    private String bookingCodeArg;
    private String paymentCodeArg;
    private String paymentUrlArg;
    private int hargaArg;
    private int hargaSatuanArg;
    private Pembayaran pembayaranArg;
    private String paymentTimeLimitArg;
    private DataPengantaran dataPengantaran;
    private int diskon;
    private String biayaAdmin;
    private PaymentData paymentData;

    public PaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Sends on the payment URL, the selected Pembayaran and the PaymentData read from the intent;
     * it runs only from the pay button, which stays hidden unless the URL looks usable.
     */
    private void openPaymentWeb() {
        // memanggil halaman pembayaran
        Intent intent = new Intent(getActivity(),
                PembayaranWebActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("payment_url", paymentUrlArg);
        intent.putExtra("metode_pembayaran", pembayaranArg);
        bundle.putSerializable("payment_data", paymentData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Reads the host activity's intent rather than getArguments(), so the extras must be on the
     * intent that started that activity; with no extras at all, every field keeps its default.
     */
    private void readIntentExtras() {
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            bookingCodeArg = extras.getString("kode_booking");
            paymentCodeArg = extras.getString("kode_pembayaran");
            paymentTimeLimitArg = extras.getString("batas_pembayaran");
            paymentUrlArg = extras.getString("payment_url");
            Jadwal jadwal = extras.getParcelable("jadwal");
            hargaArg = extras.getInt("harga");
            hargaSatuanArg = extras.getInt("harga_normal");
            pembayaranArg = extras.getParcelable("metode_pembayaran");
            biayaAdmin = extras.getString("biaya_admin");
            diskon = extras.getInt("diskon");
            paymentData = (PaymentData) extras.getSerializable("payment_data");
            dataPengantaran = extras.getParcelable("data_pengantaran");
        }
    }

    /**
     * Creates a new instance of this fragment with empty arguments.
     * @return A new instance of fragment PaymentFragment.
     */
    public static PaymentFragment newInstance() {
        PaymentFragment fragment = new PaymentFragment();
        // Nothing is read back from these arguments; the fragment takes its data from the host
        // activity's intent instead.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pemesanan, null);
    }

    /**
     * Runs after onCreateView, so getView() already returns the inflated layout that every lookup
     * below relies on.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        terms = (WebView) getView().findViewById(R.id.terms);
        buttonPay = (Button) getView().findViewById(R.id.button_pay);
        ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scrollView);
        paymentCode = (EditText) getView().findViewById(R.id.kode_pembayaran);
        bookingCode = (EditText) getView().findViewById(R.id.kode_booking);
        ticketPrice = (EditText) getView().findViewById(R.id.harga_tiket);
        EditText discountVoucher = (EditText) getView().findViewById(R.id.diskon_voucher);
        discountPromo = (EditText) getView().findViewById(R.id.diskon_promo);
        EditText discountPotongan = (EditText) getView().findViewById(R.id.diskon_potongan);
        serviceFeePay = (EditText) getView().findViewById(R.id.biaya_layanan);
        totalPay = (EditText) getView().findViewById(R.id.total_bayar);
        paymentMethod = (EditText) getView().findViewById(R.id.metode_pembayaran);
        paymentTimeLimit = (EditText) getView().findViewById(R.id.batas_pembayaran);
        noVaBank = (EditText) getView().findViewById(R.id.no_va_bank);
        payLay = (LinearLayout) getView().findViewById(R.id.layout_pemb);
        vaLay = (LinearLayout) getView().findViewById(R.id.layout_va);
        groupZero = (LinearLayout) getView().findViewById(R.id.zero_group_container);
        groupThird = (LinearLayout) getView().findViewById(R.id.third_group_container);

        // Must come before the field updates below, which all read the values it sets.
        readIntentExtras();

        bookingCode.setText(bookingCodeArg);

        // With no payment method, the method-specific groups, the terms and the codes are hidden,
        // and only the booking code and prices remain.
        if (pembayaranArg != null) {
            paymentMethod.setText(pembayaranArg.getNama());
            paymentTimeLimit.setText( paymentTimeLimitArg );
            paymentCode.setText(paymentCodeArg);
            // The terms HTML is Base64-encoded and loaded with the base64 encoding, so characters
            // such as # or % in the markup are not read as URL escapes by loadData.
            String encodedHtml = Base64.encodeToString(pembayaranArg.getTerms().getBytes(), Base64.NO_PADDING);
            terms.getSettings().setJavaScriptEnabled(true);
            terms.loadData(encodedHtml, "text/html", "base64");
            // A method code starting with va_ selects the virtual-account layout; both branches
            // fill the same two code fields and differ only in which layout is visible.
            if (pembayaranArg.getKode().substring(0, 3).equals("va_")) {
                paymentCode.setText(paymentCodeArg);
                noVaBank.setText(paymentCodeArg);
                vaLay.setVisibility(View.VISIBLE);
                payLay.setVisibility(View.GONE);
            } else {
                paymentCode.setText(paymentCodeArg);
                noVaBank.setText(paymentCodeArg);
                vaLay.setVisibility(View.GONE);
                payLay.setVisibility(View.VISIBLE);
            }
        } else {
            groupZero.setVisibility(View.GONE);
            groupThird.setVisibility(View.GONE);
            vaLay.setVisibility(View.GONE);
            payLay.setVisibility(View.GONE);
            paymentMethod.setVisibility(View.GONE);
            paymentTimeLimit.setVisibility(View.GONE);
            paymentCode.setVisibility(View.GONE);
            terms.setVisibility(View.GONE);
        }

        serviceFeePay.setText(FormatUtils.formatRupiahText(biayaAdmin));

        // Starts at 0 so that the total leaves out the fee whenever the parsing below fails.
        int intBiayaAdmin = 0;

        try {
            AppLog.printError("Payment admin", ""+biayaAdmin);
            // Keeps only the part before the first dot, so "2500.00" becomes 2500; null, empty or
            // non-numeric text lands in the catch and leaves 0.
            intBiayaAdmin = Integer.parseInt(biayaAdmin.split("\\.")[0]);
            AppLog.printError("Payment admin", ""+intBiayaAdmin);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.printError("Payment admin", "0");
            intBiayaAdmin = 0;
        }

        // Worked example: harga_normal 100000, harga 90000, diskon 5000 and biaya_admin "2500.00"
        // show a ticket price of Rp. 100.000, a discount of 100000 - 90000 + 5000 = Rp. 15.000 and
        // a total of 90000 - 5000 + 2500 = Rp. 87.500.
        ticketPrice.setText(FormatUtils.formatRupiah(hargaSatuanArg));
        discountPromo.setText(FormatUtils.formatRupiah(hargaSatuanArg-hargaArg+diskon));
        totalPay.setText(FormatUtils.formatRupiah(hargaArg-diskon+intBiayaAdmin));

        // The button is hidden for a missing or empty URL and for the literal text "null".
        if (paymentUrlArg != null && !paymentUrlArg.equals("") && !paymentUrlArg.equals("null")) {
            buttonPay.setVisibility(View.VISIBLE);
        } else {
            buttonPay.setVisibility(View.GONE);
        }

        buttonPay.setOnClickListener(v -> {
            openPaymentWeb();
        });
    }
}
