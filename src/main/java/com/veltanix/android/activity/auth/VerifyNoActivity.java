/*
 * Sends a phone verification request for the typed number and passes the result to OtpActivity.
 * onCreate builds the callbacks before it wires the click listener, so callbacks is already set
 * when sendVerificationCode hands it to verifyPhoneNumber. Whichever callback fires dismisses the
 * progress dialog that sendVerificationCode showed. A completed verification forwards the
 * credential. A sent code forwards the verification id and resend token, which OtpActivity needs
 * to build a credential from the typed PIN or to ask for another SMS.
 */
package com.veltanix.android.activity.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.UiUtils;

import java.util.concurrent.TimeUnit;

/**
 * First step of phone login. It takes a local number and opens OtpActivity from either the
 * onVerificationCompleted or the onCodeSent callback.
 */
public class VerifyNoActivity extends BaseActivity {
    private EditText phoneField;
    private Button submitButton;
    private ProgressDialog progressDialog;

    // Firebase
    private String verificationId;
    /**
     * Built once in createCallbacks and reused for every submit, so each request reports to the
     * same handlers.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    /**
     * Only stored to be forwarded as the "resending_token" extra; nothing in this class sends a
     * resend itself.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;

    /**
     * Method ketika suatu Activity di jalankan
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set Layout
        setContentView(R.layout.activity_verify_no);
        // Daftarkan Field
        phoneField = findViewById(R.id.phone);
        submitButton = findViewById(R.id.submit_phone);
        // Inisialisasi Auth
        FirebaseAuth.getInstance();
        progressDialog = new ProgressDialog(this);
        // inisialisasi callbacks Otp
        createCallbacks();
        // klik tombol
        submitButton.setOnClickListener(view -> onSubmitClicked());
    }

    /**
     * Callback request verifikasi otp
     * */
    private void createCallbacks() {
        callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                progressDialog.dismiss();
                Log.e("TAG", "onVerificationCompleted");
                // Dashes are stripped before the number is forwarded, so the extra holds digits
                // only.
                String phone = phoneField.getText().toString().replace("-","");
                Intent intent = new Intent(getApplicationContext(), OtpActivity.class);
                // The field is meant to hold the number without its leading zero, and "0" is put
                // back here. For example, typing 812-3456 gives the extra "08123456". OtpActivity
                // then removes the zero again and prefixes "+62" when it resends.
                intent.putExtra("phone", "0"+phone);
                // With a credential present and no verification id, OtpActivity signs in right
                // away in readIntentExtras instead of waiting for a PIN.
                intent.putExtra("credential", credential);
                // Mulai intent ke activity otp
                startActivity(intent);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                progressDialog.dismiss();
                Log.e("TAG", "onVerificationFailed: "+e);
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // An invalid number is shown on the field itself rather than as a toast, so
                    // the user can correct it in place.
                    phoneField.setError("Invalid phone number.");
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    UiUtils.showToast("Quota exceeded.");
                } else {
                    UiUtils.showToast(e.getLocalizedMessage());
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                progressDialog.dismiss();
                Log.e("TAG", "onCodeSent:" + verificationId);
                // Saved to the field before it is read back as the extra, so the id that was just
                // sent is the one forwarded.
                VerifyNoActivity.this.verificationId = verificationId;
                resendToken = token;
                // Kalkulasi no telp
                String phone = phoneField.getText().toString().replace("-","");
                Intent intent = new Intent(getApplicationContext(), OtpActivity.class);
                // Membuat dan mengisi extra
                intent.putExtra("phone", "0"+phone);
                // OtpActivity pairs this id with the typed PIN in PhoneAuthProvider.getCredential,
                // so a stale id would make every code fail.
                intent.putExtra("verification_id", VerifyNoActivity.this.verificationId);
                intent.putExtra("resending_token", resendToken);
                //Mulai intent
                startActivity(intent);
            }
        };
    }

    /**
     * Only emptiness is checked here. Format problems come back through onVerificationFailed, which sets
     * an error on the field.
     */
    private void onSubmitClicked() {
        // Cek koneksi
        if (UiUtils.isNetworkAvailable()) {
            // Cek apakah no telepon sudah diisi
            if (!phoneField.getText().toString().isEmpty()) {
                sendVerificationCode();
            } else {
                UiUtils.showToast("No telepon belum diisi.");
            }
        } else {
            UiUtils.showToast(getString(R.string.no_connection));
        }
    }

    /**
     * The raw field text is sent here with "+62" in front, and no dash stripping, under a
     * 60-second timeout.
     */
    private void sendVerificationCode() {
        progressDialog.setMessage("Load Data ...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling by touching outside is turned off, so the dialog stays until one of the three
        // callbacks dismisses it.
        progressDialog.show();
        // Kirim kode verifikasi ke no telepon
        PhoneAuthProvider.getInstance()
                .verifyPhoneNumber(
                        "+62"+phoneField.getText().toString(),
                        60,
                        TimeUnit.SECONDS,
                        this,
                        callbacks
                );
    }

}
