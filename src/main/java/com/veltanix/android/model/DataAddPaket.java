/*
 * Holds the values for one package order in mutable fields and lets Android pass them between
 * components as a Parcelable. Callers fill it through the setters. writeToParcel flattens every
 * field into a Parcel in a fixed sequence, and CREATOR rebuilds a copy by calling the Parcel
 * constructor, which reads the fields back in that same sequence. The class has no logic of its
 * own: hargaTotal and the charge fields are stored as given, not computed from each other. After
 * the no-argument constructor every field is null.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DataAddPaket implements Parcelable {

    /**
     * The numeric fields are boxed Integer rather than int, so each can be null while unset. The
     * getters return that null as is, and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer hargaInt;
    private Integer diantar;
    private Integer jenisPaket;
    private Integer berat;
    private Integer chargeDijemput;
    private Integer chargeDiantar;
    private Integer hargaTotal;

    /**
     * The six Pengirim fields match the six Penerima fields below one for one. The lat and long
     * values are kept as Strings, so nothing in this class parses or range-checks them.
     */
    private String latPengirim;
    private String longPengirim;
    private String telpPengirim;
    private String namaPengirim;
    private String alamatPengirim;
    private String kodePosPengirim;

    /**
     * writeToParcel and the Parcel constructor both handle these six right after the Pengirim
     * group, so the two groups must keep this relative order in both places.
     */
    private String latPenerima;
    private String longPenerima;
    private String telpPenerima;
    private String namaPenerima;
    private String alamatPenerima;
    private String kodePosPenerima;

    /**
     * The payment fields keep their underscores in the accessor names, for example getPayment_name
     * and setLogo_payment, unlike the camelCase accessors above.
     */
    private String payment_name;
    private String payment;
    private String logo_payment;
    private String payment_terms;
    private String keteranganPaket;

    /**
     * Leaves every field null until the setters are called.
     */
    public DataAddPaket() {

    }

    /**
     * Returns the same CREATOR instance as the public static field below.
     */
    public static Creator<DataAddPaket> getCREATOR() {
        return CREATOR;
    }

    public String getAlamatPenerima() {
        return alamatPenerima;
    }

    public String getAlamatPengirim() {
        return alamatPengirim;
    }

    public Integer getBerat() {
        return berat;
    }

    public Integer getChargeDiantar() {
        return chargeDiantar;
    }

    public Integer getChargeDijemput() {
        return chargeDijemput;
    }

    public Integer getDiantar() {
        return diantar;
    }

    public Integer getHargaInt() {
        return hargaInt;
    }

    public Integer getHargaTotal() {
        return hargaTotal;
    }

    public Integer getJenisPaket() {
        return jenisPaket;
    }

    public String getKeteranganPaket() {
        return keteranganPaket;
    }

    public String getKodePosPenerima() {
        return kodePosPenerima;
    }

    public String getKodePosPengirim() {
        return kodePosPengirim;
    }

    public String getLatPenerima() {
        return latPenerima;
    }

    public String getLatPengirim() {
        return latPengirim;
    }

    public String getLogo_payment() {
        return logo_payment;
    }

    public String getLongPenerima() {
        return longPenerima;
    }

    public String getLongPengirim() {
        return longPengirim;
    }

    public String getNamaPenerima() {
        return namaPenerima;
    }

    public String getNamaPengirim() {
        return namaPengirim;
    }

    public String getPayment() {
        return payment;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public String getPayment_terms() {
        return payment_terms;
    }

    public String getTelpPenerima() {
        return telpPenerima;
    }

    public String getTelpPengirim() {
        return telpPengirim;
    }

    public void setAlamatPenerima(String alamatPenerima) {
        this.alamatPenerima = alamatPenerima;
    }

    public void setAlamatPengirim(String alamatPengirim) {
        this.alamatPengirim = alamatPengirim;
    }

    public void setBerat(Integer berat) {
        this.berat = berat;
    }

    public void setChargeDiantar(Integer chargeDiantar) {
        this.chargeDiantar = chargeDiantar;
    }

    public void setChargeDijemput(Integer chargeDijemput) {
        this.chargeDijemput = chargeDijemput;
    }

    public void setDiantar(Integer diantar) {
        this.diantar = diantar;
    }

    public void setHargaInt(Integer hargaInt) {
        this.hargaInt = hargaInt;
    }

    public void setHargaTotal(Integer hargaTotal) {
        this.hargaTotal = hargaTotal;
    }

    public void setJenisPaket(Integer jenisPaket) {
        this.jenisPaket = jenisPaket;
    }

    public void setKeteranganPaket(String keteranganPaket) {
        this.keteranganPaket = keteranganPaket;
    }

    public void setKodePosPenerima(String kodePosPenerima) {
        this.kodePosPenerima = kodePosPenerima;
    }

    public void setKodePosPengirim(String kodePosPengirim) {
        this.kodePosPengirim = kodePosPengirim;
    }

    public void setLatPenerima(String latPenerima) {
        this.latPenerima = latPenerima;
    }

    public void setLatPengirim(String latPengirim) {
        this.latPengirim = latPengirim;
    }

    public void setLogo_payment(String logo_payment) {
        this.logo_payment = logo_payment;
    }

    public void setLongPenerima(String longPenerima) {
        this.longPenerima = longPenerima;
    }

    public void setLongPengirim(String longPengirim) {
        this.longPengirim = longPengirim;
    }

    public void setNamaPenerima(String namaPenerima) {
        this.namaPenerima = namaPenerima;
    }

    public void setNamaPengirim(String namaPengirim) {
        this.namaPengirim = namaPengirim;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public void setPayment_terms(String payment_terms) {
        this.payment_terms = payment_terms;
    }

    public void setTelpPenerima(String telpPenerima) {
        this.telpPenerima = telpPenerima;
    }

    public void setTelpPengirim(String telpPengirim) {
        this.telpPengirim = telpPengirim;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the Parcel needs no special
     * marshalling flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven Integers with writeValue, which stores a type tag before each value so that
     * null survives the round trip, then writes the Strings with writeString, which also records
     * null. The Parcel constructor must read exactly this sequence, so adding, removing or
     * reordering a field here without the same change there shifts every later read onto the wrong
     * value. Example: hargaInt=15000 and diantar=null are written as a tagged 15000 and then a
     * null tag, and read back as 15000 and null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(hargaInt);
        parcel.writeValue(diantar);
        parcel.writeValue(jenisPaket);
        parcel.writeValue(berat);
        parcel.writeValue(chargeDijemput);
        parcel.writeValue(chargeDiantar);
        parcel.writeValue(hargaTotal);

        parcel.writeString(latPengirim);
        parcel.writeString(longPengirim);
        parcel.writeString(telpPengirim);
        parcel.writeString(namaPengirim);
        parcel.writeString(alamatPengirim);
        parcel.writeString(kodePosPengirim);

        parcel.writeString(latPenerima);
        parcel.writeString(longPenerima);
        parcel.writeString(telpPenerima);
        parcel.writeString(namaPenerima);
        parcel.writeString(alamatPenerima);
        parcel.writeString(kodePosPenerima);

        parcel.writeString(payment_name);
        parcel.writeString(payment);
        parcel.writeString(logo_payment);
        parcel.writeString(payment_terms);

        parcel.writeString(keteranganPaket);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. readValue returns Object, which
     * is why each result is cast to Integer, and a stored null comes back as null.
     */
    protected DataAddPaket(Parcel in) {
        hargaInt = (Integer) in.readValue(Integer.class.getClassLoader());
        diantar = (Integer) in.readValue(Integer.class.getClassLoader());
        jenisPaket = (Integer) in.readValue(Integer.class.getClassLoader());
        berat = (Integer) in.readValue(Integer.class.getClassLoader());
        chargeDijemput = (Integer) in.readValue(Integer.class.getClassLoader());
        chargeDiantar = (Integer) in.readValue(Integer.class.getClassLoader());
        hargaTotal = (Integer) in.readValue(Integer.class.getClassLoader());

        latPengirim = in.readString();
        longPengirim = in.readString();
        telpPengirim = in.readString();
        namaPengirim = in.readString();
        alamatPengirim = in.readString();
        kodePosPengirim = in.readString();

        latPenerima = in.readString();
        longPenerima = in.readString();
        telpPenerima = in.readString();
        namaPenerima = in.readString();
        alamatPenerima = in.readString();
        kodePosPenerima = in.readString();

        payment_name = in.readString();
        payment = in.readString();
        logo_payment = in.readString();
        payment_terms = in.readString();

        keteranganPaket = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. newArray only allocates
     * an array of the requested size whose slots are all null.
     */
    public static final Creator<DataAddPaket> CREATOR = new Creator<DataAddPaket>() {
        @Override
        public DataAddPaket createFromParcel(Parcel in) {
            return new DataAddPaket(in);
        }

        @Override
        public DataAddPaket[] newArray(int size) {
            return new DataAddPaket[size];
        }
    };
}
