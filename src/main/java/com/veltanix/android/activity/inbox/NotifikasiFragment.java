/*
 * Tab page that only inflates its layout. The view is not attached to the container, since the
 * fragment machinery adds it itself.
 */
package com.veltanix.android.activity.inbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veltanix.android.aotrans.R;

public class NotifikasiFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifikasi, container, false);
    }
}
