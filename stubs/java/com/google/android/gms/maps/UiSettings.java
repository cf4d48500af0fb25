/*
 * Stand-in for com.google.android.gms.maps.UiSettings (Google Play services maps), which is not
 * served here and whose map needs Google Play services and a renderer. Only what the app uses.
 */
package com.google.android.gms.maps;

/**
 * The map's gesture switches, got from GoogleMap.getUiSettings. The stand-in map knows one
 * gesture, dragging to pan; it is on by default, as in the library.
 */
public final class UiSettings {

    boolean gesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }
}
