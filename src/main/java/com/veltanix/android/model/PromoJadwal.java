/*
 * Parcelable holder for two promo strings, an int nominal and a kursi string. These are passed
 * between Android components by writing them to a Parcel and reading them back in the same order.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PromoJadwal implements Parcelable {
    private String kode_promo;
    private String nama_promo;
    private int nominal;

    /**
     * The kursi accessors sit above the field's declaration below; the field is still carried in
     * the Parcel as the fourth value.
     */
    public String getKursi() {
        return kursi;
    }

    public void setKursi(String kursi) {
        this.kursi = kursi;
    }

    private String kursi;

    public PromoJadwal() {
    }

    public String getKode_promo() {
        return kode_promo;
    }

    public String getNama_promo() {
        return nama_promo;
    }

    public int getNominal() {
        return nominal;
    }

    public void setKode_promo(String kode_promo) {
        this.kode_promo = kode_promo;
    }

    public void setNama_promo(String nama_promo) {
        this.nama_promo = nama_promo;
    }

    public void setNominal(int nominal) {
        this.nominal = nominal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes String, String, int, String. The Parcel constructor must read with readString,
     * readString, readInt, readString in that order, because a Parcel holds no field names and a
     * mismatched read yields wrong data for every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kode_promo);
        dest.writeString(this.nama_promo);
        dest.writeInt(this.nominal);
        dest.writeString(this.kursi);
    }

    protected PromoJadwal(Parcel in) {
        this.kode_promo = in.readString();
        this.nama_promo = in.readString();
        this.nominal = in.readInt();
        this.kursi = in.readString();
    }

    public static final Parcelable.Creator<PromoJadwal> CREATOR = new Parcelable.Creator<PromoJadwal>() {
        @Override
        public PromoJadwal createFromParcel(Parcel source) {
            return new PromoJadwal(source);
        }

        @Override
        public PromoJadwal[] newArray(int size) {
            return new PromoJadwal[size];
        }
    };
}
