/*
 * Mutable record of one item's booking and seat data, mostly strings plus two nullable Integer
 * values and two int values. It is filled either through the 21-argument constructor, or field by
 * field with setters after the no-argument constructor. SelectableKursi copies an instance by
 * passing every getter, in constructor order, back into that 21-argument constructor.
 */
package com.veltanix.android.model;

public class PetaLayout {
    private String status;
    private String label;
    private String tglberangkat;
    private String idproduk;
    private String idoutletpickup;
    private String idoutletdropoff;
    private String dek;
    private String notiket;
    private String kodebooking;
    private String nama;
    /**
     * istransit, iscetaktiket and isboarding are Strings, not booleans, so whatever reads them
     * compares their values as text.
     */
    private String istransit;
    private String iscetaktiket;
    private String jenispembayaran;
    private String isboarding;
    private String waktupesan;
    /**
     * isagenverified and issmoking are boxed Integer and may be null; assigning a getter result to
     * an int unboxes it and throws NullPointerException when the value is null.
     */
    private Integer isagenverified;
    private Integer issmoking;
    private String kodepromo;
    private String namapromo;
    /**
     * nominal and res_kursi are primitive ints, so they default to 0 and can never be null, unlike
     * the two Integer fields above.
     */
    private int nominal;
    private int res_kursi;
    /**
     * Leaves every String and Integer field null and both ints 0; all values must then come from
     * the setters.
     */
    public PetaLayout() {
    }

    /**
     * Assigns each argument to the field of the same name with no checks, so null and empty
     * strings are stored as given. Most parameters are Strings, so the compiler cannot catch two
     * swapped arguments. SelectableKursi depends on this exact order, so any change to the
     * parameter list must be mirrored in its super call.
     */
    public PetaLayout(String status, String label, String tglberangkat, String idproduk, String idoutletpickup, String idoutletdropoff, String dek, String notiket, String kodebooking, String nama, String istransit, String iscetaktiket, String jenispembayaran, String isboarding, String waktupesan, Integer isagenverified, Integer issmoking, String kodepromo, String namapromo, int nominal, int res_kursi) {
        this.status = status;
        this.label = label;
        this.tglberangkat = tglberangkat;
        this.idproduk = idproduk;
        this.idoutletpickup = idoutletpickup;
        this.idoutletdropoff = idoutletdropoff;
        this.dek = dek;
        this.notiket = notiket;
        this.kodebooking = kodebooking;
        this.nama = nama;
        this.istransit = istransit;
        this.iscetaktiket = iscetaktiket;
        this.jenispembayaran = jenispembayaran;
        this.isboarding = isboarding;
        this.waktupesan = waktupesan;
        this.isagenverified = isagenverified;
        this.issmoking = issmoking;
        this.kodepromo = kodepromo;
        this.namapromo = namapromo;
        this.nominal = nominal;
        this.res_kursi = res_kursi;
    }

    public String getDek() {
        return dek;
    }

    public String getIdoutletdropoff() {
        return idoutletdropoff;
    }

    public String getIdoutletpickup() {
        return idoutletpickup;
    }

    public String getIdproduk() {
        return idproduk;
    }

    /**
     * Returns the boxed value exactly as stored, possibly null.
     */
    public Integer getIsagenverified() {
        return isagenverified;
    }

    public String getIsboarding() {
        return isboarding;
    }

    public String getIscetaktiket() {
        return iscetaktiket;
    }

    public Integer getIssmoking() {
        return issmoking;
    }

    public String getIstransit() {
        return istransit;
    }

    public String getJenispembayaran() {
        return jenispembayaran;
    }

    public String getKodebooking() {
        return kodebooking;
    }

    public String getKodepromo() {
        return kodepromo;
    }

    public String getLabel() {
        return label;
    }

    public String getNama() {
        return nama;
    }

    public String getNamapromo() {
        return namapromo;
    }

    public int getNominal() {
        return nominal;
    }

    public String getNotiket() {
        return notiket;
    }

    public int getRes_kursi() {
        return res_kursi;
    }

    public String getStatus() {
        return status;
    }

    public String getTglberangkat() {
        return tglberangkat;
    }

    public String getWaktupesan() {
        return waktupesan;
    }

    public void setDek(String dek) {
        this.dek = dek;
    }

    public void setIdoutletdropoff(String idoutletdropoff) {
        this.idoutletdropoff = idoutletdropoff;
    }

    public void setIdoutletpickup(String idoutletpickup) {
        this.idoutletpickup = idoutletpickup;
    }

    public void setIdproduk(String idproduk) {
        this.idproduk = idproduk;
    }

    public void setIsagenverified(Integer isagenverified) {
        this.isagenverified = isagenverified;
    }

    public void setIsboarding(String isboarding) {
        this.isboarding = isboarding;
    }

    public void setIscetaktiket(String iscetaktiket) {
        this.iscetaktiket = iscetaktiket;
    }

    public void setIssmoking(Integer issmoking) {
        this.issmoking = issmoking;
    }

    public void setIstransit(String istransit) {
        this.istransit = istransit;
    }

    public void setJenispembayaran(String jenispembayaran) {
        this.jenispembayaran = jenispembayaran;
    }

    public void setKodebooking(String kodebooking) {
        this.kodebooking = kodebooking;
    }

    public void setKodepromo(String kodepromo) {
        this.kodepromo = kodepromo;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setNamapromo(String namapromo) {
        this.namapromo = namapromo;
    }

    public void setNominal(int nominal) {
        this.nominal = nominal;
    }

    public void setNotiket(String notiket) {
        this.notiket = notiket;
    }

    public void setRes_kursi(int res_kursi) {
        this.res_kursi = res_kursi;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTglberangkat(String tglberangkat) {
        this.tglberangkat = tglberangkat;
    }

    public void setWaktupesan(String waktupesan) {
        this.waktupesan = waktupesan;
    }
}
