/*
 * Shows a summary of a chosen trip, seat, price and payment method, then submits the reservation
 * and, when the server accepts it, opens PemesananActivity with the booking and payment details.
 * onCreate reads the extras, loads the user from SharedPrefs and builds the summary table, and the
 * pay button opens a terms dialog. The dialog's OK button calls submitPayment only after the
 * checkbox has set agreed. submitPayment checks the network, shows a blocking progress dialog and
 * posts a ReservasiParam through ApiService. onReservationResponse parses the JSON reply and
 * either forwards the result or shows the server's message or a generic error.
 */
package com.veltanix.android.activity.reservasi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.DataPengantaran;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.PaymentData;
import com.veltanix.android.model.Pembayaran;
import com.veltanix.android.model.ReservasiParam;
import com.veltanix.android.model.User;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.LoadingIndicator;
import com.veltanix.android.widget.TicketSummaryBuilder;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class KonfirmasiActivity extends BaseActivity {
  private Toolbar toolbar;
  private Button payButton;
  private ImageView logoPayment;
  private TableLayout tableLayout;
  private LinearLayout rootView;
  private LoadingIndicator loadingIndicator;
  private Cabang cabang;
  private Jurusan jurusan;
  private Jadwal jadwal;
  private Pembayaran pembayaran;
  private ProgressDialog progressDialog;
  private PaymentData data;
  private User user;
  private DataPengantaran dataPengantaran;
  private String noKursi, biayaAdmin, tglBerangkat, namaPenumpang, kodePotongan;
  /**
   * The empty default only survives when the intent has no extras at all; with extras present, a
   * missing key makes Bundle.getString return null.
   */
  private String emailPemesan = "";
  private int harga, hargaNormal, jumlahPenumpang, diskon;
  private boolean agreed;
  private CompositeDisposable disposables = new CompositeDisposable();

  private void loadExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      cabang = extras.getParcelable("cabang");
      jurusan = extras.getParcelable("jurusan");
      jadwal = extras.getParcelable("jadwal");
      pembayaran = extras.getParcelable("metode_pembayaran");
      noKursi = extras.getString("no_kursi");
      biayaAdmin = extras.getString("biaya_admin");
      tglBerangkat = extras.getString("tgl_berangkat");
      namaPenumpang = extras.getString("nama_penumpang");
      // Bundle.getInt gives 0 for a missing key, so absent prices, passenger count or discount
      // reach the summary and the next screen as 0.
      harga = extras.getInt("harga");
      hargaNormal = extras.getInt("harga_normal");
      jumlahPenumpang = extras.getInt("jumlah_penumpang");
      kodePotongan = extras.getString("kode_potongan");
      diskon = extras.getInt("diskon");
      dataPengantaran = extras.getParcelable("data_pengantaran");
      emailPemesan = extras.getString("email_pemesan");
    }
  }

  private void submitReservasi() {
    // Arguments are positional, so their order must match the ReservasiParam constructor. The
    // phone, name and address come from the user loaded in onCreate, so user must be non-null
    // here.
    ReservasiParam body = new ReservasiParam(tglBerangkat, jadwal.getTgl_berangkat_induk(), jadwal.getId_produk(),
        cabang.getId(), jurusan.getId(), jadwal.getJam_berangkat(), user.phone, user.fullname, user.address,
        emailPemesan, "", namaPenumpang, noKursi, "", pembayaran.getKode(), "AOS-2", "", "", "", "", "", "", "", kodePotongan);

    // A reply goes to onReservationResponse and any error to showError; both dismiss the progress
    // dialog opened in submitPayment.
    disposables.add(ApiService.createReservasi(body).subscribe((result) -> onReservationResponse(result), (error) -> showError(error)));
  }

  private void submitPayment() {
    if (!UiUtils.isNetworkAvailable()) {
      UiUtils.showToast(getString(R.string.message_no_network_connection));
    } else {
      // The dialog is not cancelable, so it cannot be dismissed while the request is running.
      progressDialog.setMessage(getString(R.string.loading));
      progressDialog.setCancelable(false);
      progressDialog.show();
      submitReservasi();
    }
  }

  private void renderSummary() {
    Glide.with(this).load(pembayaran.getImages()).into(logoPayment);

    // Clearing the table first keeps a repeated render from stacking a second set of rows.
    if (tableLayout != null) {
      tableLayout.removeAllViews();
    }

    // biayaAdmin arrives as a string and is parsed as a double, then truncated; for example
    // "2500.75" becomes 2500.
    TicketSummaryBuilder.from(this)
        .build(tableLayout, cabang, jurusan, jadwal, noKursi, harga, hargaNormal, (new Double(biayaAdmin)).intValue(),
            pembayaran, tglBerangkat, jumlahPenumpang, namaPenumpang, diskon, emailPemesan);
  }

  private void showError(Throwable throwable) {
    throwable.printStackTrace();
    progressDialog.dismiss();
    UiUtils.showToast(getString(R.string.error_server));
  }

  private void onReservationResponse(ResponseBody response) {
    // The dialog is dismissed before parsing, so it closes whether the reply is accepted, rejected
    // or malformed.
    progressDialog.dismiss();
    try {
      // The expected shape is an object holding "tiketux", which holds "status" plus either
      // "result" or "pesan". A missing key or a non-object root throws, and the catch below turns
      // it into the generic server error snackbar.
      JSONTokener tokener = new JSONTokener(new String(response.bytes()));
      JSONObject root = (JSONObject) tokener.nextValue();
      JSONObject tiketux = root.getJSONObject("tiketux");
      // The status is compared without regard to case. "OK" forwards the booking, "ERROR" shows
      // the server's "pesan" text, and any other value shows the generic error.
      if (tiketux.getString("status").equalsIgnoreCase("OK")) {
        JSONObject result = tiketux.getJSONObject("result");
        JSONArray nomorTiket = result.getJSONArray("noTiket");
        data = new PaymentData();
        String kodeBooking = result.getString("kodeBooking");
        String kodePembayaran = result.getString("kodePembayaran");
        String[] ticketIds = new String[nomorTiket.length()];
        String batasPembayaran = result.getString("batasPembayaran");
        String paymentUrl = result.getString("paymentUrl"), paymentDataString = result.getString("paymentData");

        // paymentData may be the literal "null" or an empty object
        if (!paymentDataString.equalsIgnoreCase("null") && paymentDataString.length() > 2) {
          // A TreeMap keeps the entries sorted by key, not in JSON order; getString turns each
          // value, numbers included, into a string. Because "{}" has length 2, it fails the check
          // above and leaves payment_data null.
          data.payment_data = new TreeMap<>();
          JSONObject paymentData = result.getJSONObject("paymentData");
          Iterator<String> keys = paymentData.keys();
          while (keys.hasNext()) {
            String key = keys.next();
            String value = paymentData.getString(key);
            data.payment_data.put(key, value);

            AppLog.logInfo(key + "=" + value);
          }
        }

        // The payment map travels as a Serializable in a separate bundle merged through putExtras.
        // The next screen gets null payment_data when the reply had none.
        Intent intent = new Intent(this, PemesananActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("payment_data", data);
        AppLog.printError("Payment URL", paymentUrl);
        intent.putExtra("kode_booking", kodeBooking);
        intent.putExtra("kode_pembayaran", kodePembayaran);
        intent.putExtra("batas_pembayaran", batasPembayaran);
        intent.putExtra("payment_url", paymentUrl);
        intent.putExtra("harga", harga);
        intent.putExtra("harga_normal", hargaNormal);
        intent.putExtra("jadwal", jadwal);
        intent.putExtra("metode_pembayaran", pembayaran);
        intent.putExtra("biaya_admin", biayaAdmin);
        intent.putExtra("diskon", diskon);
        intent.putExtra("data_pengantaran", dataPengantaran);
        intent.putExtras(bundle);
        startActivity(intent);
      } else if (tiketux.getString("status").equalsIgnoreCase("ERROR")) {
        UiUtils.showShortSnackbar(rootView, tiketux.getString("pesan"));
      } else {
        UiUtils.showShortSnackbar(rootView, getString(R.string.error_server));
      }
    } catch (Exception e) {
      e.printStackTrace();
      UiUtils.showShortSnackbar(rootView, getString(R.string.error_server));
      progressDialog.dismiss();
    }
  }

  private void showTermsDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LayoutInflater inflater = LayoutInflater.from(this);
    View view = inflater.inflate(R.layout.dialog_syarat_ketentuan_new, null);
    WebView web = (WebView) view.findViewById(R.id.terms);
    CheckBox checkBox = (CheckBox) view.findViewById(R.id.agree);
    final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_dialog);

    // Reset on every build, so an earlier acceptance does not carry over to a new dialog.
    agreed = false;

    String termsDescription = SharedPrefs.getTerms();
    // The HTML is passed base64-encoded with the "base64" encoding argument, so characters such as
    // '#' and '%' in the terms reach WebView.loadData unescaped.
    String htmlData = Base64.encodeToString(termsDescription.getBytes(), Base64.NO_PADDING);

    web.getSettings().setJavaScriptEnabled(true);
    web.loadData(htmlData, "text/html", "base64");

    builder.setView(view);
    // The listener is empty because the real OK handling is installed after show() and replaces
    // the default click that would dismiss the dialog.
    builder.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
    });
    builder.setNegativeButton(getString(R.string.batal), (dialogInterface, i) -> {
      agreed = false;
    });

    AlertDialog dialog = builder.create();
    dialog.setOnShowListener(dialogInterface -> {
      Button buttonPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
      buttonPositive.setTypeface(null, Typeface.BOLD);
      buttonPositive.setTextColor(getResources().getColor(R.color.gray_primary));

      Button buttonNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
      buttonNegative.setTypeface(null, Typeface.BOLD);
    });

    // The dialog's buttons only exist once it is shown, so the positive-button override below must
    // come after this call.
    dialog.show();

    // the positive button only closes the dialog once the terms are accepted
    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    // Replacing the click listener keeps the dialog open when the terms are not accepted; it
    // closes and submits only when agreed is true.
    positiveButton.setOnClickListener((button) -> {
      if (agreed) {
        dialog.dismiss();
        submitPayment();
      } else {
        // The Handler is created on the UI thread. A background thread waits 500 ms and then posts
        // the scroll back to that thread, moving the dialog's scroll view to its end.
        final Handler handler = new Handler();
        new Thread(() -> {
          try {
            Thread.sleep(500);
          } catch (InterruptedException e) {
          }

          handler.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        }).start();

        UiUtils.showToast("Anda harus menyetujui syarat dan ketentuan");
      }
    });

    // The checkbox is the only place that sets agreed to true. It also colours the OK button as
    // accent or gray, and the gray matches the colour set in the show listener.
    checkBox.setOnCheckedChangeListener((button, checked) -> {
      if (checked) {
        agreed = true;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
      } else {
        agreed = false;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.gray_primary));
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_konfirmasi);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
    ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
    RelativeLayout scrollViewContainer = (RelativeLayout) findViewById(R.id.scrollview_container);
    logoPayment = (ImageView) findViewById(R.id.logo_payment);
    ImageView logoAgen = (ImageView) findViewById(R.id.logo_agen);
    tableLayout = (TableLayout) findViewById(R.id.tableLayout);
    payButton = (Button) findViewById(R.id.button_pay);
    ImageView label = (ImageView) findViewById(R.id.label);
    rootView = (LinearLayout) findViewById(R.id.root_view);
    loadingIndicator = (LoadingIndicator) findViewById(R.id.loading_indicator);
    UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_konfirmasi), this);

    loadExtras();
    progressDialog = new ProgressDialog(this);
    // The user is read here, once, and submitReservasi later reads its phone, name and address.
    user = SharedPrefs.getUser();

    // The indicator is hidden at once because the summary is built from the extras without a
    // network call.
    UiUtils.setLoadingVisible(loadingIndicator, false);
    renderSummary();

    payButton.setOnClickListener((button) -> {
      showTermsDialog();
    });
  }

  @Override
  public void onDestroy() {
    // Disposing cancels a reservation request still pending, so its reply does not reach a
    // destroyed activity.
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
    super.onDestroy();
  }
}
