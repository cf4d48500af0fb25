/*
 * Holder for a paged list of JenisLayanan items wrapped under a daytrans object, with status,
 * message, time and url text alongside page values; it only stores and returns what it is given.
 */
package com.veltanix.android.response;

import com.veltanix.android.model.JenisLayanan;

import java.util.List;

public class LayananPaketResponse {


    private DaytransBean daytrans;

    public DaytransBean getDaytrans() {
        return daytrans;
    }

    public void setDaytrans(DaytransBean daytrans) {
        this.daytrans = daytrans;
    }

    public static class DaytransBean {
        /**
         * Page values are Strings, not numbers, so callers parse them: Integer.parseInt("3") gives
         * 3, while null or non-numeric text throws.
         */
        private String next_page;
        private String page;
        private String pesan;
        private String status;
        private String time;
        private String total_page;
        private String url;
        /**
         * Null when the key is missing, so check before iterating.
         */
        private List<JenisLayanan> result;

        public String getNext_page() {
            return next_page;
        }

        public void setNext_page(String next_page) {
            this.next_page = next_page;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPesan() {
            return pesan;
        }

        public void setPesan(String pesan) {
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

        public String getTotal_page() {
            return total_page;
        }

        public void setTotal_page(String total_page) {
            this.total_page = total_page;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<JenisLayanan> getResult() {
            return result;
        }

        public void setResult(List<JenisLayanan> result) {
            this.result = result;
        }
    }
}
