/*
 * Holds ten String values with getters and setters and implements Parcelable, so an instance can
 * travel through an Android Parcel and be rebuilt via CREATOR. writeToParcel and the Parcel
 * constructor must list the fields in the same order, since the Parcel keeps no names. latitude
 * and longitude are kept as text, so any code needing numbers must parse them itself.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Jurusan implements Parcelable {

    private String id, kode, nama, telpon, latitude, longitude, kota, flag_agen, flag_aktif, alamat;

    /**
     * Leaves all ten fields null until the setters fill them.
     */
    public Jurusan(){}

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order is id, kode, nama, telpon, latitude, longitude, kota, flag_agen,
        // flag_aktif, alamat. alamat comes last even though its getter is listed first, and the
        // Parcel constructor must keep this exact sequence.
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

    /**
     * Mirrors the write order string by string. Swapping two reads would silently put, for
     * example, the kode value into nama without any error, because both are strings.
     */
    protected Jurusan(Parcel in) {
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

    public static final Parcelable.Creator<Jurusan> CREATOR = new Parcelable.Creator<Jurusan>() {
        @Override
        public Jurusan createFromParcel(Parcel source) {
            return new Jurusan(source);
        }

        @Override
        public Jurusan[] newArray(int size) {
            return new Jurusan[size];
        }
    };
}
