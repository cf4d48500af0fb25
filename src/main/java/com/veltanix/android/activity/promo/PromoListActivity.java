/*
 * Hosts the promo list layout under a toolbar titled with toolbar_all_promo. It adds no behaviour
 * beyond that toolbar setup, so what appears comes from what the layout declares.
 */
package com.veltanix.android.activity.promo;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.UiUtils;

public class PromoListActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_all_promo), this);
    }
}
