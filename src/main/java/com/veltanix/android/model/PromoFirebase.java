/*
 * Parcelable holder for two strings, icon and jenis_layanan. Both are written to and read from a
 * Parcel in the same order so instances can be passed between Android components.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PromoFirebase implements Parcelable {
    private String icon;
    private String jenis_layanan;

    /**
     * The public no-argument constructor leaves both fields null, for code that builds the object
     * and then calls the setters.
     */
    public PromoFirebase() {
    }

    public String getIcon() {
        return icon;
    }

    public String getJenis_layanan() {
        return jenis_layanan;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJenis_layanan(String jenis_layanan) {
        this.jenis_layanan = jenis_layanan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * icon is written first and jenis_layanan second; the protected Parcel constructor reads them
     * back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.jenis_layanan);
    }

    protected PromoFirebase(Parcel in) {
        this.icon = in.readString();
        this.jenis_layanan = in.readString();
    }

    public static final Parcelable.Creator<PromoFirebase> CREATOR = new Parcelable.Creator<PromoFirebase>() {
        @Override
        public PromoFirebase createFromParcel(Parcel source) {
            return new PromoFirebase(source);
        }

        @Override
        public PromoFirebase[] newArray(int size) {
            return new PromoFirebase[size];
        }
    };
}
