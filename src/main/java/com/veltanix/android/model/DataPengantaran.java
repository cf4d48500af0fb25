/*
 * Carries the jemput and antar area and address strings, maskapai, terminal, jam_landing and two
 * int biaya amounts, and can cross Android component boundaries as a Parcelable. The no-argument
 * constructor starts every String as empty and both amounts at 0. The full constructor stores its
 * arguments exactly as passed. writeToParcel and the Parcel constructor handle the nine fields in
 * one fixed order, and the two must stay matched.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DataPengantaran implements Parcelable {

    private String area_jemput;
    private String alamat_jemput;
    private String area_antar;
    private String alamat_antar;
    private String maskapai;
    private String terminal;
    private String jam_landing;
    /**
     * biayaAntar and biayaJemput are primitive ints, so unlike the String fields they can never be
     * null and read as 0 when unset.
     */
    private int biayaAntar;
    private int biayaJemput;

    /**
     * Setting each String to "" instead of leaving it null means a fresh instance's getters never
     * return null. Callers can then concatenate or compare these strings without a null check
     * until a setter stores null.
     */
    public DataPengantaran() {
        area_jemput = "";
        alamat_jemput = "";
        area_antar = "";
        alamat_antar = "";
        maskapai = "";
        terminal = "";
        jam_landing = "";
        biayaAntar = 0;
        biayaJemput = 0;
    }

    public String getAlamat_antar() {
        return alamat_antar;
    }

    public String getAlamat_jemput() {
        return alamat_jemput;
    }

    public String getArea_antar() {
        return area_antar;
    }

    public String getArea_jemput() {
        return area_jemput;
    }

    public int getBiayaAntar() {
        return biayaAntar;
    }

    public int getBiayaJemput() {
        return biayaJemput;
    }

    public String getJam_landing() {
        return jam_landing;
    }

    public String getMaskapai() {
        return maskapai;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setAlamat_antar(String alamat_antar) {
        this.alamat_antar = alamat_antar;
    }

    public void setAlamat_jemput(String alamat_jemput) {
        this.alamat_jemput = alamat_jemput;
    }

    public void setArea_antar(String area_antar) {
        this.area_antar = area_antar;
    }

    public void setArea_jemput(String area_jemput) {
        this.area_jemput = area_jemput;
    }

    public void setBiayaAntar(int biayaAntar) {
        this.biayaAntar = biayaAntar;
    }

    public void setBiayaJemput(int biayaJemput) {
        this.biayaJemput = biayaJemput;
    }

    public void setJam_landing(String jam_landing) {
        this.jam_landing = jam_landing;
    }

    public void setMaskapai(String maskapai) {
        this.maskapai = maskapai;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven Strings in declaration order, then the two ints with writeInt, biayaAntar
     * before biayaJemput. The Parcel constructor reads them back in this same order, so any change
     * here needs the matching change there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(area_jemput);
        parcel.writeString(alamat_jemput);
        parcel.writeString(area_antar);
        parcel.writeString(alamat_antar);
        parcel.writeString(maskapai);
        parcel.writeString(terminal);
        parcel.writeString(jam_landing);
        parcel.writeInt(biayaAntar);
        parcel.writeInt(biayaJemput);
    }

    /**
     * Stores every argument as given. Unlike the no-argument constructor, it does not replace null
     * Strings with "", and writeString and readString carry such nulls through a Parcel unchanged.
     */
    public DataPengantaran(String area_jemput, String alamat_jemput, String area_antar, String alamat_antar, String maskapai, String terminal, String jam_landing, int biayaAntar, int biayaJemput) {
        this.area_jemput = area_jemput;
        this.alamat_jemput = alamat_jemput;
        this.area_antar = area_antar;
        this.alamat_antar = alamat_antar;
        this.maskapai = maskapai;
        this.terminal = terminal;
        this.jam_landing = jam_landing;
        this.biayaAntar = biayaAntar;
        this.biayaJemput = biayaJemput;
    }

    /**
     * Mirrors writeToParcel: seven readString calls, then readInt for biayaAntar and readInt for
     * biayaJemput, matching the write order exactly.
     */
    protected DataPengantaran(Parcel in) {
        area_jemput = in.readString();
        alamat_jemput = in.readString();
        area_antar = in.readString();
        alamat_antar = in.readString();
        maskapai = in.readString();
        terminal = in.readString();
        jam_landing = in.readString();
        biayaAntar = in.readInt();
        biayaJemput = in.readInt();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. newArray only allocates
     * an array of the given size, with every slot null.
     */
    public static final Creator<DataPengantaran> CREATOR = new Creator<DataPengantaran>() {
        @Override
        public DataPengantaran createFromParcel(Parcel in) {
            return new DataPengantaran(in);
        }

        @Override
        public DataPengantaran[] newArray(int size) {
            return new DataPengantaran[size];
        }
    };


}
