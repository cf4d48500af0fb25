/*
 * Holds one record's values in public String fields and has no methods, so callers read and assign
 * each field directly. Every field, including the price and date values, is text and starts null
 * until assigned.
 */
package com.veltanix.android.model;

public class History {

    public String tanggalBerangkat;
    public String waktuPesan;
    public String jamBerangkat;
    public String kodeBooking;
    public String status;
    public String paymentUrl;
    public String paymentChannel;
    public String biayaAdmin;
    public String diskon;
    public String kodePembayaran;
    public String waktuBayar;
    public String jenisPembayaran;
    public String harga;
    public String hargaTotal;
    public String cabangAsal;
    public String cabangTujuan;
    public String batasPembayaran;
    public String kotaAsal;
    public String kotaTujuan;
}
