/*
 * Plain holder for the details of one booking, with a field, a getter and a setter for each value
 * and no other behaviour. The amounts harga, harga_total, discount, biaya_antar and biaya_jemput,
 * plus is_mutasi, are ints that default to 0. The other fields are Strings that default to null,
 * except otp, which starts as an empty string. Passenger data sits in a single nested
 * PenumpangBean. payment_data is typed as Object, so its shape depends on whatever value is set.
 * Nothing in this class links harga_total to harga, discount or the biaya fields.
 */
package com.veltanix.android.model;

public class DetailBooking {

    private String sales_channel;
    /**
     * discount and is_mutasi are ints, so an absent value reads as 0 rather than null. is_mutasi
     * holds any int, since no setter restricts it to 0 and 1.
     */
    private int discount;
    private int is_mutasi;
    private String jenis_pembayaran;
    private String payment_channel;
    private String kode_jadwal;
    private String outlet_asal;
    private String outlet_tujuan;
    /**
     * biaya_antar, biaya_jemput and harga_total are stored independently; no method here adds them
     * up or checks them against harga or discount.
     */
    private int biaya_antar;
    private int biaya_jemput;
    private int harga_total;
    private String payment_url;
    private String batas_pembayaran;
    private String jam_berangkat;
    private String jam_landing;
    private String terminal;
    private String maskapai;
    private String area_jemput;
    private String alamat_jemput;
    private String area_antar;
    private String alamat_antar;
    private String waktu_pesan;
    private String nama_area_jemput;
    private String nama_area_antar;
    private String kode_pembayaran;
    private String tgl_berangkat;
    private int harga;
    private String nama_maskapai;
    /**
     * Holds a single PenumpangBean, not a list, and stays null until setPenumpang is called.
     */
    private PenumpangBean penumpang;
    private String waktu_bayar;
    /**
     * Declared as Object, so callers of getPayment_data must check or cast the value before
     * reading anything from it. It is null until setPayment_data is called.
     */
    private Object payment_data;
    /**
     * Starts as "" so getOtp returns a non-null String until setOtp is called. setOtp(null)
     * removes that guarantee.
     */
    private String otp="";


    public String getAlamat_antar() {
        return this.alamat_antar;
    }

    public String getAlamat_jemput() {
        return this.alamat_jemput;
    }

    public String getArea_antar() {
        return this.area_antar;
    }

    public String getArea_jemput() {
        return this.area_jemput;
    }

    public String getBatas_pembayaran() {
        return this.batas_pembayaran;
    }

    public int getBiaya_antar() {
        return this.biaya_antar;
    }

    public int getBiaya_jemput() {
        return this.biaya_jemput;
    }

    public int getDiscount() {
        return this.discount;
    }

    /**
     * harga and harga_total have separate accessors and are never derived from each other here.
     */
    public int getHarga() {
        return this.harga;
    }

    public int getHarga_total() {
        return this.harga_total;
    }

    public int getIs_mutasi() {
        return this.is_mutasi;
    }

    public String getJam_berangkat() {
        return this.jam_berangkat;
    }

    public String getJam_landing() {
        return this.jam_landing;
    }

    public String getJenis_pembayaran() {
        return this.jenis_pembayaran;
    }

    public String getKode_jadwal() {
        return this.kode_jadwal;
    }

    public String getKode_pembayaran() {
        return this.kode_pembayaran;
    }

    public String getMaskapai() {
        return this.maskapai;
    }

    public String getNama_area_antar() {
        return this.nama_area_antar;
    }

    public String getNama_area_jemput() {
        return this.nama_area_jemput;
    }

    public String getNama_maskapai() {
        return this.nama_maskapai;
    }

    public String getOutlet_asal() {
        return this.outlet_asal;
    }

    public String getOutlet_tujuan() {
        return this.outlet_tujuan;
    }

    public String getPayment_channel() {
        return this.payment_channel;
    }

    public String getPayment_url() {
        return this.payment_url;
    }

    public PenumpangBean getPenumpang() {
        return this.penumpang;
    }

    public String getSales_channel() {
        return this.sales_channel;
    }

    public String getTerminal() {
        return this.terminal;
    }

    public String getTgl_berangkat() {
        return this.tgl_berangkat;
    }

    public String getWaktu_bayar() {
        return this.waktu_bayar;
    }

    public String getWaktu_pesan() {
        return this.waktu_pesan;
    }

    /**
     * Returns the stored reference as is, typed Object, with no conversion.
     */
    public Object getPayment_data() {
        return payment_data;
    }

    public String getOtp() {
        return otp;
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

    public void setBatas_pembayaran(String batas_pembayaran) {
        this.batas_pembayaran = batas_pembayaran;
    }

    public void setBiaya_antar(int biaya_antar) {
        this.biaya_antar = biaya_antar;
    }

    public void setBiaya_jemput(int biaya_jemput) {
        this.biaya_jemput = biaya_jemput;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setHarga(int harga) {
        this.harga = harga;
    }

    public void setHarga_total(int harga_total) {
        this.harga_total = harga_total;
    }

    public void setIs_mutasi(int is_mutasi) {
        this.is_mutasi = is_mutasi;
    }

    public void setJam_berangkat(String jam_berangkat) {
        this.jam_berangkat = jam_berangkat;
    }

    public void setJam_landing(String jam_landing) {
        this.jam_landing = jam_landing;
    }

    public void setJenis_pembayaran(String jenis_pembayaran) {
        this.jenis_pembayaran = jenis_pembayaran;
    }

    public void setKode_jadwal(String kode_jadwal) {
        this.kode_jadwal = kode_jadwal;
    }

    public void setKode_pembayaran(String kode_pembayaran) {
        this.kode_pembayaran = kode_pembayaran;
    }

    public void setMaskapai(String maskapai) {
        this.maskapai = maskapai;
    }

    public void setNama_area_antar(String nama_area_antar) {
        this.nama_area_antar = nama_area_antar;
    }

    public void setNama_area_jemput(String nama_area_jemput) {
        this.nama_area_jemput = nama_area_jemput;
    }

    public void setNama_maskapai(String nama_maskapai) {
        this.nama_maskapai = nama_maskapai;
    }

    public void setOutlet_asal(String outlet_asal) {
        this.outlet_asal = outlet_asal;
    }

    public void setOutlet_tujuan(String outlet_tujuan) {
        this.outlet_tujuan = outlet_tujuan;
    }

    public void setPayment_channel(String payment_channel) {
        this.payment_channel = payment_channel;
    }

    public void setPayment_url(String payment_url) {
        this.payment_url = payment_url;
    }

    public void setPayment_data(Object payment_data) {
        this.payment_data = payment_data;
    }

    public void setPenumpang(PenumpangBean penumpang) {
        this.penumpang = penumpang;
    }

    public void setSales_channel(String sales_channel) {
        this.sales_channel = sales_channel;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTgl_berangkat(String tgl_berangkat) {
        this.tgl_berangkat = tgl_berangkat;
    }

    public void setWaktu_bayar(String waktu_bayar) {
        this.waktu_bayar = waktu_bayar;
    }

    public void setWaktu_pesan(String waktu_pesan) {
        this.waktu_pesan = waktu_pesan;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     * Static nested class, so it can be created without a DetailBooking instance. Its three
     * Strings are null until set.
     */
    public static class PenumpangBean {
        private String no_tiket;
        private String nama;
        private String no_kursi;

        public String getNama() {
            return this.nama;
        }

        public String getNo_kursi() {
            return this.no_kursi;
        }

        public String getNo_tiket() {
            return this.no_tiket;
        }

        public void setNama(String nama) {
            this.nama = nama;
        }

        public void setNo_kursi(String no_kursi) {
            this.no_kursi = no_kursi;
        }

        public void setNo_tiket(String no_tiket) {
            this.no_tiket = no_tiket;
        }
    }
}
