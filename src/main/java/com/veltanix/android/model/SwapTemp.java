/*
 * Parcelable holder for ten String values (id, kode, nama, telpon, latitude, longitude, kota,
 * flag_agen, flag_aktif and alamat), so one record can be handed between Android components. It
 * can be built empty and filled with setters. It can also be rebuilt by CREATOR from a Parcel that
 * writeToParcel produced, with both sides using one fixed field order.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SwapTemp implements Parcelable {
    private String id;
    private String kode;
    private String nama;
    private String telpon;
    /**
     * latitude and longitude are kept as Strings, so any numeric use needs parsing by the reader,
     * which throws on null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String kota;
    /**
     * flag_agen and flag_aktif are Strings, not booleans, so readers compare them as text.
     */
    private String flag_agen;
    private String flag_aktif;
    private String alamat;

    /**
     * Leaves all ten fields null until setters run; writeToParcel still writes those nulls, and
     * the Parcel constructor reads them back as null.
     */
    public SwapTemp() {
    }

    public String getAlamat() {
        return alamat;
    }

    public String getFlag_agen() {
        return flag_agen;
    }

    public String getFlag_aktif() {
        return flag_aktif;
    }

    public String getId() {
        return id;
    }

    public String getKode() {
        return kode;
    }

    public String getKota() {
        return kota;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNama() {
        return nama;
    }

    public String getTelpon() {
        return telpon;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public void setFlag_agen(String flag_agen) {
        this.flag_agen = flag_agen;
    }

    public void setFlag_aktif(String flag_aktif) {
        this.flag_aktif = flag_aktif;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public void setKota(String kota) {
        this.kota = kota;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setTelpon(String telpon) {
        this.telpon = telpon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten fields in declaration order, and the Parcel constructor reads them in that
     * same order. A field added or moved here must be added or moved there at the same position,
     * or later values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.kode);
        dest.writeString(this.nama);
        dest.writeString(this.telpon);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.kota);
        dest.writeString(this.flag_agen);
        dest.writeString(this.flag_aktif);
        dest.writeString(this.alamat);
    }

    protected SwapTemp(Parcel in) {
        this.id = in.readString();
        this.kode = in.readString();
        this.nama = in.readString();
        this.telpon = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.kota = in.readString();
        this.flag_agen = in.readString();
        this.flag_aktif = in.readString();
        this.alamat = in.readString();
    }

    /**
     * Android looks up this public static final CREATOR by name to rebuild SwapTemp objects from a
     * Parcel and to allocate SwapTemp arrays.
     */
    public static final Parcelable.Creator<SwapTemp> CREATOR = new Parcelable.Creator<SwapTemp>() {
        @Override
        public SwapTemp createFromParcel(Parcel source) {
            return new SwapTemp(source);
        }

        @Override
        public SwapTemp[] newArray(int size) {
            return new SwapTemp[size];
        }
    };
}
