/*
 * Plain holder for an inbox listing: an outer object whose one tiketux field carries paging
 * values, status text, an unread count and the Inbox items, each stored and read through paired
 * getters and setters with no logic between them.
 */
package com.veltanix.android.response;

import com.veltanix.android.model.Inbox;

import java.util.List;

public class InboxResponse {

    private Tiketux tiketux;

    public Tiketux getTiketux() {
        return tiketux;
    }

    public void setTiketux(Tiketux tiketux) {
        this.tiketux = tiketux;
    }

    /**
     * Non-static inner class, so building one directly needs an enclosing instance, as in
     * outer.new Tiketux(); the nested types in the other response holders are static.
     */
    public class Tiketux {

        /**
         * Typed Object, so any JSON value kind is kept as parsed; callers must check the runtime
         * type before casting, and under Gson a number such as 2 arrives as the Double 2.0.
         */
        private Object next_page;
        private Object page;
        private Object pesan;
        /**
         * The explicit null equals the default; an absent key leaves getResult returning null
         * rather than an empty list.
         */
        private List<Inbox> result = null;
        private String status;
        private String time;
        private Object total_page;
        /**
         * Boxed, so it is null when the key is absent, and unboxing it into an int then throws
         * NullPointerException.
         */
        private Integer total_unread;
        private String url;

        public Object getNextPage() {
            return next_page;
        }

        public Object getPage() {
            return page;
        }

        public Object getPesan() {
            return pesan;
        }

        public List<Inbox> getResult() {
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

        public Integer getTotalUnread() {
            return total_unread;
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

        public void setPesan(Object pesan) {
            this.pesan = pesan;
        }

        public void setResult(List<Inbox> result) {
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

        public void setTotalUnread(Integer total_unread) {
            this.total_unread = total_unread;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
