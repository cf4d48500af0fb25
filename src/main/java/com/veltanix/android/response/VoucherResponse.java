package com.veltanix.android.response;

import com.veltanix.android.model.VoucherPotongan;

/**
 * Answer of a voucher check under "tiketux": status "Error" with pesan when the voucher cannot be
 * used, else result holds the discount and the amount left to pay.
 */
public class VoucherResponse {

    private TiketuxBean tiketux;

    public TiketuxBean getTiketux() {
        return tiketux;
    }

    public static class TiketuxBean {

        /**
         * Compare status with "Error" first; pesan and result are null when the reply does not
         * carry them.
         */
        private String status;
        private String pesan;
        private VoucherPotongan result;

        public String getStatus() {
            return status;
        }

        public String getPesan() {
            return pesan;
        }

        public VoucherPotongan getResult() {
            return result;
        }
    }
}
