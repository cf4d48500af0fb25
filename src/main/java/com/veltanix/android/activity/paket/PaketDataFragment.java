/*
 * Collects a parcel's weight, note, delivery option and service type, and shows a price quote for
 * the trip between two points. onCreateView inflates the layout and bindViews does all the wiring:
 * it reads the pickup and destination coordinates from the arguments, loads service types into a
 * BoxTypeAdapter that it shares with the host MapPaketActivity, and attaches the listeners. Weight
 * edits and the delivery checkbox both lead to updatePrice. When a service is selected and a
 * weight is typed, updatePrice calls requestPrice, and onPriceLoaded adds up three charges and
 * shows the sum. Failed requests go to onPriceError, which shows a toast.
 */
package com.veltanix.android.activity.paket;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.veltanix.android.adapter.BoxTypeAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.api.RetrofitClient;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.fragments.BaseFragment;
import com.veltanix.android.model.DataPaket;
import com.veltanix.android.model.JenisLayanan;
import com.veltanix.android.response.HargaPaketResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PaketDataFragment extends BaseFragment implements View.OnClickListener {


    private EditText weightField, noteField;
    private CheckBox diantarCheckBox;
    private RecyclerView paketList;
    private Button nextButton;
    private TextView priceText;
    /**
     * These are boxed Integers starting at 0. diantarFlag is 1 while the delivery box is checked
     * and 0 otherwise, and kodeLayanan is the selected service's code. The three charges come from
     * the last price response, and totalPrice is their sum.
     */
    private Integer totalPrice=0,kodeLayanan=0,diantarFlag=0,hargaPaket=0,chargeAntar=0,chargeJemput=0;
    private JenisLayanan selectedLayanan;
    private BoxTypeAdapter serviceSelector;
    /**
     * These come from the fragment arguments and are passed unchanged to the price request.
     * Bundle.getString gives null for a key that was never put.
     */
    private String pickupLatitude, pickupLongitude, destLatitude, destLongitude;
    private FirebaseDatabase database;
    private DatabaseReference jenisPaketRef;
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * kodeLayanan must already be set, which updatePrice does just before calling this. The flag
     * is read again from the checkbox, so the request always matches its current state.
     */
    private void requestPrice() {

        if (diantarCheckBox.isChecked()) {
            diantarFlag=1;
        }
        else  {
            diantarFlag=0;
        }
        // Integer.parseInt throws on an empty or non-numeric weight; updatePrice calls this only
        // with a weight typed.
        disposables.add(ApiService.getHargaPaket(pickupLatitude,pickupLongitude,destLatitude,destLongitude, Integer.parseInt(weightField.getText().toString()),0,kodeLayanan,diantarFlag)
                .subscribe(d -> onPriceLoaded(d),
                        e -> onPriceError(e)));

    }

    /**
     * Must run before any other method here, because it assigns every view field, serviceSelector
     * and jenisPaketRef. The cast of getActivity() throws ClassCastException unless the host is a
     * MapPaketActivity.
     */
    private void bindViews(View v) {

        paketList = v.findViewById(R.id.rv_paket);

        nextButton = (Button) v.findViewById(R.id.btn_next);
        diantarCheckBox = (CheckBox) v.findViewById(R.id.chkdiantar);
        weightField = (EditText) v.findViewById(R.id.edtberat);
        noteField = (EditText) v.findViewById(R.id.edtketerangn);
        priceText =(TextView) v.findViewById(R.id.txt_Harga);
        database = FirebaseDatabase.getInstance();
        jenisPaketRef = database.getReference("daytrans_jenis_paket");
        getArguments().getString("com.veltanix.android.aotransalamatPengirim");
        getArguments().getString("com.veltanix.android.aotransalamatPenerima");
        getArguments().getString("com.veltanix.android.aotranspostalPengirim");
        getArguments().getString("com.veltanix.android.aotranspostalPenerima");
        // The pickup pair and the destination pair are kept as strings and sent as they are to
        // ApiService.getHargaPaket.
        pickupLatitude = getArguments().getString("com.veltanix.android.aotranslatitudePengirim");
        pickupLongitude = getArguments().getString("com.veltanix.android.aotranslongitudePengirim");
        destLatitude = getArguments().getString("com.veltanix.android.aotranslatitudePenerima");
        destLongitude = getArguments().getString("com.veltanix.android.aotranslongitudePenerima");

        // The list scrolls horizontally, so the service types sit in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The service list is the host's too: BoxTypeAdapter reports a pick to MapPaketActivity.
        serviceSelector = ((MapPaketActivity) getActivity()).serviceAdapter = new BoxTypeAdapter(getContext(), (MapPaketActivity) getActivity());
        // The service types arrive asynchronously. The adapter is filled and attached to the list
        // only on success, and an error leads to the same toast as a failed price request.
        disposables.add(RetrofitClient.createRetrofitWithInterceptor().create(ApiService.class).getPaketServiceTypes()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    serviceSelector.setBoxTypes(response.getDaytrans().getResult());
                    paketList.setAdapter(serviceSelector);
                }, e -> onPriceError(e)));
        // The result is delivered on the main thread through observeOn, so it cannot arrive before
        // this line. The selection read here is therefore from the adapter before any box types
        // are set.
        selectedLayanan = serviceSelector.getSelectedBoxType();
        paketList.setHasFixedSize(false);
        paketList.setLayoutManager(layoutManager);
        paketList.getLayoutManager().setAutoMeasureEnabled(true);

        paketList.setNestedScrollingEnabled(false);

        nextButton.setOnClickListener(this);
        loadJenisPaket();
        // Quotes at once from whatever is selected and typed now. If either is missing, it only
        // shows "Rp. -".
        updatePrice();

        // Toggling delivery asks for a new quote only when a service is selected. updatePrice then
        // checks the weight itself.
        diantarCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (diantarCheckBox.isChecked())
                diantarFlag=1;
            else
                diantarFlag=0;
            selectedLayanan = serviceSelector.getSelectedBoxType();

            if (selectedLayanan != null) {
                updatePrice();
                AppLog.printError("harga","ada paket");
            }

        });

        weightField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is exactly "0" or empty shows "Rp. -" without a request. Any other
                // text, such as "5" or even "00", goes on to updatePrice while a service is
                // selected.
                if (!weightField.getText().toString().equals("0") && !weightField.getText().toString().equals("")) {
                    selectedLayanan = serviceSelector.getSelectedBoxType();

                    if (selectedLayanan != null) {
                        updatePrice();
                        AppLog.printError("harga","ada paket");
                    }
                }else {
                    priceText.setText("Rp. -");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    /**
     * The body bytes are decoded with the platform default charset. JSONTokener must yield a
     * top-level object, or the cast throws. The object is turned back into a string for Gson to
     * map onto HargaPaketResponse. Any exception on the way shows a toast and leaves the previous
     * price text in place.
     */
    private void onPriceLoaded(ResponseBody response) {
        try {
            String dataResponse = new String(response.bytes());
            JSONTokener tokener = new JSONTokener(dataResponse);
            JSONObject json = (JSONObject) tokener.nextValue();
            HargaPaketResponse daytransResponse =new Gson()
                    .fromJson(json.toString(), HargaPaketResponse.class);
            hargaPaket =daytransResponse.getDaytrans().getResult().getHargaPaket();
            chargeAntar =daytransResponse.getDaytrans().getResult().getChargeAntar();
            chargeJemput =daytransResponse.getDaytrans().getResult().getChargeJemput();
            // Example: hargaPaket 20000, chargeAntar 5000 and chargeJemput 0 give 25000, and
            // formatRupiahText receives "25000". A null charge throws while unboxing, and the
            // catch below handles it.
            this.totalPrice = hargaPaket+ chargeAntar+chargeJemput;

            priceText.setText(FormatUtils.formatRupiahText(String.valueOf(totalPrice)));
        } catch (Exception e) {
            try {
                UiUtils.showToast("Terjadi kesalahan");
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

    }
    private void onPriceError(Throwable error) {
        UiUtils.showToast("Terjadi kesalahan");
        error.printStackTrace();

    }
    /**
     * Uses jenisPaketRef, which bindViews sets. The listener stays attached, so onDataChange runs
     * again on every change under that node, and each child is mapped to a DaytransJenisPaket.
     */
    public void loadJenisPaket() {
        jenisPaketRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<DataPaket.DaytransJenisPaket> listData = new ArrayList<>();
                
                for (DataSnapshot data : dataSnapshot.getChildren()) {


                    DataPaket.DaytransJenisPaket jp = data.getValue(DataPaket.DaytransJenisPaket.class);
                    listData.add(jp);

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * With no service selected or no weight typed, no request is made and the price shows "Rp. -".
     */
    public void updatePrice() {

        selectedLayanan = serviceSelector.getSelectedBoxType();

        // Only an empty weight is rejected here. Through the checkbox path, a weight of "0" still
        // reaches requestPrice.
        if (selectedLayanan != null && !weightField.getText().toString().equals("")) {
            // Stored before requestPrice runs, because requestPrice reads the field and not the
            // selection.
            kodeLayanan = selectedLayanan.getKode_layanan();
            requestPrice();
            AppLog.printError("harga","ada paket");
        }
        else{
            priceText.setText("Rp. -");
            AppLog.printError("harga"," tidak ada paket");
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    public PaketDataFragment() {
        super();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_data_paket, null);




        bindViews(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        // A toast appears when no service is selected or the weight or the note is empty.
        if (v.getId() == R.id.btn_next) {
            if (serviceSelector.getSelectedBoxType()==null || weightField.getText().toString().equals("") || noteField.getText().toString().equals("") ){
                UiUtils.showToast("Data belum lengkap");
            }
        }
    }

}
