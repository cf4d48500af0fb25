/*
 * Holds three voucher strings and an int total_bayar, and passes them through a Parcel. They are
 * written in the order kode_potongan, jenis_potongan, nilai_potongan, total_bayar. The protected
 * constructor, reached via CREATOR, reads them in that same order.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoucherPotongan implements Parcelable{

    private String kode_potongan, jenis_potongan, nilai_potongan;
    /**
     * Stays 0 until setTotal_bayar runs, and it is parcelled as a plain int.
     */
    private int total_bayar;

    public VoucherPotongan() {
    }

    public String getJenis_potongan() {
        return jenis_potongan;
    }

    public String getKode_potongan() {
        return kode_potongan;
    }

    public String getNilai_potongan() {
        return nilai_potongan;
    }

    public int getTotal_bayar() {
        return total_bayar;
    }

    public void setJenis_potongan(String jenis_potongan) {
        this.jenis_potongan = jenis_potongan;
    }

    public void setKode_potongan(String kode_potongan) {
        this.kode_potongan = kode_potongan;
    }

    public void setNilai_potongan(String nilai_potongan) {
        this.nilai_potongan = nilai_potongan;
    }

    public void setTotal_bayar(int total_bayar) {
        this.total_bayar = total_bayar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three strings and then one int. Any added field needs a matching read at the same
     * position in the Parcel constructor, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.kode_potongan);
        parcel.writeString(this.jenis_potongan);
        parcel.writeString(this.nilai_potongan);
        parcel.writeInt(this.total_bayar);
    }

    protected VoucherPotongan(Parcel in) {
        this.kode_potongan = in.readString();
        this.jenis_potongan = in.readString();
        this.nilai_potongan = in.readString();
        this.total_bayar = in.readInt();
    }

    /**
     * Android requires this field under this exact name. createFromParcel simply delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<VoucherPotongan> CREATOR = new Parcelable.Creator<VoucherPotongan>() {
        @Override
        public VoucherPotongan createFromParcel(Parcel source) {
            return new VoucherPotongan(source);
        }

        @Override
        public VoucherPotongan[] newArray(int size) {
            return new VoucherPotongan[size];
        }
    };
}
