/*
 * Holds one record like Cabang but without an id, with flag_aktif as a nullable Integer, and
 * parcels it in declaration order. The eight strings go through writeString, and the Integer goes
 * through writeValue so that a null flag survives the round trip.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CabangNearby implements Parcelable {
	private String kode;
	private String nama;
	private String alamat;
	private String telpon;
	private String latitude;
	private String longitude;
	private String kota;
	private String flag_agen;
	/**
	 * A boxed Integer lets the flag be absent; a caller that unboxes it into an int gets a
	 * NullPointerException when it is null.
	 */
	private Integer flag_aktif;

	public String getAlamat() {
		return alamat;
	}

	/**
	 * The accessor names are camelCase even though the fields use underscores.
	 */
	public String getFlagAgen() {
		return flag_agen;
	}

	public Integer getFlagAktif() {
		return flag_aktif;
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

	public void setFlagAgen(String flag_agen) {
		this.flag_agen = flag_agen;
	}

	public void setFlagAktif(Integer flag_aktif) {
		this.flag_aktif = flag_aktif;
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
		dest.writeString(this.kode);
		dest.writeString(this.nama);
		dest.writeString(this.alamat);
		dest.writeString(this.telpon);
		dest.writeString(this.latitude);
		dest.writeString(this.longitude);
		dest.writeString(this.kota);
		dest.writeString(this.flag_agen);
		// writeValue stores a type tag before the value and writes only the tag for null, which
		// writeInt could not do for an Integer.
		dest.writeValue(this.flag_aktif);
	}

	public CabangNearby() {
	}

	protected CabangNearby(Parcel in) {
		this.kode = in.readString();
		this.nama = in.readString();
		this.alamat = in.readString();
		this.telpon = in.readString();
		this.latitude = in.readString();
		this.longitude = in.readString();
		this.kota = in.readString();
		this.flag_agen = in.readString();
		// readValue returns an Object decoded from the type tag, so it is cast back to Integer; a
		// written null comes back as null.
		this.flag_aktif = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	public static final Creator<CabangNearby> CREATOR = new Creator<CabangNearby>() {
		@Override
		public CabangNearby createFromParcel(Parcel source) {
			return new CabangNearby(source);
		}

		@Override
		public CabangNearby[] newArray(int size) {
			return new CabangNearby[size];
		}
	};
}
