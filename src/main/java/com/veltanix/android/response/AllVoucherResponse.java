/*
 * Maps a voucher response read with Gson. The top-level "tiketux" key holds an envelope with
 * pesan, status, time, url and a "result" object. That object holds three voucher lists under
 * "all_voucher", "voucher_paket" and "voucher_tiket". Each @SerializedName pins a Java field to
 * its JSON key, so a field can be renamed in Java but the annotation string must keep matching the
 * server's key. Callers walk getTiketux().getResult() and then pick a list. Any level absent from
 * the JSON stays null.
 */
package com.veltanix.android.response;

import com.google.gson.annotations.SerializedName;
import com.veltanix.android.model.AllVoucher;

import java.util.List;

public class AllVoucherResponse {

    /**
     * The annotation fixes the key as "tiketux", so renaming the field does not change which key
     * Gson reads.
     */
    @SerializedName("tiketux")
    private TiketuxBean tiketux;

    public TiketuxBean getTiketux() {
        return tiketux;
    }

    public void setTiketux(TiketuxBean tiketux) {
        this.tiketux = tiketux;
    }

    /**
     * Static nested classes can be instantiated without an enclosing AllVoucherResponse instance.
     */
    public static class TiketuxBean {

        /**
         * pesan and status are read as strings and stay null when their keys are absent.
         */
        @SerializedName("pesan")
        private String pesan;
        /**
         * result must arrive as a JSON object. Gson rejects a JSON array in this position with a
         * parse error.
         */
        @SerializedName("result")
        private ResultBean result;
        @SerializedName("status")
        private String status;
        /**
         * time and url are kept verbatim; nothing here parses them.
         */
        @SerializedName("time")
        private String time;
        @SerializedName("url")
        private String url;

        public String getPesan() {
            return pesan;
        }

        public ResultBean getResult() {
            return result;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public void setPesan(String pesan) {
            this.pesan = pesan;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static class ResultBean {

            /**
             * Elements of all_voucher are built as AllVoucher objects, a model class outside this
             * response.
             */
            @SerializedName("all_voucher")
            private List<AllVoucher> allVoucher;

            /**
             * voucher_paket and voucher_tiket use the nested beans below, which share the same
             * eleven-key layout. An empty JSON array yields an empty list, while a missing key
             * leaves the field null.
             */
            @SerializedName("voucher_paket")
            private List<VoucherPaketBean> voucherPaket;

            @SerializedName("voucher_tiket")
            private List<VoucherTiketBean> voucherTiket;

            public List<AllVoucher> getAllVoucher() {
                return allVoucher;
            }

            public List<VoucherPaketBean> getVoucherPaket() {
                return voucherPaket;
            }

            public List<VoucherTiketBean> getVoucherTiket() {
                return voucherTiket;
            }

            /**
             * These setters store the given list reference rather than a copy, so later changes to
             * that list show through the getters.
             */
            public void setAllVoucher(List<AllVoucher> allVoucher) {
                this.allVoucher = allVoucher;
            }

            public void setVoucherPaket(List<VoucherPaketBean> voucherPaket) {
                this.voucherPaket = voucherPaket;
            }

            public void setVoucherTiket(List<VoucherTiketBean> voucherTiket) {
                this.voucherTiket = voucherTiket;
            }

            public static class AllVoucherBean {
            }

            public static class VoucherPaketBean {

                @SerializedName("deskripsi_potongan")
                private String deskripsiPotongan;
                @SerializedName("detail")
                private String detail;
                /**
                 * expired is kept as the raw string from the JSON, with no date parsing.
                 */
                @SerializedName("expired")
                private String expired;
                @SerializedName("jenis_potongan")
                private String jenisPotongan;
                @SerializedName("kode_potongan")
                private String kodePotongan;
                /**
                 * Gson leaves these ints at 0 when their keys are missing, so a real 0 cannot be
                 * told apart from an absent value. A quoted whole number such as "5000" is still
                 * accepted, but a fractional value like 10.5 fails parsing.
                 */
                @SerializedName("maksimal_diskon")
                private int maksimalDiskon;
                @SerializedName("minimum_transaksi")
                private int minimumTransaksi;
                @SerializedName("nama_potongan")
                private String namaPotongan;
                /**
                 * nilai_potongan is an int here, while VoucherList keeps the same-named value as a
                 * String. Copying between them needs a conversion, for example
                 * String.valueOf(bean.getNilaiPotongan()).
                 */
                @SerializedName("nilai_potongan")
                private int nilaiPotongan;
                /**
                 * This is a per-voucher status, stored apart from the envelope's status in
                 * TiketuxBean.
                 */
                @SerializedName("status")
                private String status;
                @SerializedName("tipe_potongan")
                private String tipePotongan;

                /**
                 * Getters return the stored values without defaults, so every string getter can
                 * return null.
                 */
                public String getDeskripsiPotongan() {
                    return deskripsiPotongan;
                }

                public String getDetail() {
                    return detail;
                }

                public String getExpired() {
                    return expired;
                }

                public String getJenisPotongan() {
                    return jenisPotongan;
                }

                public String getKodePotongan() {
                    return kodePotongan;
                }

                public int getMaksimalDiskon() {
                    return maksimalDiskon;
                }

                public int getMinimumTransaksi() {
                    return minimumTransaksi;
                }

                public String getNamaPotongan() {
                    return namaPotongan;
                }

                public int getNilaiPotongan() {
                    return nilaiPotongan;
                }

                public String getStatus() {
                    return status;
                }

                public String getTipePotongan() {
                    return tipePotongan;
                }

                public void setDeskripsiPotongan(String deskripsiPotongan) {
                    this.deskripsiPotongan = deskripsiPotongan;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public void setExpired(String expired) {
                    this.expired = expired;
                }

                public void setJenisPotongan(String jenisPotongan) {
                    this.jenisPotongan = jenisPotongan;
                }

                public void setKodePotongan(String kodePotongan) {
                    this.kodePotongan = kodePotongan;
                }

                public void setMaksimalDiskon(int maksimalDiskon) {
                    this.maksimalDiskon = maksimalDiskon;
                }

                public void setMinimumTransaksi(int minimumTransaksi) {
                    this.minimumTransaksi = minimumTransaksi;
                }

                public void setNamaPotongan(String namaPotongan) {
                    this.namaPotongan = namaPotongan;
                }

                public void setNilaiPotongan(int nilaiPotongan) {
                    this.nilaiPotongan = nilaiPotongan;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setTipePotongan(String tipePotongan) {
                    this.tipePotongan = tipePotongan;
                }
            }

            /**
             * One entry of voucher_tiket, with the same keys and types as VoucherPaketBean. The
             * two classes are still distinct Java types, so each list must be read through its own
             * getter and element type.
             */
            public static class VoucherTiketBean {


                @SerializedName("deskripsi_potongan")
                private String deskripsiPotongan;
                @SerializedName("detail")
                private String detail;
                @SerializedName("expired")
                private String expired;
                @SerializedName("jenis_potongan")
                private String jenisPotongan;
                @SerializedName("kode_potongan")
                private String kodePotongan;
                @SerializedName("maksimal_diskon")
                private int maksimalDiskon;
                @SerializedName("minimum_transaksi")
                private int minimumTransaksi;
                @SerializedName("nama_potongan")
                private String namaPotongan;
                /**
                 * These ints behave as in VoucherPaketBean: a missing key gives 0 and a fractional
                 * number fails parsing.
                 */
                @SerializedName("nilai_potongan")
                private int nilaiPotongan;
                /**
                 * This status belongs to the single ticket voucher, not to the envelope.
                 */
                @SerializedName("status")
                private String status;
                @SerializedName("tipe_potongan")
                private String tipePotongan;

                public String getDeskripsiPotongan() {
                    return deskripsiPotongan;
                }

                public String getDetail() {
                    return detail;
                }

                public String getExpired() {
                    return expired;
                }

                public String getJenisPotongan() {
                    return jenisPotongan;
                }

                public String getKodePotongan() {
                    return kodePotongan;
                }

                public int getMaksimalDiskon() {
                    return maksimalDiskon;
                }

                public int getMinimumTransaksi() {
                    return minimumTransaksi;
                }

                public String getNamaPotongan() {
                    return namaPotongan;
                }

                public int getNilaiPotongan() {
                    return nilaiPotongan;
                }

                public String getStatus() {
                    return status;
                }

                public String getTipePotongan() {
                    return tipePotongan;
                }

                public void setDeskripsiPotongan(String deskripsiPotongan) {
                    this.deskripsiPotongan = deskripsiPotongan;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public void setExpired(String expired) {
                    this.expired = expired;
                }

                public void setJenisPotongan(String jenisPotongan) {
                    this.jenisPotongan = jenisPotongan;
                }

                public void setKodePotongan(String kodePotongan) {
                    this.kodePotongan = kodePotongan;
                }

                public void setMaksimalDiskon(int maksimalDiskon) {
                    this.maksimalDiskon = maksimalDiskon;
                }

                public void setMinimumTransaksi(int minimumTransaksi) {
                    this.minimumTransaksi = minimumTransaksi;
                }

                public void setNamaPotongan(String namaPotongan) {
                    this.namaPotongan = namaPotongan;
                }

                public void setNilaiPotongan(int nilaiPotongan) {
                    this.nilaiPotongan = nilaiPotongan;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setTipePotongan(String tipePotongan) {
                    this.tipePotongan = tipePotongan;
                }
            }
        }
    }
}
