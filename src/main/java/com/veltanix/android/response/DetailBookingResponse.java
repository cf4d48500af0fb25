/*
 * Models a booking-detail response. The tiketux envelope carries pesan, status, time, url and a
 * result with kode_bayar, kode_booking, its own status and a detail_tiket list of DetailBooking
 * entries. Callers reach the list through getTiketux().getResult().getDetail_tiket(). Each step in
 * that chain returns null when its key is missing from the data.
 */
package com.veltanix.android.response;

import com.veltanix.android.model.DetailBooking;

import java.util.List;

public class DetailBookingResponse {

    private TiketuxBean tiketux;

    public TiketuxBean getTiketux() {
        return tiketux;
    }

    public void setTiketux(TiketuxBean tiketux) {
        this.tiketux = tiketux;
    }

    public static class TiketuxBean {

        private String pesan;
        private ResultBean result;
        private String status;
        private String time;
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
             * Entries are built as DetailBooking, a model class outside this response. An empty
             * JSON array gives an empty list, and a missing key gives null.
             */
            private List<DetailBooking> detail_tiket;
            private String kode_bayar;
            private String kode_booking;
            /**
             * This status belongs to the result and is a separate field from TiketuxBean.status,
             * so one response can carry two different status values.
             */
            private String status;

            public List<DetailBooking> getDetail_tiket() {
                return detail_tiket;
            }

            public String getKode_bayar() {
                return kode_bayar;
            }

            public String getKode_booking() {
                return kode_booking;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Stores the given list reference, not a copy.
             */
            public void setDetail_tiket(List<DetailBooking> detail_tiket) {
                this.detail_tiket = detail_tiket;
            }

            public void setKode_bayar(String kode_bayar) {
                this.kode_bayar = kode_bayar;
            }

            public void setKode_booking(String kode_booking) {
                this.kode_booking = kode_booking;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
