/*
 * Holds a response whose tiketux envelope carries pesan, status, time, url and a result with four
 * lists: angkutan, area_antar, area_jemput and maskapai. The field names are the snake_case keys
 * themselves, so a mapper that binds by field name, such as Gson, needs no annotations. Renaming
 * any field therefore changes the key it reads. Every nested object and list is null when its key
 * is absent.
 */
package com.veltanix.android.response;

import java.util.List;

public class AngkutanResponse {

    private TiketuxBean tiketux;

    public TiketuxBean getTiketux() {
        return tiketux;
    }

    public void setTiketux(TiketuxBean tiketux) {
        this.tiketux = tiketux;
    }

    public static class TiketuxBean {

        /**
         * pesan is typed Object, so whatever JSON shape arrives is kept as it is. Under Gson's
         * default handling a string stays a String, a number becomes a Double and an object
         * becomes a map.
         */
        private Object pesan;
        /**
         * result must be a JSON object, not an array.
         */
        private ResultBean result;
        private String status;
        private String time;
        private String url;

        public Object getPesan() {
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

        public void setPesan(Object pesan) {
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
             * The four lists load independently, so one missing key leaves only that list null
             * while the others still fill.
             */
            private List<AngkutanBean> angkutan;
            private List<AreaAntarBean> area_antar;
            private List<AreaJemputBean> area_jemput;
            private List<MaskapaiBean> maskapai;

            public List<AngkutanBean> getAngkutan() {
                return angkutan;
            }

            public List<AreaAntarBean> getArea_antar() {
                return area_antar;
            }

            public List<AreaJemputBean> getArea_jemput() {
                return area_jemput;
            }

            public List<MaskapaiBean> getMaskapai() {
                return maskapai;
            }

            /**
             * Setters keep the given list reference, not a copy.
             */
            public void setAngkutan(List<AngkutanBean> angkutan) {
                this.angkutan = angkutan;
            }

            public void setArea_antar(List<AreaAntarBean> area_antar) {
                this.area_antar = area_antar;
            }

            public void setArea_jemput(List<AreaJemputBean> area_jemput) {
                this.area_jemput = area_jemput;
            }

            public void setMaskapai(List<MaskapaiBean> maskapai) {
                this.maskapai = maskapai;
            }

            /**
             * Only kode_maskapai and nama_maskapai are read for each entry.
             */
            public static class MaskapaiBean {

                private String kode_maskapai;
                private String nama_maskapai;

                public String getKode_maskapai() {
                    return kode_maskapai;
                }

                public String getNama_maskapai() {
                    return nama_maskapai;
                }

                public void setKode_maskapai(String kode_maskapai) {
                    this.kode_maskapai = kode_maskapai;
                }

                public void setNama_maskapai(String nama_maskapai) {
                    this.nama_maskapai = nama_maskapai;
                }
            }

            /**
             * AreaAntarBean and AreaJemputBean have identical fields but are separate types. An
             * entry from one list cannot be used where the other type is expected without copying
             * its fields.
             */
            public static class AreaAntarBean {

                /**
                 * biaya is an int and stays 0 when its key is missing.
                 */
                private int biaya;
                private String id_area;
                /**
                 * is_bandara defaults to false when its key is absent.
                 */
                private boolean is_bandara;
                private String nama_area;

                public int getBiaya() {
                    return biaya;
                }

                public String getId_area() {
                    return id_area;
                }

                public String getNama_area() {
                    return nama_area;
                }

                /**
                 * The name isIs_bandara comes from putting the "is" prefix in front of the field
                 * name is_bandara.
                 */
                public boolean isIs_bandara() {
                    return is_bandara;
                }

                public void setBiaya(int biaya) {
                    this.biaya = biaya;
                }

                public void setId_area(String id_area) {
                    this.id_area = id_area;
                }

                public void setIs_bandara(boolean is_bandara) {
                    this.is_bandara = is_bandara;
                }

                public void setNama_area(String nama_area) {
                    this.nama_area = nama_area;
                }
            }

            /**
             * Same four fields and defaults as AreaAntarBean; this type fills area_jemput.
             */
            public static class AreaJemputBean {

                private int biaya;
                private String id_area;
                private boolean is_bandara;
                private String nama_area;

                public int getBiaya() {
                    return biaya;
                }

                public String getId_area() {
                    return id_area;
                }

                public String getNama_area() {
                    return nama_area;
                }

                public boolean isIs_bandara() {
                    return is_bandara;
                }

                public void setBiaya(int biaya) {
                    this.biaya = biaya;
                }

                public void setId_area(String id_area) {
                    this.id_area = id_area;
                }

                public void setIs_bandara(boolean is_bandara) {
                    this.is_bandara = is_bandara;
                }

                public void setNama_area(String nama_area) {
                    this.nama_area = nama_area;
                }
            }

            /**
             * One angkutan entry: an int id, a string label and the booleans antar and jemput,
             * each boolean false when its key is missing.
             */
            public static class AngkutanBean {

                private boolean antar;
                /**
                 * id stays 0 if the key is absent, the same as an entry whose id really is 0.
                 */
                private int id;
                private boolean jemput;
                private String label;

                public int getId() {
                    return id;
                }

                public String getLabel() {
                    return label;
                }

                public boolean isAntar() {
                    return antar;
                }

                public boolean isJemput() {
                    return jemput;
                }

                public void setAntar(boolean antar) {
                    this.antar = antar;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setJemput(boolean jemput) {
                    this.jemput = jemput;
                }

                public void setLabel(String label) {
                    this.label = label;
                }
            }
        }
    }
}
