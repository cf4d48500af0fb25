/*
 * Holds one record that Gson can fill from JSON and that can be parcelled between Android
 * components. The @SerializedName annotations map snake_case JSON keys onto the camelCase fields,
 * and the Parcel constructor and writeToParcel copy all eleven fields in one fixed order. Values
 * are stored as received, with no parsing or validation.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AllVoucher implements Parcelable {

    /**
     * Gson matches this field to the JSON key named in the annotation, not to the Java field name,
     * so the field can be renamed without affecting parsing, while changing the string changes
     * which key is read.
     */
    @SerializedName("kode_potongan")
    private String kodePotongan;

    @SerializedName("jenis_potongan")
    private String jenisPotongan;

    @SerializedName("nama_potongan")
    private String namaPotongan;

    /**
     * Numeric keys map to int, so an absent key leaves 0 rather than null, and 0 cannot be told
     * apart from a missing value.
     */
    @SerializedName("nilai_potongan")
    private int nilaiPotongan;

    @SerializedName("tipe_potongan")
    private String tipePotongan;

    /**
     * expired is kept as the raw string from JSON; nothing here parses it as a date.
     */
    @SerializedName("expired")
    private String expired;

    @SerializedName("minimum_transaksi")
    private int minimumTransaksi;

    @SerializedName("maksimal_diskon")
    private int maksimalDiskon;

    @SerializedName("deskripsi_potongan")
    private String deskripsiPotongan;

    @SerializedName("status")
    private String status;

    @SerializedName("detail")
    private String detail;

    public String getDeskripsiPotongan() {
        return deskripsiPotongan;
    }

    public String getDetail() {
        return detail;
    }

    public String getExpired() {
        return expired;
    }

    public String getJenisPotongan() {
        return jenisPotongan;
    }

    public String getKodePotongan() {
        return kodePotongan;
    }

    public int getMaksimalDiskon() {
        return maksimalDiskon;
    }

    public int getMinimumTransaksi() {
        return minimumTransaksi;
    }

    public String getNamaPotongan() {
        return namaPotongan;
    }

    public int getNilaiPotongan() {
        return nilaiPotongan;
    }

    public String getStatus() {
        return status;
    }

    public String getTipePotongan() {
        return tipePotongan;
    }

    public void setDeskripsiPotongan(String deskripsiPotongan) {
        this.deskripsiPotongan = deskripsiPotongan;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setJenisPotongan(String jenisPotongan) {
        this.jenisPotongan = jenisPotongan;
    }

    public void setKodePotongan(String kodePotongan) {
        this.kodePotongan = kodePotongan;
    }

    public void setMaksimalDiskon(int maksimalDiskon) {
        this.maksimalDiskon = maksimalDiskon;
    }

    public void setMinimumTransaksi(int minimumTransaksi) {
        this.minimumTransaksi = minimumTransaksi;
    }

    public void setNamaPotongan(String namaPotongan) {
        this.namaPotongan = namaPotongan;
    }

    public void setNilaiPotongan(int nilaiPotongan) {
        this.nilaiPotongan = nilaiPotongan;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTipePotongan(String tipePotongan) {
        this.tipePotongan = tipePotongan;
    }

    public AllVoucher() {
    }

    /**
     * Reads the eleven fields in the order writeToParcel writes them, which here matches the
     * declaration order; three ints sit between the strings, so one misplaced read would shift
     * every later field.
     */
    protected AllVoucher(Parcel in) {
        this.kodePotongan = in.readString();
        this.jenisPotongan = in.readString();
        this.namaPotongan = in.readString();
        this.nilaiPotongan = in.readInt();
        this.tipePotongan = in.readString();
        this.expired = in.readString();
        this.minimumTransaksi = in.readInt();
        this.maksimalDiskon = in.readInt();
        this.deskripsiPotongan = in.readString();
        this.status = in.readString();
        this.detail = in.readString();
    }

    /**
     * Static factory that Android looks up by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AllVoucher> CREATOR = new Creator<AllVoucher>() {
        @Override
        public AllVoucher createFromParcel(Parcel source) {
            return new AllVoucher(source);
        }

        @Override
        public AllVoucher[] newArray(int size) {
            return new AllVoucher[size];
        }
    };

    /**
     * 0 means no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract the Parcel constructor relies on; a new field must be added
     * at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kodePotongan);
        dest.writeString(this.jenisPotongan);
        dest.writeString(this.namaPotongan);
        dest.writeInt(this.nilaiPotongan);
        dest.writeString(this.tipePotongan);
        dest.writeString(this.expired);
        dest.writeInt(this.minimumTransaksi);
        dest.writeInt(this.maksimalDiskon);
        dest.writeString(this.deskripsiPotongan);
        dest.writeString(this.status);
        dest.writeString(this.detail);
    }
}
