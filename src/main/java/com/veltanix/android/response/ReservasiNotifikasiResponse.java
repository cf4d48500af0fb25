/*
 * Wraps one ReservasiNotifikasi under tiketux; with no setter, only reflective parsing fills it.
 */
package com.veltanix.android.response;

import com.veltanix.android.model.ReservasiNotifikasi;

public class ReservasiNotifikasiResponse {


    private ReservasiNotifikasi tiketux;

    public ReservasiNotifikasi getTiketux() {
        return tiketux;
    }

}
