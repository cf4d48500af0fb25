/*
 * Holder for a JSON reply whose tiketux object carries status, message, time and url values plus a
 * list of result entries, each describing one schedule option with outlets, seat counts, a fare
 * and promo data. @SerializedName ties each snake_case JSON key to a camelCase field, so a field
 * can be renamed without changing the key read, while editing an annotation value does change it.
 * The nested classes are static, so Gson can build them without an enclosing instance. Nothing
 * here validates or computes; values pass straight through the getters and setters.
 */
package com.veltanix.android.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeberangkatanDetailResponse {

    /**
     * The outer key must be tiketux; a reply wrapped under another name leaves getTiketux
     * returning null.
     */
    @SerializedName("tiketux")
    private TiketuxBean tiketux;

    public TiketuxBean getTiketux() {
        return tiketux;
    }

    public void setTiketux(TiketuxBean tiketux) {
        this.tiketux = tiketux;
    }

    public static class TiketuxBean {

        /**
         * Object because the value kind is not fixed here; under Gson a JSON string arrives as
         * String and an object as a map, so check the type before casting.
         */
        @SerializedName("pesan")
        private Object pesan;
        @SerializedName("status")
        private String status;
        @SerializedName("time")
        private String time;
        @SerializedName("url")
        private String url;
        /**
         * Null when the key is absent; an empty JSON array gives an empty list instead.
         */
        @SerializedName("result")
        private List<ResultBean> result;

        public Object getPesan() {
            return pesan;
        }

        public void setPesan(Object pesan) {
            this.pesan = pesan;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One entry of the result list; each field is independent, and no getter derives a value
         * from another.
         */
        public static class ResultBean {

            /**
             * Primitive int fields read 0 when their key is missing, so a missing value cannot be
             * told from a real zero; a fractional number such as 1.5 makes Gson fail the whole
             * parse with a JsonSyntaxException.
             */
            @SerializedName("estimasi_waktu_tempuh")
            private int estimasiWaktuTempuh;
            @SerializedName("id_layanan")
            private String idLayanan;
            @SerializedName("id_outlet_dropoff")
            private String idOutletDropoff;
            @SerializedName("id_outlet_pickup")
            private String idOutletPickup;
            @SerializedName("id_produk")
            private String idProduk;
            /**
             * Flag-like values are kept as Strings, not booleans, so callers compare text, and
             * whatever spelling the server sends passes through unchanged.
             */
            @SerializedName("is_jadwal_dioperasikan")
            private String isJadwalDioperasikan;
            @SerializedName("is_waktu_verify")
            private String isWaktuVerify;
            /**
             * The departure time here and tglBerangkatInduk stay raw strings; no parsing or format
             * check happens, so callers must handle malformed text themselves.
             */
            @SerializedName("jam_berangkat")
            private String jamBerangkat;
            @SerializedName("kode_produk")
            private String kodeProduk;
            /**
             * kursiTerisi and sisaKursi are stored separately; nothing here keeps any relation
             * between them, so each reflects only what the reply sent.
             */
            @SerializedName("kursi_terisi")
            private int kursiTerisi;
            @SerializedName("nama_layanan")
            private String namaLayanan;
            @SerializedName("nama_outlet_dropoff")
            private String namaOutletDropoff;
            @SerializedName("nama_outlet_pickup")
            private String namaOutletPickup;
            @SerializedName("rute")
            private String rute;
            @SerializedName("sisa_kursi")
            private int sisaKursi;
            /**
             * Fare as a whole int: a value past 2,147,483,647 cannot be held and fails parsing
             * rather than wrapping.
             */
            @SerializedName("tarif")
            private int tarif;
            @SerializedName("tgl_berangkat_induk")
            private String tglBerangkatInduk;
            /**
             * Wildcard list: Gson fills it with plain Object elements, so promo objects arrive as
             * maps and numbers as Doubles, and callers must inspect each element's type.
             */
            @SerializedName("promo")
            private List<?> promo;

            public int getEstimasiWaktuTempuh() {
                return estimasiWaktuTempuh;
            }

            public void setEstimasiWaktuTempuh(int estimasiWaktuTempuh) {
                this.estimasiWaktuTempuh = estimasiWaktuTempuh;
            }

            public String getIdLayanan() {
                return idLayanan;
            }

            public void setIdLayanan(String idLayanan) {
                this.idLayanan = idLayanan;
            }

            public String getIdOutletDropoff() {
                return idOutletDropoff;
            }

            public void setIdOutletDropoff(String idOutletDropoff) {
                this.idOutletDropoff = idOutletDropoff;
            }

            public String getIdOutletPickup() {
                return idOutletPickup;
            }

            public void setIdOutletPickup(String idOutletPickup) {
                this.idOutletPickup = idOutletPickup;
            }

            public String getIdProduk() {
                return idProduk;
            }

            public void setIdProduk(String idProduk) {
                this.idProduk = idProduk;
            }

            public String getIsJadwalDioperasikan() {
                return isJadwalDioperasikan;
            }

            public void setIsJadwalDioperasikan(String isJadwalDioperasikan) {
                this.isJadwalDioperasikan = isJadwalDioperasikan;
            }

            public String getIsWaktuVerify() {
                return isWaktuVerify;
            }

            public void setIsWaktuVerify(String isWaktuVerify) {
                this.isWaktuVerify = isWaktuVerify;
            }

            public String getJamBerangkat() {
                return jamBerangkat;
            }

            public void setJamBerangkat(String jamBerangkat) {
                this.jamBerangkat = jamBerangkat;
            }

            public String getKodeProduk() {
                return kodeProduk;
            }

            public void setKodeProduk(String kodeProduk) {
                this.kodeProduk = kodeProduk;
            }

            public int getKursiTerisi() {
                return kursiTerisi;
            }

            public void setKursiTerisi(int kursiTerisi) {
                this.kursiTerisi = kursiTerisi;
            }

            public String getNamaLayanan() {
                return namaLayanan;
            }

            public void setNamaLayanan(String namaLayanan) {
                this.namaLayanan = namaLayanan;
            }

            public String getNamaOutletDropoff() {
                return namaOutletDropoff;
            }

            public void setNamaOutletDropoff(String namaOutletDropoff) {
                this.namaOutletDropoff = namaOutletDropoff;
            }

            public String getNamaOutletPickup() {
                return namaOutletPickup;
            }

            public void setNamaOutletPickup(String namaOutletPickup) {
                this.namaOutletPickup = namaOutletPickup;
            }

            public String getRute() {
                return rute;
            }

            public void setRute(String rute) {
                this.rute = rute;
            }

            public int getSisaKursi() {
                return sisaKursi;
            }

            public void setSisaKursi(int sisaKursi) {
                this.sisaKursi = sisaKursi;
            }

            public int getTarif() {
                return tarif;
            }

            public void setTarif(int tarif) {
                this.tarif = tarif;
            }

            public String getTglBerangkatInduk() {
                return tglBerangkatInduk;
            }

            public void setTglBerangkatInduk(String tglBerangkatInduk) {
                this.tglBerangkatInduk = tglBerangkatInduk;
            }

            public List<?> getPromo() {
                return promo;
            }

            public void setPromo(List<?> promo) {
                this.promo = promo;
            }
        }
    }
}
