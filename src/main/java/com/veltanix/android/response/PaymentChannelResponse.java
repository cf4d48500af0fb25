/*
 * Holder for a list of payment channels under a tiketux object, alongside status, message, time
 * and url text. Each channel entry carries a code, name, group, two image strings, manual and
 * terms text, an admin fee with a separate fee-type string, and a voucher list. With no
 * @SerializedName, Gson matches keys by field name, so the fields keep underscored spellings such
 * as admin_fee and the accessors follow them, as in getType_admin_fee.
 */
package com.veltanix.android.response;

import java.util.List;

public class PaymentChannelResponse {

    private TiketuxBean tiketux;

    public TiketuxBean getTiketux() {
        return tiketux;
    }

    public void setTiketux(TiketuxBean tiketux) {
        this.tiketux = tiketux;
    }

    public static class TiketuxBean {

        /**
         * pesan is a String here, whereas other holders type it as Object; Gson turns a JSON
         * number or boolean into its text, but an object or array in this key makes the parse
         * fail.
         */
        private String pesan;
        private String status;
        private String time;
        private String url;
        /**
         * Null when the key is absent; iterate only after a null check.
         */
        private List<ResultBean> result;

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

        public static class ResultBean {

            /**
             * A double, so a missing key reads 0.0; how the amount applies depends on
             * type_admin_fee, which nothing here interprets.
             */
            private double admin_fee;
            private String code;
            private String group;
            /**
             * Both image and image_v2 are kept; nothing here picks one over the other.
             */
            private String image;
            private String image_v2;
            private String manual;
            private String name;
            private String terms;
            private String type_admin_fee;
            /**
             * Wildcard list with no fixed element type, so under Gson voucher objects arrive as
             * maps.
             */
            private List<?> voucher;

            public double getAdmin_fee() {
                return admin_fee;
            }

            public void setAdmin_fee(double admin_fee) {
                this.admin_fee = admin_fee;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getGroup() {
                return group;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getImage_v2() {
                return image_v2;
            }

            public void setImage_v2(String image_v2) {
                this.image_v2 = image_v2;
            }

            public String getManual() {
                return manual;
            }

            public void setManual(String manual) {
                this.manual = manual;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTerms() {
                return terms;
            }

            public void setTerms(String terms) {
                this.terms = terms;
            }

            public String getType_admin_fee() {
                return type_admin_fee;
            }

            public void setType_admin_fee(String type_admin_fee) {
                this.type_admin_fee = type_admin_fee;
            }

            public List<?> getVoucher() {
                return voucher;
            }

            public void setVoucher(List<?> voucher) {
                this.voucher = voucher;
            }
        }
    }
}
