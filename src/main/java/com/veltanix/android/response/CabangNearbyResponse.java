package com.veltanix.android.response;

import com.veltanix.android.model.CabangNearby;

import java.util.List;

/**
 * Parcel outlets under "tiketux"; result is null when the key is absent.
 */
public class CabangNearbyResponse {

    /**
     * tiketux itself is null when the reply lacks that key; check it before calling getResult.
     */
    private TiketuxBean tiketux;

    public TiketuxBean getTiketux() {
        return tiketux;
    }

    public static class TiketuxBean {

        private List<CabangNearby> result;

        public List<CabangNearby> getResult() {
            return result;
        }
    }
}
