package com.veltanix.android.response;

import com.veltanix.android.model.DetailPaket;

import java.util.List;

/**
 * Parcel detail under "tiketux"; result holds the parcel asked for, or is empty when there is none.
 */
public class DetailPaketResponse {

    private TiketuxBean tiketux;

    public TiketuxBean getTiketux() {
        return tiketux;
    }

    public static class TiketuxBean {

        private List<DetailPaket> result;

        /**
         * An empty list means there is no parcel, so check the size before reading the first
         * entry.
         */
        public List<DetailPaket> getResult() {
            return result;
        }
    }
}
