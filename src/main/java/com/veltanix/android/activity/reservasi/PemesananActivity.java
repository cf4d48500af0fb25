/*
 * Hosts the payment step as a single-fragment screen: onCreate puts a PaymentFragment into the
 * content container, and both the system back key and the toolbar home arrow lead back to
 * ReservasiActivity.
 */
package com.veltanix.android.activity.reservasi;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.fragments.PaymentFragment;

public class PemesananActivity extends BaseActivity {

    private Toolbar toolbar;
    private PaymentFragment bookingFragment;

    @Override
    public void onBackPressed() {
        // super finishes this screen first. Starting ReservasiActivity with
        // FLAG_ACTIVITY_CLEAR_TOP then brings an existing instance in the task forward and closes
        // anything stacked above it, instead of adding a second copy.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), ReservasiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pemesanan);

        toolbar = findViewById(R.id.toolbar);
        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_success), this);

        // On recreation the fragment manager restores the fragment itself, so the transaction runs
        // only on a fresh start; bookingFragment is assigned only on that path.
        if (savedInstanceState == null) {
            bookingFragment = PaymentFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, bookingFragment);
            transaction.commit();
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow takes the same route as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
