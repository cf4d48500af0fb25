/*
 * Lists the app's release notes in a RecyclerView, built from a fixed list in the code. buildItems
 * returns one untyped list that mixes header items and entry items, with the newest release first
 * and each header followed by its single entry. onCreate sets up the toolbar and a linear layout
 * manager, then hands the whole list to ChangelogAdapter in one step. No network or stored data is
 * involved, so the screen shows the same content every time it opens.
 */
package com.veltanix.android.activity.setting;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.ChangelogAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.widget.ChangelogHeaderItem;
import com.veltanix.android.widget.ChangelogItem;

import java.util.ArrayList;
import java.util.List;

public class ChangelogActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ChangelogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changelog);

        // toolbar is not declared in this class, so this assignment sets an inherited field.
        toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        setupToolbarResTitle(R.string.setting_changelog);
        // A fixed size fits here because the list is built once and never changed afterwards.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangelogAdapter(this, buildItems());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Items appear in list order, so a new release goes at the start, as a header followed by its
     * entries. The list currently holds 21 headers and 21 entries, which makes 42 items. Because
     * the element type is Object, anything other than the two item classes still compiles, so the
     * adapter receives whatever this method adds.
     */
    private List<Object> buildItems() {
        List<Object> items = new ArrayList<>();
        items.add(new ChangelogHeaderItem("Versi 1.2.10 April 25, 2022"));
        items.add(new ChangelogItem("Update: Optimalisasi Apps"));
        items.add(new ChangelogHeaderItem("Versi 1.2.6 Januari 08, 2022"));
        items.add(new ChangelogItem("Update: Login via Whatsapp"));
        items.add(new ChangelogHeaderItem("Versi 1.2.5 Desember 28, 2021"));
        items.add(new ChangelogItem("Update: Login via Whatsapp"));
        items.add(new ChangelogHeaderItem("Versi 1.2.0 November 17, 2020"));
        items.add(new ChangelogItem("Update: Optimize App"));
        items.add(new ChangelogHeaderItem("Versi 1.1.9 Agustus 26, 2020"));
        items.add(new ChangelogItem("Update: Qr Tiket boarding"));
        items.add(new ChangelogHeaderItem("Versi 1.1.8 Agustus 20, 2020"));
        items.add(new ChangelogItem("Update: Syarat & ketentuan"));
        items.add(new ChangelogHeaderItem("Versi 1.1.7 Juli 20, 2020"));
        items.add(new ChangelogItem("New: Pembayaran melalui Shopeepay"));
        items.add(new ChangelogHeaderItem("Versi 1.1.6 Juni 18, 2020"));
        items.add(new ChangelogItem("Fix: Bug menu"));
        items.add(new ChangelogHeaderItem("Versi 1.1.5 Juni 16, 2020"));
        items.add(new ChangelogItem("Update: Inbox"));
        items.add(new ChangelogHeaderItem("Versi 1.1.4 Juni 02, 2020"));
        items.add(new ChangelogItem("Update: Optimize App"));
        items.add(new ChangelogHeaderItem("Versi 1.1.1 Februari 24, 2020"));
        items.add(new ChangelogItem("Update: Fix detail booking"));
        items.add(new ChangelogHeaderItem("Versi 1.1.0 Januari 24, 2020"));
        items.add(new ChangelogItem("Update: Optimalisasi App"));
        items.add(new ChangelogHeaderItem("Versi 1.0.9 Desember 04, 2019"));
        items.add(new ChangelogItem("New: Voucher Bundling"));
        items.add(new ChangelogHeaderItem("Versi 1.0.8 November 28, 2019"));
        items.add(new ChangelogItem("New: Voucher Bundling"));
        items.add(new ChangelogHeaderItem("Versi 1.0.7 November 01, 2019"));
        items.add(new ChangelogItem("New: Push Notification"));
        items.add(new ChangelogHeaderItem("Versi 1.0.6 Sept 19, 2019"));
        items.add(new ChangelogItem("New: Voucher"));
        items.add(new ChangelogHeaderItem("Versi 1.0.5 Sept 17, 2019"));
        items.add(new ChangelogItem("Fix: Some bugs"));
        items.add(new ChangelogHeaderItem("Versi 1.0.3 Juli 24, 2019"));
        items.add(new ChangelogItem("Fix: Force close on some device"));
        items.add(new ChangelogHeaderItem("Versi 1.0.2 Juni 20, 2019"));
        items.add(new ChangelogItem("Fix: Fix wrong data"));
        items.add(new ChangelogHeaderItem("Versi 1.0.1 Juni 19, 2019"));
        items.add(new ChangelogItem("New: Some Updates"));
        items.add(new ChangelogHeaderItem("Versi 1.0 Juni 14, 2019"));
        items.add(new ChangelogItem("New: Release Apps"));

        return items;
    }
}
