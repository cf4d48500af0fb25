/*
 * Holds three nullable Integer amounts, harga_paket and two charges, with getters and setters
 * under camelCase names. Nothing in this class adds the amounts together or checks them.
 */
package com.veltanix.android.model;

public class HargaPaket {

    private Integer harga_paket;
    private Integer charge_jemput;
    private Integer charge_antar;

    public Integer getChargeAntar() {
        return charge_antar;
    }

    public Integer getChargeJemput() {
        return charge_jemput;
    }

    public Integer getHargaPaket() {
        return harga_paket;
    }

    public void setChargeAntar(Integer charge_antar) {
        this.charge_antar = charge_antar;
    }

    public void setChargeJemput(Integer charge_jemput) {
        this.charge_jemput = charge_jemput;
    }

    public void setHargaPaket(Integer harga_paket) {
        this.harga_paket = harga_paket;
    }
}
