/*
 * Parcelable holder for five strings, kode, nama, images, terms and biayaAdmin, so an instance can
 * be passed between Android components through a Parcel. It is filled by one of two constructors
 * and read back through getters.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Pembayaran implements Parcelable {
    private String kode;

    /**
     * The biayaAdmin accessors come before the field's declaration below, which Java allows for
     * fields; the value is null when the four-argument constructor was used.
     */
    public String getBiayaAdmin() {
        return biayaAdmin;
    }

    private String nama;
    private String images;
    private String terms;

    public void setBiayaAdmin(String biayaAdmin) {
        this.biayaAdmin = biayaAdmin;
    }

    private String biayaAdmin;

    public String getImages() {
        return images;
    }

    public String getKode() {
        return kode;
    }

    public String getNama() {
        return nama;
    }

    public String getTerms() {
        return terms;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public Pembayaran(String kode, String nama, String images, String terms, String biayaAdmin) {
        this.kode = kode;
        this.nama = nama;
        this.images = images;
        this.terms = terms;
        this.biayaAdmin = biayaAdmin;

    }
    /**
     * Leaves biayaAdmin null; writeToParcel still writes that null and the Parcel constructor
     * reads it back as null, so the five-slot layout is kept.
     */
    public Pembayaran(String kode, String nama, String images, String terms) {
        this.kode = kode;
        this.nama = nama;
        this.images = images;
        this.terms = terms;

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in a fixed order that the Parcel constructor below reads back in the
     * same order. Adding, removing or reordering a field here without the same change there shifts
     * every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kode);
        dest.writeString(this.nama);
        dest.writeString(this.images);
        dest.writeString(this.terms);
        dest.writeString(this.biayaAdmin);

    }

    protected Pembayaran(Parcel in) {
        this.kode = in.readString();
        this.nama = in.readString();
        this.images = in.readString();
        this.terms = in.readString();
        this.biayaAdmin = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to size typed
     * arrays; it must stay public static final and keep the name CREATOR.
     */
    public static final Parcelable.Creator<Pembayaran> CREATOR = new Parcelable.Creator<Pembayaran>() {
        @Override
        public Pembayaran createFromParcel(Parcel source) {
            return new Pembayaran(source);
        }

        @Override
        public Pembayaran[] newArray(int size) {
            return new Pembayaran[size];
        }
    };
}
