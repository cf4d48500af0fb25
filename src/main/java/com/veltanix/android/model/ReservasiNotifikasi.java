package com.veltanix.android.model;

/**
 * Body of the booking notice reply: status "OK" when result holds the notice text to show.
 */
public class ReservasiNotifikasi {

    /**
     * A missing key leaves its field null, so check status before reading result.
     */
    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
