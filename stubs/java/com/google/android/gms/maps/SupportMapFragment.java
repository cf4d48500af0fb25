/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Play services maps): the
 * real one needs Google Play services and a renderer. This is an androidx Fragment that can sit in
 * a layout's <fragment android:name="com.google.android.gms.maps.SupportMapFragment"> and hands
 * out the stand-in GoogleMap. Only what the app uses.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing one map. The map is made with the fragment's view; callbacks asked for
 * before that wait for it, and every callback runs from the main looper.
 */
public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waitingCallbacks = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        for (OnMapReadyCallback callback : waitingCallbacks) {
            deliver(callback);
        }
        waitingCallbacks.clear();
        return map.getView();
    }

    /**
     * Calls back onMapReady on the main thread once the map can be used.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // There is no main-thread check here. The library throws IllegalStateException when
        // getMapAsync is called from another thread.
        if (map == null) {
            waitingCallbacks.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        GoogleMap readyMap = map;
        mainHandler.post(() -> callback.onMapReady(readyMap));
    }
}
