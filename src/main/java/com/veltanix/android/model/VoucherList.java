/*
 * Carries ten voucher fields and lets Android pass them between components as a Parcelable. Eight
 * are strings, from kode_potongan through expired plus detail, and two are the ints
 * minimum_transaksi and maksimal_diskon. The public empty constructor and setters build instances
 * directly. writeToParcel flattens the fields in a fixed order. The protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two methods together form
 * one format.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoucherList implements Parcelable{

    /**
     * nilai_potongan and expired are kept as raw strings, so callers must do any arithmetic or
     * date handling themselves.
     */
    private String kode_potongan, jenis_potongan, nama_potongan, nilai_potongan, tipe_potongan, deskripsi_potongan, expired, detail;
    /**
     * Both ints stay 0 until set, and that 0 is parcelled like any other value.
     */
    private int minimum_transaksi, maksimal_diskon;

    public VoucherList() {
    }

    public String getDeskripsi_potongan() {
        return deskripsi_potongan;
    }

    public String getDetail() {
        return detail;
    }

    public String getExpired() {
        return expired;
    }

    public String getJenis_potongan() {
        return jenis_potongan;
    }

    public String getKode_potongan() {
        return kode_potongan;
    }

    public int getMaksimal_diskon() {
        return maksimal_diskon;
    }

    public int getMinimum_transaksi() {
        return minimum_transaksi;
    }

    public String getNama_potongan() {
        return nama_potongan;
    }

    public String getNilai_potongan() {
        return nilai_potongan;
    }

    public String getTipe_potongan() {
        return tipe_potongan;
    }

    public void setDeskripsi_potongan(String deskripsi_potongan) {
        this.deskripsi_potongan = deskripsi_potongan;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setJenis_potongan(String jenis_potongan) {
        this.jenis_potongan = jenis_potongan;
    }

    public void setKode_potongan(String kode_potongan) {
        this.kode_potongan = kode_potongan;
    }

    public void setMaksimal_diskon(int maksimal_diskon) {
        this.maksimal_diskon = maksimal_diskon;
    }

    public void setMinimum_transaksi(int minimum_transaksi) {
        this.minimum_transaksi = minimum_transaksi;
    }

    public void setNama_potongan(String nama_potongan) {
        this.nama_potongan = nama_potongan;
    }

    public void setNilai_potongan(String nilai_potongan) {
        this.nilai_potongan = nilai_potongan;
    }

    public void setTipe_potongan(String tipe_potongan) {
        this.tipe_potongan = tipe_potongan;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format: seven strings up to expired, then the two ints,
     * then detail last. A Parcel carries no field names, so the constructor below must read in
     * exactly this sequence. Swapping two writes, or two reads, would silently move values into
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.kode_potongan);
        parcel.writeString(this.jenis_potongan);
        parcel.writeString(this.nama_potongan);
        parcel.writeString(this.nilai_potongan);
        parcel.writeString(this.tipe_potongan);
        parcel.writeString(this.deskripsi_potongan);
        parcel.writeString(this.expired);
        parcel.writeInt(this.minimum_transaksi);
        parcel.writeInt(this.maksimal_diskon);
        parcel.writeString(this.detail);
    }

    /**
     * Mirrors writeToParcel step by step. For example, the eighth read is readInt into
     * minimum_transaksi because the eighth write was writeInt of that field.
     */
    protected VoucherList(Parcel in) {
        this.kode_potongan = in.readString();
        this.jenis_potongan = in.readString();
        this.nama_potongan = in.readString();
        this.nilai_potongan = in.readString();
        this.tipe_potongan = in.readString();
        this.deskripsi_potongan = in.readString();
        this.expired = in.readString();
        this.minimum_transaksi = in.readInt();
        this.maksimal_diskon = in.readInt();
        this.detail = in.readString();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild instances.
     * newArray only allocates an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<VoucherList> CREATOR = new Parcelable.Creator<VoucherList>() {
        @Override
        public VoucherList createFromParcel(Parcel source) {
            return new VoucherList(source);
        }

        @Override
        public VoucherList[] newArray(int size) {
            return new VoucherList[size];
        }
    };
}
