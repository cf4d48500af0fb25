/*
 * Hosts the payment step of a parcel order. It reads the DataAddPaket passed under "dataIntent"
 * and places a PaymentInfoFragment built from it into R.id.content. On a fresh start the fragment
 * is created and committed; after recreation it is looked up from the saved state under
 * "infoPesanFragment".
 */
package com.veltanix.android.activity.paket;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.DataAddPaket;

public class ReservasiPaketActivity extends BaseActivity {

    private PaymentInfoFragment pesanFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reservasi_paket);
        initToolbar();

        getSupportActionBar().setTitle("Pembayaran Paket");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DataAddPaket dataAddPaket = getIntent().getExtras().getParcelable("dataIntent");

        // Skipping the transaction on recreation keeps a second fragment from being stacked over
        // the one the fragment manager restores.
        if (savedInstanceState == null){
            pesanFragment = PaymentInfoFragment.newInstance(dataAddPaket);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content, pesanFragment);
            fragmentTransaction.commit();
        } else {
            pesanFragment = (PaymentInfoFragment) getSupportFragmentManager().getFragment(savedInstanceState,
                    "infoPesanFragment");
        }

    }
}
