/*
 * Holds twenty-three String values and a list of PetaLayout objects, each reached through its own
 * getter and setter, with no other logic. It does not implement Parcelable, unlike several holders
 * in this package. Every value, including kapasitas, baris, kolom and nominal, is kept as text, so
 * callers that compute with them must parse the values and handle null or non-numeric input
 * themselves.
 */
package com.veltanix.android.model;

import java.util.List;

public class Kursi {

    /**
     * The five antar fields and the five jemput fields share the same suffixes, alongside isantar
     * and isjemput. Each is an independent String, and nothing here checks that the two groups
     * agree.
     */
    private String antarbiayadalamarea, antarbiayaluararea, antarmindalamarea, antarminfree, antarminluararea, baris, isantar, isjemput, jemputbiayadalamarea, jemputbiayaluararea, jemputmindalamarea, jemputminfree, jemputminluararea, kapasitas, kodeDriver, kodeKendaraan, kodePromo, kolom, namaDriver, namaPromo, noManifest, noPolisi, nominal;
    /**
     * Explicitly null, the same as an unset field would be. getPetaLayout returns null until
     * setPetaLayout is called, so callers must check before iterating.
     */
    private List<PetaLayout> peta_layout = null;

    public String getAntarbiayadalamarea() {
        return antarbiayadalamarea;
    }

    public String getAntarbiayaluararea()
    {
        return antarbiayaluararea;
    }

    public String getAntarmindalamarea()
    {
        return antarmindalamarea;
    }

    public String getAntarminfree()
    {
        return antarminfree;
    }

    public String getAntarminluararea()
    {
        return antarminluararea;
    }

    /**
     * baris and kolom are text like every other field here; turning them into grid dimensions is
     * left to the caller.
     */
    public String getBaris()
    {
        return baris;
    }

    public String getIsantar()
    {
        return isantar;
    }

    public String getIsjemput()
    {
        return isjemput;
    }

    public String getJemputbiayadalamarea()
    {
        return jemputbiayadalamarea;
    }

    public String getJemputbiayaluararea()
    {
        return jemputbiayaluararea;
    }

    public String getJemputmindalamarea()
    {
        return jemputmindalamarea;
    }

    public String getJemputminfree()
    {
        return jemputminfree;
    }

    public String getJemputminluararea()
    {
        return jemputminluararea;
    }

    public String getKapasitas()
    {
        return kapasitas;
    }

    public String getKodeDriver()
    {
        return kodeDriver;
    }

    public String getKodeKendaraan()
    {
        return kodeKendaraan;
    }

    public String getKodePromo()
    {
        return kodePromo;
    }

    public String getKolom()
    {
        return kolom;
    }

    public String getNamaDriver()
    {
        return namaDriver;
    }

    public String getNamaPromo()
    {
        return namaPromo;
    }

    public String getNoManifest()
    {
        return noManifest;
    }

    public String getNoPolisi()
    {
        return noPolisi;
    }

    public String getNominal()
    {
        return nominal;
    }

    /**
     * The accessor pair is named PetaLayout while the field is peta_layout. The getter returns the
     * stored list itself, so changes made through the returned list show up in this object.
     */
    public List<PetaLayout> getPetaLayout()
    {
        return peta_layout;
    }

    public void setAntarbiayadalamarea(String antarbiayadalamarea)
    {
        this.antarbiayadalamarea = antarbiayadalamarea;
    }

    public void setAntarbiayaluararea(String antarbiayaluararea)
    {
        this.antarbiayaluararea = antarbiayaluararea;
    }

    public void setAntarmindalamarea(String antarmindalamarea)
    {
        this.antarmindalamarea = antarmindalamarea;
    }

    public void setAntarminfree(String antarminfree)
    {
        this.antarminfree = antarminfree;
    }

    public void setAntarminluararea(String antarminluararea)
    {
        this.antarminluararea = antarminluararea;
    }

    public void setBaris(String baris)
    {
        this.baris = baris;
    }

    public void setIsantar(String isantar)
    {
        this.isantar = isantar;
    }

    public void setIsjemput(String isjemput)
    {
        this.isjemput = isjemput;
    }

    public void setJemputbiayadalamarea(String jemputbiayadalamarea)
    {
        this.jemputbiayadalamarea = jemputbiayadalamarea;
    }

    public void setJemputbiayaluararea(String jemputbiayaluararea)
    {
        this.jemputbiayaluararea = jemputbiayaluararea;
    }

    public void setJemputmindalamarea(String jemputmindalamarea)
    {
        this.jemputmindalamarea = jemputmindalamarea;
    }

    public void setJemputminfree(String jemputminfree)
    {
        this.jemputminfree = jemputminfree;
    }

    public void setJemputminluararea(String jemputminluararea)
    {
        this.jemputminluararea = jemputminluararea;
    }

    /**
     * Stored as given; nothing here checks that it is numeric or that it agrees with baris and
     * kolom.
     */
    public void setKapasitas(String kapasitas)
    {
        this.kapasitas = kapasitas;
    }

    public void setKodeDriver(String kodeDriver)
    {
        this.kodeDriver = kodeDriver;
    }

    public void setKodeKendaraan(String kodeKendaraan)
    {
        this.kodeKendaraan = kodeKendaraan;
    }

    public void setKodePromo(String kodePromo)
    {
        this.kodePromo = kodePromo;
    }

    public void setKolom(String kolom)
    {
        this.kolom = kolom;
    }

    public void setNamaDriver(String namaDriver)
    {
        this.namaDriver = namaDriver;
    }

    public void setNamaPromo(String namaPromo)
    {
        this.namaPromo = namaPromo;
    }

    public void setNoManifest(String noManifest)
    {
        this.noManifest = noManifest;
    }

    public void setNoPolisi(String noPolisi)
    {
        this.noPolisi = noPolisi;
    }

    public void setNominal(String nominal)
    {
        this.nominal = nominal;
    }

    /**
     * Stores the given reference as is, null included, replacing any earlier list.
     */
    public void setPetaLayout(List<PetaLayout> peta_layout)
    {
        this.peta_layout = peta_layout;
    }
}
