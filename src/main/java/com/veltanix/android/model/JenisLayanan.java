/*
 * Plain holder for three int values and two String values, each with a getter and setter. It
 * declares no constructor, so every int starts at 0 and each String at null until a setter runs.
 */
package com.veltanix.android.model;

public class JenisLayanan {

    private int berat_max, berat_min, kode_layanan;
    private String jenis_layanan, volume;

    public int getBerat_max() {
        return berat_max;
    }

    public int getBerat_min() {
        return berat_min;
    }

    public String getJenis_layanan() {
        return jenis_layanan;
    }

    public int getKode_layanan() {
        return kode_layanan;
    }

    public String getVolume() {
        return volume;
    }

    public void setBerat_max(int berat_max) {
        this.berat_max = berat_max;
    }

    public void setBerat_min(int berat_min) {
        this.berat_min = berat_min;
    }

    public void setJenis_layanan(String jenis_layanan) {
        this.jenis_layanan = jenis_layanan;
    }

    public void setKode_layanan(int kode_layanan) {
        this.kode_layanan = kode_layanan;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
