package com.veltanix.android.response;

import com.veltanix.android.model.TrackingList;

import java.util.List;

/**
 * Parcels of a user under "tiketux"; result is empty, not null, when there are none.
 */
public class ListPaketResponse {

    /**
     * tiketux is still null when the reply lacks that key; check it before reading result.
     */
    private TiketuxBean tiketux;

    public TiketuxBean getTiketux() {
        return tiketux;
    }

    public static class TiketuxBean {

        private List<TrackingList> result;

        public List<TrackingList> getResult() {
            return result;
        }
    }
}
