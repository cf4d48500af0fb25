/*
 * Wraps a list of DaytransJenisPaket entries, each pairing an icon String with a jenis_layanan
 * String. Apart from the getters and setters there is no logic.
 */
package com.veltanix.android.model;

import java.util.List;

public class DataPaket {

    /**
     * Starts as null, not as an empty list, so callers must check for null before iterating when
     * nothing has been set.
     */
    private List<DaytransJenisPaket> daytrans_jenis_paket = null;

    public List<DaytransJenisPaket> getDaytransJenisPaket() {
        return daytrans_jenis_paket;
    }

    public void setDaytransJenisPaket(List<DaytransJenisPaket> daytrans_jenis_paket) {
        this.daytrans_jenis_paket = daytrans_jenis_paket;
    }

    public static class DaytransJenisPaket {

        private String icon;
        private String jenis_layanan;

        public String getIcon() {
            return icon;
        }

        /**
         * The accessors are named Jenis_Layanan with a capital L, while the field is
         * jenis_layanan.
         */
        public String getJenis_Layanan() {
            return jenis_layanan;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setJenis_Layanan(String jenis_layanan) {
            this.jenis_layanan = jenis_layanan;
        }

    }
}
