/*
 * Wraps a response under a daytrans key. Its envelope holds pesan, status, time, url, three paging
 * values and a single HargaPaket result object. Daytrans is an inner, non-static class, so each
 * instance belongs to an enclosing HargaPaketResponse.
 */
package com.veltanix.android.response;

import com.veltanix.android.model.HargaPaket;

public class HargaPaketResponse {

    private HargaPaketResponse.Daytrans daytrans;

    public HargaPaketResponse.Daytrans getDaytrans() {
        return daytrans;
    }

    public void setDaytrans(HargaPaketResponse.Daytrans daytrans) {
        this.daytrans = daytrans;
    }

    public class Daytrans {

        /**
         * next_page, page and total_page are typed Object, so callers must check the runtime type
         * before using them. For example, a number read by Gson's default handling arrives as a
         * Double, not an Integer.
         */
        private Object next_page;
        private Object page;
        private String pesan;
        private HargaPaket result;
        private String status;
        private String time;
        private Object total_page;
        private String url;

        /**
         * Getter names are camelCase, such as getNextPage, while the fields are snake_case. A
         * field-name mapper therefore binds the keys next_page and total_page, not nextPage or
         * totalPage.
         */
        public Object getNextPage() {
            return next_page;
        }

        public Object getPage() {
            return page;
        }

        public String getPesan() {
            return pesan;
        }

        public HargaPaket getResult() {
            return result;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public Object getTotalPage() {
            return total_page;
        }

        public String getUrl() {
            return url;
        }

        public void setNextPage(Object next_page) {
            this.next_page = next_page;
        }

        public void setPage(Object page) {
            this.page = page;
        }

        public void setPesan(String pesan) {
            this.pesan = pesan;
        }

        public void setResult(HargaPaket result) {
            this.result = result;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTotalPage(Object total_page) {
            this.total_page = total_page;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
