/*
 * Watches MapPaketActivity's weight field and reads and writes that activity's fields directly.
 * Text other than "0" or empty, with a selected service, calls refreshSelectedService.
 */
package com.veltanix.android.activity.paket;

import android.text.Editable;
import android.text.TextWatcher;

class WeightTextWatcher implements TextWatcher {
    final MapPaketActivity activity;

    WeightTextWatcher(MapPaketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!activity.weightEdit.getText().toString().equals("0") && !activity.weightEdit.getText().toString().equals("")) {
            activity.selectedService = activity.serviceAdapter.getSelectedBoxType();

            if (activity.selectedService != null) {
                activity.refreshSelectedService();
            }
        }else {
            // Empty or "0" weight clears the price to "Rp. -".
            activity.priceText.setText("Rp. -");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
