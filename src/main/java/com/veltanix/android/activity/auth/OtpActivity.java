package com.veltanix.android.activity.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.activity.MainActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.model.User;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.PinEntryEditText;
import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Second step of phone login. It expects the "phone" extra plus either "verification_id" and
 * "resending_token", or a "credential". When a credential is present, sign-in starts from
 * readIntentExtras without the user typing a code.
 */
public class OtpActivity extends BaseActivity {
    private Button sendButton;
    private PinEntryEditText pinEntry;
    private TextView phoneView, resendButton, countdownView;
    /**
     * The token is kept here so onLoginResponse, which only receives the response, can store it.
     */
    private String phone, token;
    private ProgressDialog progressDialog;
    private FirebaseAuth auth;

    // Firebase
    private static final String TAG = "TAG";
    private String verificationId;
    private PhoneAuthProvider.ForceResendingToken resendToken;
    private PhoneAuthCredential credential;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    /**
     * Every server request subscription is added here so onDestroy can release them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CountDownTimer resendCountdown;

    /**
     * Method ketika suatu Activity di jalankan
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        // Inisialisasi View
        sendButton = findViewById(R.id.send_auth);
        pinEntry = findViewById(R.id.txt_pin_entry);
        phoneView = findViewById(R.id.no_telp);
        resendButton = findViewById(R.id.res_otp);
        countdownView = findViewById(R.id.txt_countdown_otp);

        // inisialisasi auth verifikasi
        auth = FirebaseAuth.getInstance();

        // One dialog is reused for every sign-in and login request, and each result path dismisses
        // it.
        progressDialog = new ProgressDialog(this);

        // Membaca intent bundle / extra
        readIntentExtras();
        // Mulai Countdown timer
        startResendCountdown();
        // Inisialisasi callback verify OTP
        createVerificationCallbacks();

        // klik untuk submit otp
        sendButton.setOnClickListener(view -> verifyOtp());

        resendButton.setOnClickListener(view -> resendOtp());
    }

    /**
     * Method yang dijalankan ketika activity dihancurkan
     * */
    @Override
    public void onDestroy() {
        resendCountdown.cancel();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    /**
     * Method untuk menerima passing variable dari intent
     * */
    private void readIntentExtras() {
        // Membaca nilai dari intent atau extras bundle
        Bundle extras = getIntent().getExtras();
        // With no extras, phone and verificationId stay null, and resend or manual code entry then
        // passes null along.
        if (extras != null) {
            phone = extras.getString("phone");
            verificationId = extras.getString("verification_id");
            resendToken = extras.getParcelable("resending_token");
            credential = extras.getParcelable("credential");

            // Mengambil 4 digit terakhir untuk no telp
            String phoneEnding = phone.length() >= 4 ? phone.substring(phone.length() - 4) : "";
            // membuat pesan format khusus
            String message = getString(R.string.otp_message1, "********" + phoneEnding);
            // Tambahkan pesan ke view id no_telp
            phoneView.setText(message);

            // The credential arrives from VerifyNoActivity's onVerificationCompleted callback, so sign-in runs right
            // away.
            if (credential != null) {
                signInWithCredential(credential);
            }
        }
    }

    /**
     * The token is stored before the request so the response handler can save it with the user.
     */
    private void loginWithToken(String token) {
        this.token = token;
        disposables.add(
                ApiService.loginUser(phone, token)
                        .subscribe(this::onLoginResponse, this::onLoginError)
        );
    }

    /**
     *  Aksi ketika tombol resend otp klik
     * */
    private void resendOtp() {
        // Cek koneksi
        if (UiUtils.isNetworkAvailable()) {
            // kirim permintaan OTP code ulang
            requestOtpCode(phone, resendToken);
        } else {
            // Tampilkan pesan no connection
            UiUtils.showToast(getString(R.string.no_connection));
        }
    }

    /**
     * Method untuk Mengirim permintaan Kode Otp ke nomor handphone
     * @param phone no telp
     * @param resendToken token untuk kirim ulang OTP
     * */
    private void requestOtpCode(String phone, PhoneAuthProvider.ForceResendingToken resendToken) {
        // Mengirim permintaan OTP code
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+62" + phone.substring(1), // No.Telepon
                60, // Time out lama
                TimeUnit.SECONDS, // Satuan waktu
                this, // Context
                callbacks, // Pindahkan ke callbacks
                resendToken
        );
    }

    /**
     * Method untuk menampilkan waktu hitung mundur untuk resend OTP
     * */
    private void startResendCountdown() {
        // The resend button stays hidden until the 3-minute countdown (180000 ms) ends, and the
        // label updates every second. The countdown only starts in onCreate, so after a resend the
        // button stays visible.
        resendCountdown = new CountDownTimer(3 * 60 * 1000, 1000) { // Mulai dari 3 menit, tiap 1 detik
            public void onTick(long millisUntilFinished) {
                // Minutes and seconds are each taken mod 60 to give mm:ss. For example, 125000 ms
                // left shows "02:05".
                String time = String.format(
                        Locale.getDefault(), "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                );
                countdownView.setText("Kirim ulang OTP dalam: " + time);
            }

            public void onFinish() {
                countdownView.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /* START HTTP RESPONSE */

    private void onLoginError(Throwable throwable) {
        progressDialog.dismiss();
        throwable.printStackTrace();
        UiUtils.showToast("Gagal Terhubung ke server");
    }

    /**
     * The body is expected to be an object whose "tiketux" object holds "status", "result" and an
     * optional "pesan". A non-empty "nama" means a known user, who goes to the main screen. An
     * empty name sends the user to UserDataActivity to complete the profile.
     */
    private void onLoginResponse(ResponseBody response) {
        progressDialog.dismiss();
        try {
            // A parse failure, a non-object body or a missing key all land in the catch, which
            // signs the user out and closes this screen.
            Object json = new JSONTokener(new String(response.bytes())).nextValue();
            JSONObject object = ((JSONObject) json).getJSONObject("tiketux");
            // Periksa hasil response
            if (object.getString("status").equalsIgnoreCase("OK")) {
                JSONObject resultObj = object.getJSONObject("result");
                // getString throws when "nama" is absent, which also leads to the catch.
                if (!resultObj.getString("nama").equals("")) {
                    // Data user && intent lanjut
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // Inisialisasi User
                    User user = new User();
                    user.fullname = resultObj.optString("nama");
                    user.phone = resultObj.optString("no_telp");
                    user.email = resultObj.optString("email");
                    user.address = "-";
                    // Simpan User ke SharedPres
                    SharedPrefs.saveUser(user);
                    // The user and the token are both saved before leaving, so MainActivity starts
                    // with a complete login.
                    SharedPrefs.setLoginToken(token);
                    // Jalankan activity
                    startActivity(intent);
                    // Hapus activity sebelumnya
                    finishAffinity();
                } else {
                    // simpan token
                    SharedPrefs.setLoginToken(token);
                    // intent ke halaman UserData
                    Intent intent = new Intent(getApplicationContext(), UserDataActivity.class);
                    intent.putExtra("phone", resultObj.optString("no_telp"));
                    // This branch does not finish the activity, so pressing back from
                    // UserDataActivity returns here.
                    startActivity(intent);
                }
            } else {
                // Keluar Akun
                auth.signOut();
                // On a status other than OK, the sign-out and cleared user mean nothing from this
                // attempt remains stored.
                SharedPrefs.clearUser();
                finish();
                // Tampilkan pesan dari server
                UiUtils.showToast(object.optString("pesan", getString(R.string.error_server)));
            }
        } catch (Exception e) {
            // Keluar Akun
            auth.signOut();
            SharedPrefs.clearUser();
            finish();
            UiUtils.showToast(getString(R.string.error_server));
            e.printStackTrace();
        }
    }

    /* END HTTP RESPONSE */

    /* START VERIFY SITEM ALGORITHM */

    private void createVerificationCallbacks() {
        // These callbacks are used only for resend. A new id and token replace the stored ones, so
        // later code entry checks against the latest SMS. onVerificationCompleted is empty here.
        this.callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {

            }

            @Override
            public void onVerificationFailed(FirebaseException exception) {
                progressDialog.dismiss();
                if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                    UiUtils.showToast("Invalid phone number.");
                } else if (exception instanceof FirebaseTooManyRequestsException) {
                    UiUtils.showToast("Quota exceeded.");
                } else {
                    UiUtils.showToast("Gagal Login.");
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken resendToken) {
                OtpActivity.this.verificationId = verificationId;
                OtpActivity.this.resendToken = resendToken;
                UiUtils.showToast("Sms OTP telah dikirim");
            }
        };
    }

    /**
     * Method asynchronous untuk proses sign in
     * @param credential kredensial nomor telepon
     * */
    private void signInWithCredential(PhoneAuthCredential credential) {
        // Touching outside cannot dismiss the dialog, so the user cannot resubmit during sign-in.
        // Every failure branch dismisses it. On success it stays open until onLoginResponse or
        // onLoginError.
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Memulai authentikasi otp
        auth.signInWithCredential(credential).addOnCompleteListener(OtpActivity.this, task -> {
            if (task.isSuccessful()) {
                Log.d(TAG, "signInWithCredential:success");
                FirebaseUser firebaseUser = task.getResult()
                        .getUser();
                if (firebaseUser != null) {
                    // The ID token is fetched first because the server login is sent with the
                    // phone and this token.
                    firebaseUser.getIdToken(true).addOnCompleteListener(tokenTask -> {
                        String idToken = tokenTask.isSuccessful() ? tokenTask.getResult().getToken() : null;
                        if (idToken != null) {
                            pinEntry.setText(credential.getSmsCode());
                            // mulai login
                            loginWithToken(idToken);
                        } else {
                            // Keluar Akun
                            progressDialog.dismiss();
                            auth.signOut();
                            SharedPrefs.clearUser();
                            finish();
                        }
                    });
                } else {
                    // Keluar Akun
                    progressDialog.dismiss();
                    auth.signOut();
                    SharedPrefs.clearUser();
                    finish();
                }
            } else {
                // Keluar Akun
                progressDialog.dismiss();
                // On failure the activity stays open, so the user can correct the code and try
                // again.
                auth.signOut();
                SharedPrefs.clearUser();

                Log.w(TAG, "signInWithCredential:failure", task.getException());
                // tampilkan error otp salah
                if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                    // Kesalahan OTP
                    UiUtils.showToast(task.getException().getLocalizedMessage());
                } else {
                    // Kegagalan lain
                    UiUtils.showToast("User Authentication Failed: " + task.getException().getMessage());
                }

            }
        });
    }

    /**
     * A credential from the extras always takes precedence over whatever is typed in the PIN
     * field.
     */
    private void verifyOtp() {
        // Check koneksi
        if (UiUtils.isNetworkAvailable()) {
            // Check jika kredensial tersedia
            if (credential != null) {
                signInWithCredential(credential);
            } else {
                // Cek & verifikasi otp
                if (!pinEntry.getText().toString().isEmpty()) {
                    // The code is paired with the stored verificationId, which a resend may have
                    // replaced.
                    signInWithCredential(
                            PhoneAuthProvider.getCredential(verificationId, pinEntry.getText().toString())
                    );
                } else {
                    // kesalahan tampilkan pesan
                    UiUtils.showToast(getString(R.string.isi_otp));
                }
            }
        } else {
            UiUtils.showToast(getString(R.string.no_connection));
        }
    }

    /* END VERIFY SITEM ALGORITHM */
}
