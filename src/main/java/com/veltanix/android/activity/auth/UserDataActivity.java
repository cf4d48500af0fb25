package com.veltanix.android.activity.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.activity.MainActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.model.User;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Collects name and email for a phone number the server returned no name for. The phone is
 * prefilled from the "phone" extra.
 */
public class UserDataActivity extends BaseActivity {

    private EditText nameField, emailField, phoneField;
    private Button submitButton;
    private String phone;
    private ProgressDialog progressDialog;
    private CompositeDisposable disposables;

    /**
     * Disposables are created in the constructor so they exist before onCreate adds to them.
     */
    public UserDataActivity() {
        disposables = new CompositeDisposable();
    }

    /**
     * Method ketika suatu Activity di jalankan
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);

        nameField = findViewById(R.id.nama_lengkap);
        emailField = findViewById(R.id.email);
        phoneField = findViewById(R.id.no_telp);
        submitButton = findViewById(R.id.send_auth);

        progressDialog = new ProgressDialog(this);

        // Membaca intent
        loadPhoneFromIntent();
        // Klik tombol
        submitButton.setOnClickListener(view -> validateForm());
    }

    /**
     * Method yang dijalankan ketika activity dihancurkan
     * */
    @Override
    public void onDestroy() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    /**
     * Membaca passing variable intent
     * */
    private void loadPhoneFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
            // The phone field stays editable, so the value sent on register is the field content,
            // not the extra.
            phoneField.setText(phone);
        }
    }

    /**
     * method untuk mendaftarkan user
     * */
    private void registerUser() {
        // The dialog shown here is dismissed only in the response and error handlers.
        progressDialog.setMessage("Load Data ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Permintaan register
        disposables.add(
                ApiService.registerUser(
                        nameField.getText().toString(),
                        phoneField.getText().toString(),
                        emailField.getText().toString()
                ).subscribe(this::onRegisterResponse, this::onRegisterError)
        );
    }

    /**
     * Simpan data User dengan sharedPrefs & Lanjutkan ke halaman utama MainActivity
     * */
    private void saveUserAndContinue() {
        // Simpan Data User
        User user = new User();
        // The saved user is built from the form fields, not from the server response.
        user.fullname = nameField.getText().toString();
        user.email = emailField.getText().toString();
        user.phone = phoneField.getText().toString();
        user.address = "-";

        SharedPrefs.saveUser(user);
        // Lanjut / intent
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // finishAffinity also closes the login screens beneath, so back does not return to the OTP
        // flow.
        finishAffinity();
    }

    /**
     * Method ketika server error
     * */
    private void onRegisterError(Throwable throwable) {
        progressDialog.dismiss();
        // Tampilkan pesan eror untuk debug
        throwable.printStackTrace();
        UiUtils.showToast(getString(R.string.error_server));
    }

    /**
     * Method untuk mengecek koneksi internet dan isian form
     * */
    private void validateForm() {
        // Cek koneksi
        if (UiUtils.isNetworkAvailable()) {
            // Cek apakah data lengkap
            if (!nameField.getText().toString().isEmpty() && !phoneField.getText().toString().isEmpty() && !emailField.getText().toString().isEmpty()) {
                // Periksa Format Email
                if (FormatUtils.isValidEmail(emailField.getText().toString())) {
                    // Registration is only reached with network available, all three fields
                    // non-empty and the email passing FormatUtils.
                    registerUser();
                } else {
                    // Format email salah
                    UiUtils.showToast("Format email salah");
                }
            } else {
                // Data tidak lengkap
                UiUtils.showToast("Data tidak lengkap");
            }
        } else {
            UiUtils.showToast(getString(R.string.no_connection));
        }
    }

    /**
     * Method response ketika data register
     * */
    public void onRegisterResponse(ResponseBody response) {
        // The response uses the same "tiketux" envelope as OtpActivity. A parse failure shows the
        // server-error toast and leaves the user on the form.
        progressDialog.dismiss();
        try {
            // An object that can be used as input to JSONArray and JSONObject methods.
            Object json = new JSONTokener(
                    // ubah body response server menjadi String
                    new String(
                            response.bytes()
                    )
            )
                    .nextValue();
            JSONObject objectSukses = ((JSONObject) json).getJSONObject("tiketux");
            // Status is compared case-insensitively. A missing "pesan" on failure throws into the
            // catch.
            if (objectSukses.getString("status").equalsIgnoreCase("Ok")) {
                // Berhasil daftar & lanjutkan
                saveUserAndContinue();
            } else {
                // Kesalahan atau daftar gagal
                UiUtils.showToast(objectSukses.getString("pesan"));
            }
        } catch (Exception e) {
            // Terjadi kegagalan
            e.printStackTrace();
            UiUtils.showToast(getString(R.string.error_server));
        }
    }
}
