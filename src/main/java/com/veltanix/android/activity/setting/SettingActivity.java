/*
 * Shows the settings screen from its layout, with a toolbar titled "Setting". The toolbar field is
 * assigned inline, inside the setupToolbar call.
 */
package com.veltanix.android.activity.setting;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.UiUtils;

public class SettingActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        UiUtils.setupToolbar(toolbar = (Toolbar) findViewById(R.id.toolbar), "Setting", this);
    }

}
