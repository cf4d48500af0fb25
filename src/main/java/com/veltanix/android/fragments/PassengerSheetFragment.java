/*
 * Shows a bottom sheet that lists passenger counts from one to four and reports the picked count
 * to the hosting ReservasiActivity. onCreateView sets up the list, builds the adapter with this
 * fragment as its callback target, then fills the rows. The adapter calls onPassengerSelected,
 * which forwards the count to the activity, and the activity later closes the sheet through
 * closeSheet.
 */
package com.veltanix.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.veltanix.android.activity.reservasi.ReservasiActivity;
import com.veltanix.android.adapter.PassengerCountAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.JmlPenumpang;

import java.util.ArrayList;

public class PassengerSheetFragment extends BottomSheetDialogFragment {

    private RecyclerView recyclerView;
    private PassengerCountAdapter adapter;
    /**
     * Rows handed to the adapter; the constructor creates the list empty and populatePassengers
     * fills it.
     */
    private ArrayList<JmlPenumpang> passengers;

    public PassengerSheetFragment() {
        passengers = new ArrayList<>();
    }

    /**
     * Needs adapter and recyclerView already assigned, so it must run after onCreateView has set
     * both. counts and names are parallel arrays kept in step by idx, so count 3 gets the label at
     * index 2.
     */
    private void populatePassengers() {
        int[] counts = { 1, 2, 3, 4 };
        String[] names = {"1 Orang", "2 Orang", "3 Orang", "4 Orang"};
        int idx = 0;
        for (int c : counts) {
            JmlPenumpang penumpang = new JmlPenumpang();
            penumpang.jmlPenumpang = c;
            penumpang.penumpang = names[idx];
            passengers.add(penumpang);
            idx++;
        }
        adapter.setPassengers(passengers);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Casts the host to ReservasiActivity, so the sheet must be shown from that activity.
     */
    public void onPassengerSelected(int count) {
        ((ReservasiActivity) getActivity()).setPassengerCount(count);
    }

    /**
     * Tag under which ReservasiActivity adds the sheet to its fragment manager.
     */
    public String getPassengerTag() {
        return "PassengerSheetFragment";
    }

    /**
     * Called by ReservasiActivity once it has taken the picked count; the choice is made, so the
     * sheet closes.
     */
    public void closeSheet() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_passenger, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_penumpang);
        // use a linear layout manager
        LinearLayoutManager llm = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);

        adapter = new PassengerCountAdapter(requireContext(), this);

        populatePassengers();

        return view;
    }
}
