/*
 * Holds a set of String and int values plus a list of PromoJadwal objects, with a getter and
 * setter for each field. It implements Parcelable so the whole object, list included, can pass
 * through an Android Parcel. writeToParcel and the Parcel constructor must walk the same sequence
 * of strings, ints and the typed list, since the Parcel stores only values in order. The nested
 * PromoJadwal entries are written and rebuilt through PromoJadwal's own Parcelable support and its
 * CREATOR.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Jadwal implements Parcelable {

    private String id_produk, kode_produk, rute, jam_berangkat, id_layanan, nama_layanan, tgl_berangkat_induk, is_jadwal_dioperasikan, is_waktu_verify, estimasi_waktu_tempuh;
    /**
     * Primitive ints default to 0 rather than null, so an unset value reads as 0 and cannot be
     * told apart from a real zero.
     */
    private int tarif, sisa_kursi, kursi_terisi;
    /**
     * The getter returns this reference itself and the setter stores the caller's reference, so a
     * caller changing the list from getPromo changes this object's list too.
     */
    private List<PromoJadwal> promo;

    public Jadwal(){}

    public String getEstimasi_waktu_tempuh() {
        return estimasi_waktu_tempuh;
    }

    public String getId_layanan() {
        return id_layanan;
    }

    public String getId_produk() {
        return id_produk;
    }

    public String getIs_jadwal_dioperasikan() {
        return is_jadwal_dioperasikan;
    }

    public String getIs_waktu_verify() {
        return is_waktu_verify;
    }

    public String getJam_berangkat() {
        return jam_berangkat;
    }

    public String getKode_produk() {
        return kode_produk;
    }

    public int getKursi_terisi() {
        return kursi_terisi;
    }

    public String getNama_layanan() {
        return nama_layanan;
    }

    public List<PromoJadwal> getPromo() {
        return promo;
    }

    public String getRute() {
        return rute;
    }

    public int getSisa_kursi() {
        return sisa_kursi;
    }

    public int getTarif() {
        return tarif;
    }

    public String getTgl_berangkat_induk() {
        return tgl_berangkat_induk;
    }

    public void setEstimasi_waktu_tempuh(String estimasi_waktu_tempuh) {
        this.estimasi_waktu_tempuh = estimasi_waktu_tempuh;
    }

    public void setId_layanan(String id_layanan) {
        this.id_layanan = id_layanan;
    }

    public void setId_produk(String id_produk) {
        this.id_produk = id_produk;
    }

    public void setIs_jadwal_dioperasikan(String is_jadwal_dioperasikan) {
        this.is_jadwal_dioperasikan = is_jadwal_dioperasikan;
    }

    public void setIs_waktu_verify(String is_waktu_verify) {
        this.is_waktu_verify = is_waktu_verify;
    }

    public void setJam_berangkat(String jam_berangkat) {
        this.jam_berangkat = jam_berangkat;
    }

    public void setKode_produk(String kode_produk) {
        this.kode_produk = kode_produk;
    }

    public void setKursi_terisi(int kursi_terisi) {
        this.kursi_terisi = kursi_terisi;
    }

    public void setNama_layanan(String nama_layanan) {
        this.nama_layanan = nama_layanan;
    }

    public void setPromo(List<PromoJadwal> promo) {
        this.promo = promo;
    }

    public void setRute(String rute) {
        this.rute = rute;
    }

    public void setSisa_kursi(int sisa_kursi) {
        this.sisa_kursi = sisa_kursi;
    }

    public void setTarif(int tarif) {
        this.tarif = tarif;
    }

    public void setTgl_berangkat_induk(String tgl_berangkat_induk) {
        this.tgl_berangkat_induk = tgl_berangkat_induk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is seven strings, three ints, three more strings, then the list. Reads must
        // match writes type by type, because reading an int where a string was written shifts
        // every later value.
        dest.writeString(this.id_produk);
        dest.writeString(this.kode_produk);
        dest.writeString(this.rute);
        dest.writeString(this.jam_berangkat);
        dest.writeString(this.id_layanan);
        dest.writeString(this.nama_layanan);
        dest.writeString(this.tgl_berangkat_induk);
        dest.writeInt(this.tarif);
        dest.writeInt(this.sisa_kursi);
        dest.writeInt(this.kursi_terisi);
        dest.writeString(this.is_jadwal_dioperasikan);
        dest.writeString(this.is_waktu_verify);
        dest.writeString(this.estimasi_waktu_tempuh);
        // writeTypedList writes a size followed by each element and records a null list with a
        // marker. The reader can therefore restore null rather than an empty list.
        dest.writeTypedList(this.promo);
    }

    protected Jadwal(Parcel in) {
        this.id_produk = in.readString();
        this.kode_produk = in.readString();
        this.rute = in.readString();
        this.jam_berangkat = in.readString();
        this.id_layanan = in.readString();
        this.nama_layanan = in.readString();
        this.tgl_berangkat_induk = in.readString();
        this.tarif = in.readInt();
        this.sisa_kursi = in.readInt();
        this.kursi_terisi = in.readInt();
        this.is_jadwal_dioperasikan = in.readString();
        this.is_waktu_verify = in.readString();
        this.estimasi_waktu_tempuh = in.readString();
        // Needs PromoJadwal.CREATOR to build each element, and must come last here because the
        // list is written last.
        this.promo = in.createTypedArrayList(PromoJadwal.CREATOR);
    }

    public static final Parcelable.Creator<Jadwal> CREATOR = new Parcelable.Creator<Jadwal>() {
        @Override
        public Jadwal createFromParcel(Parcel source) {
            return new Jadwal(source);
        }

        @Override
        public Jadwal[] newArray(int size) {
            return new Jadwal[size];
        }
    };
}
