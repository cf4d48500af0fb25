/*
 * Shows the drop-off and pick-up details of one delivery record passed in through the launching
 * intent. onCreate binds the views and the toolbar, then calls readExtras to pull the parcelable
 * stored under "data_pengantaran". It then hides each section whose data is absent and fills every
 * text field from that record. readExtras has to run before any getter on delivery, because the
 * field stays null until it is assigned there.
 */
package com.veltanix.android.activity.riwayat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.DataPengantaran;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.util.UiUtils;

public class AntarJemputActivity extends BaseActivity {

    private Toolbar toolbar;
    // data
    private DataPengantaran delivery;
    /**
     * Each container is switched between VISIBLE and GONE as a whole, so a section is shown or
     * hidden in one step.
     */
    private LinearLayout jemputContainer, antarContainer, maskapaiContainer;
    private TextView jemputAreaText, jemputAddressText, jemputFeeText, airlineText, terminalText, landingTimeText;
    private TextView antarAreaText, antarAddressText, antarFeeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antar_jemput);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        jemputAreaText = (TextView) findViewById(R.id.nama_area_jemput);
        jemputAddressText = (TextView) findViewById(R.id.alamat_jemput);
        jemputFeeText = (TextView) findViewById(R.id.biaya_jemput);
        airlineText = (TextView) findViewById(R.id.nama_maskapai);
        terminalText = (TextView) findViewById(R.id.terminal);
        landingTimeText = (TextView) findViewById(R.id.jam_landing);

        antarAreaText = (TextView) findViewById(R.id.nama_area_antar);
        antarAddressText = (TextView) findViewById(R.id.alamat_antar);
        antarFeeText = (TextView) findViewById(R.id.biaya_antar);

        jemputContainer = (LinearLayout) findViewById(R.id.parent_jemput);
        maskapaiContainer = (LinearLayout) findViewById(R.id.parent_maskapai);
        antarContainer = (LinearLayout) findViewById(R.id.parent_antar);
        UiUtils.setupToolbar(toolbar, "Data Antar & Jemput", this);

        // ambil data dari extra yang dikirim
        readExtras();

        // setup data dari local variable
        if (delivery.getBiayaAntar() > 0) {
            // Reached only for a positive drop-off fee. A fee of 0 or a negative fee takes the
            // GONE branch.
            antarContainer.setVisibility(View.VISIBLE);
        } else {
            antarContainer.setVisibility(View.GONE);
        }

        // The pick-up section follows the same rule, using its own fee. For example, a fee of 0
        // hides the section and 15000 shows it.
        if (delivery.getBiayaJemput() > 0) {
            jemputContainer.setVisibility(View.VISIBLE);
        } else {
            jemputContainer.setVisibility(View.GONE);
        }

        // An empty airline string hides the airline container, while any non-empty value shows it.
        if (!delivery.getMaskapai().isEmpty()) {
            maskapaiContainer.setVisibility(View.VISIBLE);
        } else {
            maskapaiContainer.setVisibility(View.GONE);
        }

        // Text is filled even for hidden sections, so their views hold the data but it is not
        // displayed.
        antarAreaText.setText(delivery.getArea_antar());
        antarAddressText.setText(delivery.getAlamat_antar());
        // Fees are shown through FormatUtils.formatRupiah rather than as raw numbers.
        antarFeeText.setText(FormatUtils.formatRupiah(delivery.getBiayaAntar()));
        jemputAreaText.setText(delivery.getArea_jemput());
        jemputAddressText.setText(delivery.getAlamat_jemput());
        jemputFeeText.setText(FormatUtils.formatRupiah(delivery.getBiayaJemput()));

        airlineText.setText(delivery.getMaskapai());
        terminalText.setText(delivery.getTerminal());
        landingTimeText.setText(delivery.getJam_landing());
    }

    /**
     * If the intent has no extras bundle, delivery keeps its previous value instead of being read
     * from the bundle.
     */
    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            delivery = bundle.getParcelable("data_pengantaran");
        }
    }

}
