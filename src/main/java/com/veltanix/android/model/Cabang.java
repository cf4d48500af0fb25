/*
 * Holds one record of ten string fields with getters and setters, and parcels it for passing
 * between Android components. The Parcel order starts with id, unlike the declaration order, and
 * the Parcel constructor reads in that same order. Coordinates are kept as strings and need
 * parsing before any numeric use.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Cabang implements Parcelable {
	private String kode;
	private String nama;
	private String id;
	private String telpon;
	private String latitude;
	private String longitude;
	private String kota;
	/**
	 * The getters and setters keep these underscore names as they are, unlike the camelCase
	 * accessor names in CabangNearby.
	 */
	private String flag_agen;
	private String flag_aktif;
	private String alamat;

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
	 * Every field is written with writeString, which also carries null, so each value comes back
	 * unchanged; the order begins id, kode, nama and ends with alamat.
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

	public Cabang() {
	}

	protected Cabang(Parcel in) {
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
	 * Android uses this to rebuild a Cabang from a Parcel or to allocate a Cabang array.
	 */
	public static final Creator<Cabang> CREATOR = new Creator<Cabang>() {
		@Override
		public Cabang createFromParcel(Parcel source) {
			return new Cabang(source);
		}

		@Override
		public Cabang[] newArray(int size) {
			return new Cabang[size];
		}
	};
}
