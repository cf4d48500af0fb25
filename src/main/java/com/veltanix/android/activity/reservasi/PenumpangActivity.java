/*
 * Collects passenger names for a booking and passes them on to payment. onCreate binds the views,
 * reads the trip details from the launching intent, loads the stored user from SharedPrefs to fill
 * the booker fields, and shows one name field per passenger. On submit, validateAndSubmit checks
 * the booker email and name, saves the entered email back to SharedPrefs and checks the visible
 * passenger names. When all are filled, openPayment forwards the trip extras plus the comma-joined
 * names to MetodePembayaranActivity. jumlahPenumpang, read from the intent, decides both which
 * fields are shown and which are checked.
 */
package com.veltanix.android.activity.reservasi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.model.Cabang;
import com.veltanix.android.model.DataPengantaran;
import com.veltanix.android.model.Jadwal;
import com.veltanix.android.model.Jurusan;
import com.veltanix.android.model.User;

public class PenumpangActivity extends BaseActivity {
    private Jadwal jadwal;
    private Jurusan jurusan;
    private Cabang cabang;
    private String noKursi, tglBerangkat;
    /**
     * Trip values received from the previous screen and forwarded unchanged; each stays 0 when its
     * extra is absent.
     */
    private int harga, hargaNormal, jumlahPenumpang;
    private User user;
    private DataPengantaran dataPengantaran;
    private EditText namaPenumpang1;
    private EditText namaPenumpang2;
    private EditText namaPenumpang3;
    private EditText namaPenumpang4;
    private TextInputLayout tilPenumpang1;
    private TextInputLayout tilPenumpang2;
    private TextInputLayout tilPenumpang3;
    private TextInputLayout tilPenumpang4;
    private Button btnSubmit;
    private CheckBox sameAsPemesan;
    private EditText emailPemesan;
    private EditText namaPemesan;
    private EditText noPemesan;
    private RelativeLayout rootView;
    private Toolbar toolbar;

    /**
     * The checkbox copies the stored user's full name into all four name fields, hidden ones
     * included, and clears all four when unchecked. user is read when the box is toggled, so it
     * must be loaded before the user can tap it.
     */
    private void setupSameAsBooker(){
        sameAsPemesan.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                namaPenumpang1.setText(user.fullname);
                namaPenumpang2.setText(user.fullname);
                namaPenumpang3.setText(user.fullname);
                namaPenumpang4.setText(user.fullname);
            } else {
                namaPenumpang1.setText("");
                namaPenumpang2.setText("");
                namaPenumpang3.setText("");
                namaPenumpang4.setText("");
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: empty email, then empty booker name, then
     * email format. Passenger names are checked only after the format passes.
     */
    private void validateAndSubmit(){
        clearErrors();
        if (emailPemesan.getText().toString().isEmpty()){
            UiUtils.showShortSnackbar(rootView, "Email pemesan tidak boleh kosong");
        } else if (namaPemesan.getText().toString().isEmpty()){
            UiUtils.showShortSnackbar(rootView, "Nama pemesan tidak boleh kosong");
        } else if (FormatUtils.isValidEmail(emailPemesan.getText().toString())){
            // Only the email comes from the form; the full name and phone are copied from the
            // stored user and the address is fixed to "-", so edits to the booker name or phone
            // field are not saved. The user is saved before passenger names are checked, so the
            // email persists even if that check fails.
            User updatedUser = new User();
            updatedUser.fullname = SharedPrefs.getUser().fullname;
            updatedUser.email = emailPemesan.getText().toString();
            updatedUser.phone = SharedPrefs.getUser().phone;
            updatedUser.address = "-";

            SharedPrefs.saveUser(updatedUser);
            boolean isValid = false;
            // Each case checks exactly the first jumlahPenumpang fields and marks every empty one
            // rather than stopping at the first. It then joins the names with commas: for example,
            // 2 passengers named Ana and Ben give "Ana,Ben". A count outside 1 to 4 matches no
            // case, so nothing opens.
            switch (jumlahPenumpang){
                case 1:
                    isValid = true;
                    if (namaPenumpang1.getText().toString().isEmpty()){
                        tilPenumpang1.setError(getString(R.string.error_passenger1));
                        isValid = false;
                    }
                    if (isValid){
                        openPayment(namaPenumpang1.getText().toString());
                    } else {
                        UiUtils.showShortSnackbar(rootView, getString(R.string.fill_all));
                    }
                    break;
                case 2:
                    isValid = true;
                    if (namaPenumpang1.getText().toString().isEmpty()){
                        tilPenumpang1.setError(getString(R.string.error_passenger1));
                        isValid = false;
                    }
                    if (namaPenumpang2.getText().toString().isEmpty()){
                        tilPenumpang2.setError(getString(R.string.error_passenger2));
                        isValid = false;
                    }
                    if (isValid){
                        openPayment(namaPenumpang1.getText().toString()+","+namaPenumpang2.getText().toString());
                    } else {
                        UiUtils.showShortSnackbar(rootView, getString(R.string.fill_all));
                    }
                    break;
                case 3:
                    isValid = true;
                    if (namaPenumpang1.getText().toString().isEmpty()){
                        tilPenumpang1.setError(getString(R.string.error_passenger1));
                        isValid = false;
                    }
                    if (namaPenumpang2.getText().toString().isEmpty()){
                        tilPenumpang2.setError(getString(R.string.error_passenger2));
                        isValid = false;
                    }
                    if (namaPenumpang3.getText().toString().isEmpty()){
                        tilPenumpang3.setError(getString(R.string.error_passenger3));
                        isValid = false;
                    }
                    if (isValid){
                        openPayment(namaPenumpang1.getText().toString()+","+namaPenumpang2.getText().toString()+","+namaPenumpang3.getText().toString());
                    } else {
                        UiUtils.showShortSnackbar(rootView, getString(R.string.fill_all));
                    }
                    break;
                case 4:
                    isValid = true;
                    if (namaPenumpang1.getText().toString().isEmpty()){
                        tilPenumpang1.setError(getString(R.string.error_passenger1));
                        isValid = false;
                    }
                    if (namaPenumpang2.getText().toString().isEmpty()){
                        tilPenumpang2.setError(getString(R.string.error_passenger2));
                        isValid = false;
                    }
                    if (namaPenumpang3.getText().toString().isEmpty()){
                        tilPenumpang3.setError(getString(R.string.error_passenger3));
                        isValid = false;
                    }
                    if (namaPenumpang4.getText().toString().isEmpty()){
                        tilPenumpang4.setError(getString(R.string.error_passenger4));
                        isValid = false;
                    }
                    if (isValid){
                        openPayment(namaPenumpang1.getText().toString()+","+namaPenumpang2.getText().toString()+","+namaPenumpang3.getText().toString()+","+namaPenumpang4.getText().toString());
                    } else {
                        UiUtils.showShortSnackbar(rootView, getString(R.string.fill_all));
                    }
                    break;
            }
        } else {
            UiUtils.showShortSnackbar(rootView, "format email salah");
        }
    }

    /**
     * setErrorEnabled(false) removes any error left from the previous submit so only current
     * failures show; a later setError displays the message again.
     */
    private void clearErrors(){
        tilPenumpang1.setErrorEnabled(false);
        tilPenumpang2.setErrorEnabled(false);
        tilPenumpang3.setErrorEnabled(false);
        tilPenumpang4.setErrorEnabled(false);
    }

    /**
     * If the intent has no extras, every trip field keeps its default (null or 0). That leaves
     * jumlahPenumpang at 0, which matches no case in showPassengerFields or validateAndSubmit.
     */
    private void readIntentExtras(){
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            cabang = extras.getParcelable("cabang");
            jurusan = extras.getParcelable("jurusan");
            jadwal = extras.getParcelable("jadwal");
            noKursi = extras.getString("no_kursi");
            harga = extras.getInt("harga");
            hargaNormal = extras.getInt("harga_normal");
            tglBerangkat = extras.getString("tgl_berangkat");
            jumlahPenumpang = extras.getInt("jumlah_penumpang");
            dataPengantaran = extras.getParcelable("data_pengantaran");
        }
    }

    /**
     * Forwards the same keys that readIntentExtras reads, under the same names, and adds
     * nama_penumpang (the comma-joined list) and email_pemesan as typed. This screen is not
     * finished, so it stays on the back stack.
     */
    private void openPayment(String namaPenumpang){
        Intent intent = new Intent(this, MetodePembayaranActivity.class);
        intent.putExtra("cabang", cabang);
        intent.putExtra("jurusan", jurusan);
        intent.putExtra("jadwal", jadwal);
        intent.putExtra("no_kursi", noKursi);
        intent.putExtra("harga", harga);
        intent.putExtra("harga_normal", hargaNormal);
        intent.putExtra("tgl_berangkat", tglBerangkat);
        intent.putExtra("jumlah_penumpang", jumlahPenumpang);
        intent.putExtra("nama_penumpang", namaPenumpang);
        intent.putExtra("data_pengantaran", dataPengantaran);
        intent.putExtra("email_pemesan", emailPemesan.getText().toString());
        startActivity(intent);
    }

    /**
     * Requires user to be loaded first; onCreate calls this after SharedPrefs.getUser().
     */
    private void fillBookerData(){
        namaPemesan.setText(user.fullname);
        emailPemesan.setText(user.email);
        noPemesan.setText(user.phone);
    }

    /**
     * Shows the first jumlahPenumpang name layouts and hides the rest with GONE so they take no
     * space; for any other count the layout's own visibility stays.
     */
    private void showPassengerFields(){
        switch (jumlahPenumpang) {
            case 1:
                tilPenumpang1.setVisibility(View.VISIBLE);
                tilPenumpang2.setVisibility(View.GONE);
                tilPenumpang3.setVisibility(View.GONE);
                tilPenumpang4.setVisibility(View.GONE);
                break;
            case 2:
                tilPenumpang1.setVisibility(View.VISIBLE);
                tilPenumpang2.setVisibility(View.VISIBLE);
                tilPenumpang3.setVisibility(View.GONE);
                tilPenumpang4.setVisibility(View.GONE);
                break;
            case 3:
                tilPenumpang1.setVisibility(View.VISIBLE);
                tilPenumpang2.setVisibility(View.VISIBLE);
                tilPenumpang3.setVisibility(View.VISIBLE);
                tilPenumpang4.setVisibility(View.GONE);
                break;
            case 4:
                tilPenumpang1.setVisibility(View.VISIBLE);
                tilPenumpang2.setVisibility(View.VISIBLE);
                tilPenumpang3.setVisibility(View.VISIBLE);
                tilPenumpang4.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penumpang);
        
        toolbar = findViewById(R.id.toolbar);
        namaPemesan = findViewById(R.id.et_nama_pemesan);
        emailPemesan = findViewById(R.id.et_email_pemesan);
        noPemesan = findViewById(R.id.et_no_pemesan);
        sameAsPemesan = findViewById(R.id.cbPenumpang);
        namaPenumpang1 = findViewById(R.id.penumpang1);
        namaPenumpang2 = findViewById(R.id.penumpang2);
        namaPenumpang3 = findViewById(R.id.penumpang3);
        namaPenumpang4 = findViewById(R.id.penumpang4);
        tilPenumpang1 = findViewById(R.id.ti_penumpang1);
        tilPenumpang2 = findViewById(R.id.ti_penumpang2);
        tilPenumpang3 = findViewById(R.id.ti_penumpang3);
        tilPenumpang4 = findViewById(R.id.ti_penumpang4);
        rootView = findViewById(R.id.root_view);
        btnSubmit = findViewById(R.id.btn_submit);

        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_passenger), this);
        // Order matters here. readIntentExtras must run before showPassengerFields because both
        // that method and the submit check depend on jumlahPenumpang, and user must be set before
        // fillBookerData reads it.
        readIntentExtras();
        user = SharedPrefs.getUser();
        setupSameAsBooker();
        fillBookerData();
        showPassengerFields();

        btnSubmit.setOnClickListener(view -> validateAndSubmit());
    }

}
