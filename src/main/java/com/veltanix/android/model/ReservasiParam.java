/*
 * Parameter holder that carries 24 String values for one reservation request. All of them are set
 * at once by the constructor, then read or changed one by one through getters and setters. Nothing
 * is parsed or checked: dates, times, ids and codes stay text in whatever format the caller
 * supplies, and null or empty values are kept as given.
 */
package com.veltanix.android.model;

public class ReservasiParam {
    /**
     * tglberangkat and tglBerangkatinduk are separate fields. The second one's capital B carries
     * through to getTglBerangkatinduk and setTglBerangkatinduk, so renaming it for consistency
     * changes those method names for every caller.
     */
    private String tglberangkat;
    private String tglBerangkatinduk;
    private String idproduk;
    private String idoutletpickup;
    private String idoutletdropoff;
    /**
     * Held as a String, so this class enforces no time format.
     */
    private String jamberangkat;
    private String telppemesan;
    private String namapemesan;
    private String alamatpemesan;
    private String emailpemesan;
    private String keterangan;
    /**
     * namapenumpang and nomorkursi are each one String, so this class does not keep several values
     * apart; any joining or splitting is done by the caller.
     */
    private String namapenumpang;
    private String nomorkursi;
    /**
     * kodevoucher and kodepotongan, declared further down, are distinct fields set by different
     * constructor arguments, the fourteenth and the twenty-fourth.
     */
    private String kodevoucher;
    private String payment;

    /**
     * The saleschannel accessors sit above the field's declaration, which Java allows; the
     * constructor fills the field from its parameter spelled salechanell.
     */
    public String getSaleschannel() {
        return saleschannel;
    }

    public void setSaleschannel(String saleschannel) {
        this.saleschannel = saleschannel;
    }

    private String saleschannel;
    /**
     * The four fields from areajemput through alamatantar follow saleschannel in the constructor,
     * in the same order as they are declared here.
     */
    private String areajemput;
    private String alamatjemput;
    private String areaantar;
    private String alamatantar;
    /**
     * maskapai, terminal and jamlanding are plain Strings with no defaults; they are null only if
     * null was passed in or set.
     */
    private String maskapai;
    private String terminal;
    private String jamlanding;
    private String kodepotongan;

    public String getAlamatantar() {
        return alamatantar;
    }

    public String getAlamatjemput() {
        return alamatjemput;
    }

    public String getAlamatpemesan() {
        return alamatpemesan;
    }

    public String getAreaantar() {
        return areaantar;
    }

    public String getAreajemput() {
        return areajemput;
    }

    public String getEmailpemesan() {
        return emailpemesan;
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

    public String getJamberangkat() {
        return jamberangkat;
    }

    public String getJamlanding() {
        return jamlanding;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getKodepotongan() {
        return kodepotongan;
    }

    public String getKodevoucher() {
        return kodevoucher;
    }

    public String getMaskapai() {
        return maskapai;
    }

    public String getNamapemesan() {
        return namapemesan;
    }

    public String getNamapenumpang() {
        return namapenumpang;
    }

    public String getNomorkursi() {
        return nomorkursi;
    }

    public String getPayment() {
        return payment;
    }

    public String getTelppemesan() {
        return telppemesan;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getTglBerangkatinduk() {
        return tglBerangkatinduk;
    }

    public String getTglberangkat() {
        return tglberangkat;
    }

    public void setAlamatantar(String alamatantar) {
        this.alamatantar = alamatantar;
    }

    public void setAlamatjemput(String alamatjemput) {
        this.alamatjemput = alamatjemput;
    }

    public void setAlamatpemesan(String alamatpemesan) {
        this.alamatpemesan = alamatpemesan;
    }

    public void setAreaantar(String areaantar) {
        this.areaantar = areaantar;
    }

    public void setAreajemput(String areajemput) {
        this.areajemput = areajemput;
    }

    public void setEmailpemesan(String emailpemesan) {
        this.emailpemesan = emailpemesan;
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

    public void setJamberangkat(String jamberangkat) {
        this.jamberangkat = jamberangkat;
    }

    public void setJamlanding(String jamlanding) {
        this.jamlanding = jamlanding;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public void setKodepotongan(String kodepotongan) {
        this.kodepotongan = kodepotongan;
    }

    public void setKodevoucher(String kodevoucher) {
        this.kodevoucher = kodevoucher;
    }

    public void setMaskapai(String maskapai) {
        this.maskapai = maskapai;
    }

    public void setNamapemesan(String namapemesan) {
        this.namapemesan = namapemesan;
    }

    public void setNamapenumpang(String namapenumpang) {
        this.namapenumpang = namapenumpang;
    }

    public void setNomorkursi(String nomorkursi) {
        this.nomorkursi = nomorkursi;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setTelppemesan(String telppemesan) {
        this.telppemesan = telppemesan;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTglBerangkatinduk(String tglBerangkatinduk) {
        this.tglBerangkatinduk = tglBerangkatinduk;
    }

    public void setTglberangkat(String tglberangkat) {
        this.tglberangkat = tglberangkat;
    }

    /**
     * All 24 parameters are Strings, so the compiler cannot catch two arguments passed in swapped
     * positions, and callers must follow this exact order. There is no no-argument constructor, so
     * every instance starts here, and each argument is copied straight into its field without
     * checks.
     */
    public ReservasiParam(String tglberangkat, String tglBerangkatinduk, String idproduk,
                          String idoutletpickup, String idoutletdropoff, String jamberangkat,
                          String telppemesan, String namapemesan, String alamatpemesan,
                          String emailpemesan, String keterangan, String namapenumpang,
                          String nomorkursi, String kodevoucher, String payment,String salechanell, String areajemput,
                          String alamatjemput, String areaantar, String alamatantar, String maskapai,
                          String terminal, String jamlanding, String kodepotongan) {
        this.tglberangkat = tglberangkat;
        this.tglBerangkatinduk = tglBerangkatinduk;
        this.idproduk = idproduk;
        this.idoutletpickup = idoutletpickup;
        this.idoutletdropoff = idoutletdropoff;
        this.jamberangkat = jamberangkat;
        this.telppemesan = telppemesan;
        this.namapemesan = namapemesan;
        this.alamatpemesan = alamatpemesan;
        this.emailpemesan = emailpemesan;
        this.keterangan = keterangan;
        this.namapenumpang = namapenumpang;
        this.nomorkursi = nomorkursi;
        this.kodevoucher = kodevoucher;
        this.payment = payment;
        // The parameter spelled salechanell is stored in saleschannel; the different spelling
        // matters only inside this constructor.
        this.saleschannel = salechanell;
        this.areajemput = areajemput;
        this.alamatjemput = alamatjemput;
        this.areaantar = areaantar;
        this.alamatantar = alamatantar;
        this.maskapai = maskapai;
        this.terminal = terminal;
        this.jamlanding = jamlanding;
        this.kodepotongan = kodepotongan;
    }


}
