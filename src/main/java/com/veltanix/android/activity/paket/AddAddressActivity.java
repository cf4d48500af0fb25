/*
 * Form to save a new address for the signed-in user, made of a label, an address and a note, plus
 * coordinates picked on the map screen. Focusing or tapping the address field opens AddAddressMap
 * with request code 10. Its result fills the address field and stores the latitude and longitude.
 * Save checks that the three text fields are filled, then posts them with the coordinates under
 * the user's phone while a progress dialog shows. On success it returns the address and
 * coordinates to the caller with RESULT_OK and closes; onDestroy disposes any pending request.
 */
package com.veltanix.android.activity.paket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.model.User;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.ResponseBody;

public class AddAddressActivity extends BaseActivity{

    private Toolbar toolbar;
    private EditText labelInput;
    private EditText addressInput;
    private EditText noteInput;
    private Button saveButton;
    private ProgressDialog progressDialog;

    private CompositeDisposable disposables = new CompositeDisposable();
    private User user;
    /**
     * Coordinates as strings from the map screen. They stay null until that screen returns
     * RESULT_OK and are sent and returned unchanged.
     */
    private String latitude;
    private String longitude;

    private void submit() {
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        disposables.add(ApiService.saveAlamat(
                user.phone,
                labelInput.getText().toString(),
                addressInput.getText().toString(),
                noteInput.getText().toString(),
                latitude, longitude
        ).subscribe(response -> onSaveSuccess(response), e1 -> onSaveError(e1)));
    }

    /**
     * Request code 10 must match the check in onActivityResult.
     */
    private void openMap() {
        Intent i = new Intent(getApplicationContext(), AddAddressMap.class);
        startActivityForResult(i, 10);
    }

    private void validateAndSubmit() {
        // Only the three text fields are checked here; the coordinates are not part of this check.
        if (labelInput.getText().toString().isEmpty() ||
                addressInput.getText().toString().isEmpty() ||
                noteInput.getText().toString().isEmpty()
        ) {
            UiUtils.showToast("Data belum lengkap");
            return;
        }

        submit();
    }

    /**
     * The response body is not read; reaching the success callback is enough. The result uses the
     * same extra keys the map screen returns, so the caller reads latitude, longitude and address
     * the same way.
     */
    private void onSaveSuccess(ResponseBody response) {
        progressDialog.dismiss();

        Intent resultIntent = new Intent();
        resultIntent.putExtra("latitude", latitude);
        resultIntent.putExtra("longitude", longitude);
        resultIntent.putExtra("address", addressInput.getText().toString());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * The form stays open with its input, so the user can send it again.
     */
    private void onSaveError(Throwable e) {
        progressDialog.dismiss();

        e.printStackTrace();
        UiUtils.showToast("Maaf Terjadi Kesalahan");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            // Any other result code, such as a cancel, leaves the field and the coordinates as
            // they were; data is read only under RESULT_OK.
            if(resultCode == RESULT_OK){
                addressInput.setText(data.getStringExtra("address"));
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_address);
        toolbar = findViewById(R.id.toolbar);
        labelInput = findViewById(R.id.tet_label);
        addressInput = findViewById(R.id.tet_address);
        noteInput = findViewById(R.id.tet_keterangan);
        saveButton = findViewById(R.id.btn_save);

        UiUtils.setupToolbar(toolbar, "Detail Alamat", this);
        progressDialog = new ProgressDialog(this);
        user = SharedPrefs.getUser();

        // Focus and click both open the map. The first tap on the field gives it focus and fires
        // this listener, and later taps on the already focused field fire the click listener.
        addressInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                startActivityForResult(new Intent(getApplicationContext(), AddAddressMap.class), 10);
            }
        });

        addressInput.setOnClickListener(v -> openMap());
        saveButton.setOnClickListener(v -> validateAndSubmit());
    }

    @Override
    public void onDestroy() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }
}
