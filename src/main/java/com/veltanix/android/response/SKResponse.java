package com.veltanix.android.response;

/**
 * Carries two shapes: the terms call fills tiketux (result = the terms HTML); the link-login check
 * fills code (200 ok, 403 refused, 404 phone without a profile), message, telp and result (the
 * user). Whatever the answer does not hold stays null (code 0).
 */
public class SKResponse {

    private TiketuxBean tiketux;
    /**
     * An int, not an Integer, so an answer without code reads as 0 and cannot be told from an
     * explicit 0.
     */
    private int code;
    private String message;
    private String telp;
    private ResultBean result;

    public TiketuxBean getTiketux() {
        return tiketux;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTelp() {
        return telp;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class TiketuxBean {

        /**
         * For the terms call this is HTML text; the outer result holds the user.
         */
        private String result;

        public String getResult() {
            return result;
        }
    }

    /**
     * The user the login code belongs to.
     */
    public static class ResultBean {

        private String nama;
        /**
         * Named after the reply's key; renaming the field would stop it being filled.
         */
        private String no_telp;
        private String email;

        public String getNama() {
            return nama;
        }

        public String getNo_telp() {
            return no_telp;
        }

        public String getEmail() {
            return email;
        }
    }
}
