/*
 * Holds one record as plain mutable fields with getters and setters, plus four nested record types
 * for a logo, a pair of ticketing bounds, payment entries and city entries. Every type implements
 * Parcelable so an instance can travel inside an Intent or Bundle: writeToParcel flattens the
 * fields into a Parcel, and the protected Parcel constructor, reached through CREATOR, reads them
 * back. Writing and reading must visit the fields in the same order and with the same types,
 * because a Parcel carries no field names.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Agen implements Parcelable {
	private String terms;
	private String alamat;
	private String area;
	private String kode;
	/**
	 * ticketing and isPP are plain ints, so an unset value reads and parcels as 0 rather than
	 * null.
	 */
	private int ticketing;
	private int isPP;
	private String kodeJenis;
	private String nama;
	private String text;
	private LogoBean logo;
	private TicketingLimitBean ticketingLimit;
	/**
	 * Both lists are written with writeList, so each element must be a type Parcel can write; here
	 * the elements are the nested Parcelable beans.
	 */
	private List<KotaCabangBean> kotaCabang;
	private List<PaymentBean> payment;

	public String getAlamat() {
		return alamat;
	}

	public String getArea() {
		return area;
	}

	public int getIsPP() {
		return isPP;
	}

	public String getKode() {
		return kode;
	}

	public String getKodeJenis() {
		return kodeJenis;
	}

	public List<KotaCabangBean> getKotaCabang() {
		return kotaCabang;
	}

	public LogoBean getLogo() {
		return logo;
	}

	public String getNama() {
		return nama;
	}

	public List<PaymentBean> getPayment() {
		return payment;
	}

	public String getTerms() {
		return terms;
	}

	public String getText() {
		return text;
	}

	public int getTicketing() {
		return ticketing;
	}

	public TicketingLimitBean getTicketingLimit() {
		return ticketingLimit;
	}

	public void setAlamat(String alamat) {
		this.alamat = alamat;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setIsPP(int isPP) {
		this.isPP = isPP;
	}

	public void setKode(String kode) {
		this.kode = kode;
	}

	public void setKodeJenis(String kodeJenis) {
		this.kodeJenis = kodeJenis;
	}

	public void setKotaCabang(List<KotaCabangBean> kotaCabang) {
		this.kotaCabang = kotaCabang;
	}

	public void setLogo(LogoBean logo) {
		this.logo = logo;
	}

	public void setNama(String nama) {
		this.nama = nama;
	}

	public void setPayment(List<PaymentBean> payment) {
		this.payment = payment;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTicketing(int ticketing) {
		this.ticketing = ticketing;
	}

	public void setTicketingLimit(TicketingLimitBean ticketingLimit) {
		this.ticketingLimit = ticketingLimit;
	}

	/**
	 * Three strings are written and read in the order big, medium, small; any of them may be null,
	 * and writeString and readString carry that through.
	 */
	public static class LogoBean implements Parcelable {
		private String big;
		private String medium;
		private String small;

		public String getBig() {
			return big;
		}

		public String getMedium() {
			return medium;
		}

		public String getSmall() {
			return small;
		}

		public void setBig(String big) {
			this.big = big;
		}

		public void setMedium(String medium) {
			this.medium = medium;
		}

		public void setSmall(String small) {
			this.small = small;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.big);
			dest.writeString(this.medium);
			dest.writeString(this.small);
		}

		public LogoBean() {
		}

		protected LogoBean(Parcel in) {
			this.big = in.readString();
			this.medium = in.readString();
			this.small = in.readString();
		}

		public static final Creator<LogoBean> CREATOR = new Creator<LogoBean>() {
			@Override
			public LogoBean createFromParcel(Parcel source) {
				return new LogoBean(source);
			}

			@Override
			public LogoBean[] newArray(int size) {
				return new LogoBean[size];
			}
		};
	}

	/**
	 * Two int bounds are parcelled as minDate then maxDate; because both are ints, swapping the
	 * write or read order would silently exchange the two values.
	 */
	public static class TicketingLimitBean implements Parcelable {
		private int minDate;
		private int maxDate;

		public int getMaxDate() {
			return maxDate;
		}

		public int getMinDate() {
			return minDate;
		}

		public void setMaxDate(int maxDate) {
			this.maxDate = maxDate;
		}

		public void setMinDate(int minDate) {
			this.minDate = minDate;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.minDate);
			dest.writeInt(this.maxDate);
		}

		public TicketingLimitBean() {
		}

		protected TicketingLimitBean(Parcel in) {
			this.minDate = in.readInt();
			this.maxDate = in.readInt();
		}

		public static final Creator<TicketingLimitBean> CREATOR = new Creator<TicketingLimitBean>() {
			@Override
			public TicketingLimitBean createFromParcel(Parcel source) {
				return new TicketingLimitBean(source);
			}

			@Override
			public TicketingLimitBean[] newArray(int size) {
				return new TicketingLimitBean[size];
			}
		};
	}

	/**
	 * Strings and ints are mixed in the order kode, nama, admin, pertiket, client; the constructor
	 * must mirror this exactly, or a string would be read where an int was written and every later
	 * field would be misaligned.
	 */
	public static class PaymentBean implements Parcelable {
		private String kode;
		private String nama;
		private int admin;
		private int pertiket;
		private String client;

		public int getAdmin() {
			return admin;
		}

		public String getClient() {
			return client;
		}

		public String getKode() {
			return kode;
		}

		public String getNama() {
			return nama;
		}

		public int getPertiket() {
			return pertiket;
		}

		public void setAdmin(int admin) {
			this.admin = admin;
		}

		public void setClient(String client) {
			this.client = client;
		}

		public void setKode(String kode) {
			this.kode = kode;
		}

		public void setNama(String nama) {
			this.nama = nama;
		}

		public void setPertiket(int pertiket) {
			this.pertiket = pertiket;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.kode);
			dest.writeString(this.nama);
			dest.writeInt(this.admin);
			dest.writeInt(this.pertiket);
			dest.writeString(this.client);
		}

		public PaymentBean() {
		}

		protected PaymentBean(Parcel in) {
			this.kode = in.readString();
			this.nama = in.readString();
			this.admin = in.readInt();
			this.pertiket = in.readInt();
			this.client = in.readString();
		}

		public static final Creator<PaymentBean> CREATOR = new Creator<PaymentBean>() {
			@Override
			public PaymentBean createFromParcel(Parcel source) {
				return new PaymentBean(source);
			}

			@Override
			public PaymentBean[] newArray(int size) {
				return new PaymentBean[size];
			}
		};
	}

	/**
	 * Two strings, parcelled as kode then nama.
	 */
	public static class KotaCabangBean implements Parcelable {
		private String kode;
		private String nama;

		public String getKode() {
			return kode;
		}

		public String getNama() {
			return nama;
		}

		public void setKode(String kode) {
			this.kode = kode;
		}

		public void setNama(String nama) {
			this.nama = nama;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.kode);
			dest.writeString(this.nama);
		}

		public KotaCabangBean() {
		}

		protected KotaCabangBean(Parcel in) {
			this.kode = in.readString();
			this.nama = in.readString();
		}

		public static final Creator<KotaCabangBean> CREATOR = new Creator<KotaCabangBean>() {
			@Override
			public KotaCabangBean createFromParcel(Parcel source) {
				return new KotaCabangBean(source);
			}

			@Override
			public KotaCabangBean[] newArray(int size) {
				return new KotaCabangBean[size];
			}
		};
	}

	/**
	 * Returns 0 because no field holds a file descriptor, so no special content flag applies.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcel order is kode, nama, area, alamat, ticketing, isPP, kodeJenis, logo,
	 * ticketingLimit, terms, text, kotaCabang, payment, which differs from the field declaration
	 * order; the Parcel constructor follows this order, so a new field must go in the same
	 * position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.kode);
		dest.writeString(this.nama);
		dest.writeString(this.area);
		dest.writeString(this.alamat);
		dest.writeInt(this.ticketing);
		dest.writeInt(this.isPP);
		dest.writeString(this.kodeJenis);
		// writeParcelable records the nested object's class name before its contents, which is why
		// the reading side must supply a class loader; the flags are passed on unchanged.
		dest.writeParcelable(this.logo, flags);
		dest.writeParcelable(this.ticketingLimit, flags);
		dest.writeString(this.terms);
		dest.writeString(this.text);
		// writeList writes the element count and then each element with a type tag, so the reader
		// can restore the nested beans.
		dest.writeList(this.kotaCabang);
		dest.writeList(this.payment);
	}

	public Agen() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; the constructor is protected
	 * and is normally reached through CREATOR.
	 */
	protected Agen(Parcel in) {
		this.kode = in.readString();
		this.nama = in.readString();
		this.area = in.readString();
		this.alamat = in.readString();
		this.ticketing = in.readInt();
		this.isPP = in.readInt();
		this.kodeJenis = in.readString();
		// The bean class loaders are passed so the class names stored by writeParcelable resolve
		// to LogoBean and TicketingLimitBean.
		this.logo = in.readParcelable(LogoBean.class.getClassLoader());
		this.ticketingLimit = in.readParcelable(TicketingLimitBean.class.getClassLoader());
		this.terms = in.readString();
		this.text = in.readString();
		// Each list is created before readList appends into it, so after unparceling kotaCabang
		// and payment are always ArrayList instances rather than null.
		this.kotaCabang = new ArrayList<>();
		in.readList(this.kotaCabang, KotaCabangBean.class.getClassLoader());
		this.payment = new ArrayList<>();
		in.readList(this.payment, PaymentBean.class.getClassLoader());
	}

	/**
	 * Android uses this to rebuild an Agen from a Parcel or to allocate an Agen array of a given
	 * size.
	 */
	public static final Creator<Agen> CREATOR = new Creator<Agen>() {
		@Override
		public Agen createFromParcel(Parcel source) {
			return new Agen(source);
		}

		@Override
		public Agen[] newArray(int size) {
			return new Agen[size];
		}
	};
}
