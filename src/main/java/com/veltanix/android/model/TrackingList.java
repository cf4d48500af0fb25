/*
 * Holds one tracking record as six strings: nama_pengirim, nama_penerima, kota_pengirim,
 * kota_penerima, no_tiket and status. They are set and read through plain accessors. Nothing is
 * checked or given a default, so each getter returns null until its setter has run.
 */
package com.veltanix.android.model;

public class TrackingList {

    /**
     * Getters and setters use camelCase names, but the fields use underscores. A mapper that binds
     * by field name reads keys such as nama_pengirim, not namaPengirim.
     */
    private String nama_pengirim;
    private String nama_penerima;
    private String kota_pengirim;
    private String kota_penerima;
    private String no_tiket;
    private String status;

    public String getKotaPenerima() {
        return kota_penerima;
    }

    public String getKotaPengirim() {
        return kota_pengirim;
    }

    public String getNamaPenerima() {
        return nama_penerima;
    }

    public String getNamaPengirim() {
        return nama_pengirim;
    }

    public String getNoTiket() {
        return no_tiket;
    }

    public String getStatus() {
        return status;
    }

    public void setKotaPenerima(String kota_penerima) {
        this.kota_penerima = kota_penerima;
    }

    public void setKotaPengirim(String kota_pengirim) {
        this.kota_pengirim = kota_pengirim;
    }

    public void setNamaPenerima(String nama_penerima) {
        this.nama_penerima = nama_penerima;
    }

    public void setNamaPengirim(String nama_pengirim) {
        this.nama_pengirim = nama_pengirim;
    }

    public void setNoTiket(String no_tiket) {
        this.no_tiket = no_tiket;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
