/*
 * Collects a parcel order. Sender name and phone come from saved preferences, while both parties'
 * addresses, postal codes and coordinates arrive as intent extras. The user picks a service type,
 * a weight and a delivery option. Each change to the spinner, the weight field or the delivery
 * checkbox calls setPrice once a type is chosen, which asks the server for a quote and stores the
 * price and charges in fields. submitPaket then copies those fields, the entered names and the
 * phones into a DataAddPaket and starts ReservasiPaketActivity with it.
 */
package com.veltanix.android.activity.paket;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.model.DataAddPaket;
import com.veltanix.android.model.HargaPaket;
import com.veltanix.android.response.HargaPaketResponse;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.util.UiUtils;

public class PaketActivity extends BaseActivity {

    /**
     * Service type sent with the price query: 1 for Small Parcel, 2 for Reguler Parcel.
     */
    private int jenisPaket = 0;
    /**
     * 1 while the delivery checkbox is ticked, else 0; sent with the price query and the order.
     */
    private int diantar = 0;
    private int hargaPaket = 0;
    private int chargeDiantar = 0;
    private int chargeDijemput = 0;
    private int berat = 0;
    /**
     * Quoted price plus delivery and pickup charges, as last computed by setPrice.
     */
    private int hargaTotal = 0;

    private String keteranganPaket;

    private String alamatPengirim;
    private String kodePosPengirim;
    private String alamatPenerima;
    private String kodePosPenerima;
    /**
     * Coordinates stay strings and go unchanged to both the price query and the order.
     */
    private String latPengirim;
    private String longPengirim;
    private String latPenerima;
    private String longPenerima;

    private EditText edtNamaPenerima;
    private EditText edtTelpPenerima;
    private EditText edtAlamatPenerima;
    private EditText edtBerat;

    private CheckBox chkDiantar;

    private ImageView ivEdit;
    private Button btnNext;

    private TextView tvNamaPengirim;
    private TextView tvHarga;
    private TextView tvTelpPengirim;

    private Toolbar toolbar;

    /**
     * onItemSelected matches the selection by these exact labels, so renaming one here means
     * changing those checks too.
     */
    private String[] layananOptions = new String[]{"-", "Small Parcel", "Reguler Parcel"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paket);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        final EditText edtNamaPengirim = (EditText) findViewById(R.id.edtnamaPengirim);
        final EditText edtTelpPengirim = (EditText) findViewById(R.id.edttelpPengirim);
        final EditText edtAlamatPengirim = (EditText) findViewById(R.id.edtalamatPengirim);
        final EditText edtKodeposPengirim = (EditText) findViewById(R.id.kodeposPengirim);
        edtNamaPenerima = (EditText) findViewById(R.id.edtnamaPenerima);
        edtTelpPenerima = (EditText) findViewById(R.id.edttelpPenerima);
        edtAlamatPenerima = (EditText) findViewById(R.id.edtalamatPenerima);
        edtBerat = (EditText) findViewById(R.id.edtberat);
        final EditText edtKeterangan = (EditText) findViewById(R.id.edtketerangn);
        EditText edtKodeposPenerima = (EditText) findViewById(R.id.kodeposPenerima);
        chkDiantar = (CheckBox) findViewById(R.id.chkdiantar);
        tvHarga = (TextView) findViewById(R.id.txtHarga);
        tvNamaPengirim = (TextView) findViewById(R.id.nama_pengirim);
        tvTelpPengirim = (TextView) findViewById(R.id.txt_telpPengirim);
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        btnNext = (Button) findViewById(R.id.btn_next);


        // Sender name and phone are prefilled from preferences and become editable only after the
        // edit icon is tapped.
        tvNamaPengirim.setText(getPrefs().getString("fullname", ""));
        tvTelpPengirim.setText(getPrefs().getString("phone", ""));


        // DATA DARI PREVIOUS ACTIVITY
        alamatPengirim = getIntent().getStringExtra("alamatPengirim");
        kodePosPengirim = getIntent().getStringExtra("postalPengirim");

        alamatPenerima = getIntent().getStringExtra("alamatPenerima");
        kodePosPenerima = getIntent().getStringExtra("postalPenerima");

        latPengirim = getIntent().getStringExtra("latitudePengirim");
        longPengirim = getIntent().getStringExtra("longitudePengirim");

        latPenerima = getIntent().getStringExtra("latitudePenerima");
        longPenerima = getIntent().getStringExtra("longitudePenerima");


        // These intent values arrive with defaults of 0 and are forwarded until setPrice quotes
        // the weight typed into edtBerat; a typed weight and the note field replace theirs.
        jenisPaket = getIntent().getIntExtra("parcel", 0);
        hargaPaket = getIntent().getIntExtra("hargaPaket", 0);

        hargaTotal = getIntent().getIntExtra("hargaTotal", 0);
        diantar = getIntent().getIntExtra("diantar", 0);

        chargeDiantar = getIntent().getIntExtra("chargeDiantar", 0);
        chargeDijemput = getIntent().getIntExtra("chargeDijemput", 0);

        berat = getIntent().getIntExtra("beratPaket", 0);

        keteranganPaket = getIntent().getStringExtra("keteranganPaket");


        // Set before the weight TextWatcher is added, so this does not trigger a quote.
        edtBerat.setText("0");

        edtAlamatPenerima.setText(alamatPenerima);
        edtKeterangan.setText(keteranganPaket);

        final Spinner spinner = (Spinner) findViewById(R.id.spnjenislayanan);
        spinner.setAdapter(new ArrayAdapter<>(PaketActivity.this, android.R.layout.simple_spinner_dropdown_item, layananOptions));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Paket");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // "-" means no type is chosen; it shows a blank price and no query is made.
                if (spinner.getSelectedItem().equals("Small Parcel")) {

                    jenisPaket = 1;

                } else if (spinner.getSelectedItem().equals("Reguler Parcel")) {

                    jenisPaket = 2;

                } else if (spinner.getSelectedItem().equals("-")) {
                    tvHarga.setText("Rp. -");

                }
                // For example, choosing Small Parcel sets jenisPaket to 1, then queries the price
                // with it.
                if (!spinner.getSelectedItem().equals("-"))
                    setPrice();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Unlocks the sender name and phone and hides the icon, so this can happen only once per
        // screen.
        ivEdit.setOnClickListener(view -> {

            tvNamaPengirim.setEnabled(true);
            tvTelpPengirim.setEnabled(true);

            tvNamaPengirim.setBackgroundResource(R.drawable.edittext_corner);
            tvTelpPengirim.setBackgroundResource(R.drawable.edittext_corner);

            ivEdit.setVisibility(View.GONE);

        });


        edtBerat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An emptied field shows "Rp. -" and leaves berat at its previous value.
                if (edtBerat.getText().toString().equals("")) {
                    tvHarga.setText("Rp. -");
                } else {
                    // berat is updated even while no type is chosen, so a later submit sends the
                    // typed weight.
                    berat = Integer.parseInt(edtBerat.getText().toString());

                    if (!spinner.getSelectedItem().equals("-")) {

                        setPrice();

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The delivery flag is part of the quote request, so toggling it requeries the price when
        // a type is chosen.
        chkDiantar.setOnCheckedChangeListener((compoundButton, b) -> {

            if (chkDiantar.isChecked()) {
                diantar = 1;
            } else {
                diantar = 0;
            }

            if (!spinner.getSelectedItem().equals("-"))
                setPrice();

        });

        btnNext.setOnClickListener(view -> {

            // Read at click time so the latest note text goes into the order.
            keteranganPaket = edtKeterangan.getText().toString();
            submitPaket();

        });
    }

    private void submitPaket() {
        String namaPengirim;
        String telpPengirim;
        String namaPenerima;
        String telpPenerima;

        // Only the recipient name and phone are checked; if either is empty, a toast is shown and
        // nothing is started.
        if (edtNamaPenerima.getText().toString().equals("") || edtTelpPenerima.getText().toString().equals("")) {
            UiUtils.showToast("Data Belum Lengkap");
        } else {
            namaPengirim = tvNamaPengirim.getText().toString();
            telpPengirim = tvTelpPengirim.getText().toString();
            namaPenerima = edtNamaPenerima.getText().toString();
            telpPenerima = edtTelpPenerima.getText().toString();

                // START ACTIVITY
                DataAddPaket dataAddPaket = new DataAddPaket();
                dataAddPaket.setHargaTotal(hargaTotal);
                dataAddPaket.setHargaInt(hargaPaket);
                dataAddPaket.setDiantar(diantar);
                dataAddPaket.setJenisPaket(jenisPaket);
                dataAddPaket.setBerat(berat);

                dataAddPaket.setLatPengirim(latPengirim);
                dataAddPaket.setLongPengirim(longPengirim);

                dataAddPaket.setTelpPengirim(telpPengirim);
                dataAddPaket.setNamaPengirim(namaPengirim);
                dataAddPaket.setAlamatPengirim(alamatPengirim);
                dataAddPaket.setKodePosPengirim(kodePosPengirim);

                dataAddPaket.setLatPenerima(latPenerima);
                dataAddPaket.setLongPenerima(longPenerima);

                dataAddPaket.setTelpPenerima(telpPenerima);
                dataAddPaket.setNamaPenerima(namaPenerima);
                dataAddPaket.setAlamatPenerima(alamatPenerima);
                dataAddPaket.setKodePosPenerima(kodePosPenerima);

                dataAddPaket.setKeteranganPaket(keteranganPaket);

                dataAddPaket.setChargeDiantar(chargeDiantar);
                dataAddPaket.setChargeDijemput(chargeDijemput);


                Intent intent = new Intent(PaketActivity.this, ReservasiPaketActivity.class);
                // Passed as a parcelable under "dataIntent", the key ReservasiPaketActivity reads.
                intent.putExtra("dataIntent", dataAddPaket);
                startActivity(intent);

            }
    }

    /**
     * Quotes the chosen type for the weight typed, which berat then carries. An emptied weight
     * keeps "Rp. -".
     */
    private void setPrice() {
        if (edtBerat.getText().toString().equals("")) {
            return;
        }
        berat = Integer.parseInt(edtBerat.getText().toString());
        // Sends both coordinate pairs, the weight, a fixed 0, the type and the delivery flag.
        ApiService.getHargaPaket(latPengirim, longPengirim, latPenerima, longPenerima, berat, 0, jenisPaket, diantar)
                .subscribe(response -> {
                    // The raw body is parsed with Gson into HargaPaketResponse inside the
                    // callback.
                    HargaPaket harga = new Gson().fromJson(response.string(), HargaPaketResponse.class).getDaytrans().getResult();
                    hargaPaket = harga.getHargaPaket();
                    chargeDiantar = harga.getChargeAntar();
                    chargeDijemput = harga.getChargeJemput();
                    // For example, a price of 20000 with a 5000 delivery charge and a 3000 pickup
                    // charge gives hargaTotal 28000, shown as rupiah text.
                    hargaTotal = hargaPaket + chargeDiantar + chargeDijemput;
                    tvHarga.setText(FormatUtils.formatRupiahText(String.valueOf(hargaTotal)));
                }, e -> UiUtils.showToast("Terjadi kesalahan"));
    }


    @Override
    public boolean onSupportNavigateUp() {

        // Both the up button and back end the activity through finish.
        onBackPressed();
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Overridden to finish the activity directly instead of running the superclass back
        // handling.
        finish();
    }


}
