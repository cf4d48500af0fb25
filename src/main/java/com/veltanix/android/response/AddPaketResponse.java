/*
 * Models a nested response with three levels of plain holders. The outer object holds a Tiketux
 * envelope with status, time and url, and that envelope holds a Results body with id_jurusan,
 * no_resi and status. Any missing level stays null, so callers must check tiketux and then results
 * before reading no_resi.
 */
package com.veltanix.android.response;

public class AddPaketResponse {

    private AddPaketResponse.Tiketux tiketux;

    public AddPaketResponse.Tiketux getTiketux() {
        return tiketux;
    }

    public void setTiketux(AddPaketResponse.Tiketux tiketux) {
        this.tiketux = tiketux;
    }

    /**
     * Results and Tiketux are inner, non-static classes, so each instance is tied to an enclosing
     * AddPaketResponse instance.
     */
    public class Results {

        private String id_jurusan;
        private String no_resi;
        private String status;

        public String getIdJurusan() {
            return id_jurusan;
        }

        public String getNoResi() {
            return no_resi;
        }

        public String getStatus() {
            return status;
        }

        public void setIdJurusan(String id_jurusan) {
            this.id_jurusan = id_jurusan;
        }

        public void setNoResi(String no_resi) {
            this.no_resi = no_resi;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Its status field is the envelope's own and is stored separately from Results.status, so the
     * two can hold different values.
     */
    public class Tiketux {

        private AddPaketResponse.Results results;
        private String status;
        private String time;
        private String url;

        public AddPaketResponse.Results getResults() {
            return results;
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

        public void setResults(AddPaketResponse.Results results) {
            this.results = results;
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

    }
}
