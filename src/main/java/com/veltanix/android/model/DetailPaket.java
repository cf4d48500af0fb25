/*
 * Holds the details of one package shipment: the ticket and payment codes, the nama, kota, alamat
 * and telp values, jenis_layanan, berat, keterangan and the payment names. It also holds three
 * price amounts and two lists of nested Status and Pengambil entries. Access goes only through
 * getters and setters with no logic, and every field, including both lists, starts as null. The
 * getters use camelCase names while the fields keep underscores, and several fields are declared
 * after the methods that use them, which Java allows.
 */
package com.veltanix.android.model;

import java.util.List;

//Status && Pengambilan
public class DetailPaket {

    private String no_tiket;
    private String payment_code;
    private String nama_pengirim;
    private String nama_penerima;
    private String kota_pengirim;
    private String kota_penerima;
    private String alamat_penerima;
    private String telp_penerima;
    private String jenis_layanan;
    /**
     * berat is a String here, unlike the Integer berat in DataAddPaket, so this class does no
     * numeric conversion on it.
     */
    private String berat;
    private String keterangan_paket;
    private String nama_pembayaran;

    public String getAlamatPenerima() {
        return alamat_penerima;
    }

    public String getBerat() {
        return berat;
    }

    /**
     * The price getters return boxed Integers that may be null, so unboxing one into an int
     * without a check throws NullPointerException.
     */
    public Integer getChargeAntar() {
        return charge_antar;
    }

    public Integer getChargeJemput() {
        return charge_jemput;
    }

    public Integer getHargaPaket() {
        return harga_paket;
    }

    public String getJenisLayanan() {
        return jenis_layanan;
    }

    public String getJenisPembayaran() {
        return jenis_pembayaran;
    }

    public String getKeteranganPaket() {
        return keterangan_paket;
    }

    public String getKotaPenerima() {
        return kota_penerima;
    }

    public String getKotaPengirim() {
        return kota_pengirim;
    }

    public String getNamaPembayaran() {
        return nama_pembayaran;
    }

    public String getNamaPenerima() {
        return nama_penerima;
    }

    public String getNamaPengirim() {
        return nama_pengirim;
    }

    public String getNoTiket() {
        return no_tiket;
    }

    public String getPaymentCode() {
        return payment_code;
    }

    /**
     * Returns the stored list reference itself, or null when no list has been set.
     */
    public List<Pengambil> getPengambil() {
        return pengambil;
    }

    public List<Status> getStatus() {
        return status;
    }

    public String getStatusPayment() {
        return status_payment;
    }

    public String getTelpPenerima() {
        return telp_penerima;
    }

    public void setAlamatPenerima(String alamat_penerima) {
        this.alamat_penerima = alamat_penerima;
    }

    public void setBerat(String berat) {
        this.berat = berat;
    }

    public void setChargeAntar(Integer charge_antar) {
        this.charge_antar = charge_antar;
    }

    public void setChargeJemput(Integer charge_jemput) {
        this.charge_jemput = charge_jemput;
    }

    public void setHargaPaket(Integer harga_paket) {
        this.harga_paket = harga_paket;
    }

    public void setJenisLayanan(String jenis_layanan) {
        this.jenis_layanan = jenis_layanan;
    }

    public void setJenisPembayaran(String jenis_pembayaran) {
        this.jenis_pembayaran = jenis_pembayaran;
    }

    public void setKeteranganPaket(String keterangan_paket) {
        this.keterangan_paket = keterangan_paket;
    }

    public void setKotaPenerima(String kota_penerima) {
        this.kota_penerima = kota_penerima;
    }

    public void setKotaPengirim(String kota_pengirim) {
        this.kota_pengirim = kota_pengirim;
    }

    public void setNamaPembayaran(String nama_pembayaran) {
        this.nama_pembayaran = nama_pembayaran;
    }

    public void setNamaPenerima(String nama_penerima) {
        this.nama_penerima = nama_penerima;
    }

    public void setNamaPengirim(String nama_pengirim) {
        this.nama_pengirim = nama_pengirim;
    }

    public void setNoTiket(String no_tiket) {
        this.no_tiket = no_tiket;
    }

    public void setPaymentCode(String payment_code) {
        this.payment_code = payment_code;
    }

    public void setPengambil(List<Pengambil> pengambil) {
        this.pengambil = pengambil;
    }

    public void setStatus(List<Status> status) {
        this.status = status;
    }

    public void setStatusPayment(String status_payment) {
        this.status_payment = status_payment;
    }

    public void setTelpPenerima(String telp_penerima) {
        this.telp_penerima = telp_penerima;
    }

    /**
     * These four fields are declared after the accessors that read them; where a field sits in the
     * class body does not affect access to it.
     */
    private Integer harga_paket;
    private Integer charge_jemput;
    private Integer charge_antar;
    private String jenis_pembayaran;


    /**
     * Inner (non-static) class, so creating one in code needs an enclosing DetailPaket instance,
     * as in paket.new Pengambil().
     */
    public class Pengambil {
        private String nama;
        private String ktp;


        public String getKtp() {
            return ktp;
        }

        public String getNama() {
            return nama;
        }

        public void setKtp(String ktp) {
            this.ktp = ktp;
        }

        public void setNama(String nama) {
            this.nama = nama;
        }

    }

    private String status_payment;


    /**
     * Both lists start as null rather than empty, so getStatus and getPengambil return null until
     * a setter supplies a list.
     */
    private List<Status> status = null;
    private List<Pengambil> pengambil = null;

    /**
     * Also an inner class, so it needs an enclosing DetailPaket instance. Its Tempat and Waktu
     * fields are capitalized, and their setters assign them without this. because the parameters
     * are the lowercase names tempat and waktu.
     */
    public class Status {
        private String status;

        private String Tempat;

        private String Waktu;

        public String getStatus() {
            return status;
        }

        public String getTempat() {
            return Tempat;
        }

        public String getWaktu() {
            return Waktu;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTempat(String tempat) {
            Tempat = tempat;
        }

        public void setWaktu(String waktu) {
            Waktu = waktu;
        }


    }


}
