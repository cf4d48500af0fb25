/*
 * Data holder for one entry of an expandable RecyclerView list. It keeps a kode and nama, an
 * ImagesBean with separate web and android strings, and terms text. It also keeps a list of
 * ManualBean sections, each pairing a title with ordered step strings, plus a group string and two
 * int values. The only value fixed at construction is the id handed to ListItem; every other field
 * is filled afterwards through setters.
 */
package com.veltanix.android.model;

import com.innodroid.expandablerecycler.ExpandableRecyclerAdapter;

import java.util.List;

/**
 * Extending ExpandableRecyclerAdapter.ListItem lets these objects go straight into that adapter's
 * item list; the constructor's int goes to ListItem, not to a field of this class.
 */
public class MetodePembayaran extends ExpandableRecyclerAdapter.ListItem {

    private String kode;
    private String nama;
    private ImagesBean images;
    private String terms;
    private List<ManualBean> manual;
    private String group;
    /**
     * admin and percent are primitive ints, so they read 0 until a setter runs, and an unset value
     * cannot be told apart from a real 0.
     */
    private int admin;
    private int percent;
    /**
     * logo is public and has no getter or setter, unlike every other field of this class.
     */
    public String logo;

    public MetodePembayaran(int id){
        super(id);
    }

    public int getAdmin() {
        return admin;
    }

    public String getGroup() {
        return group;
    }

    public ImagesBean getImages() {
        return images;
    }

    public String getKode() {
        return kode;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object;
     * it is null until setManual runs.
     */
    public List<ManualBean> getManual() {
        return manual;
    }

    public String getNama() {
        return nama;
    }

    public int getPercent() {
        return percent;
    }

    public String getTerms() {
        return terms;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setImages(ImagesBean images) {
        this.images = images;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public void setManual(List<ManualBean> manual) {
        this.manual = manual;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public static class ImagesBean {

        private String web;
        private String android;

        public String getAndroid() {
            return android;
        }

        public String getWeb() {
            return web;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public void setWeb(String web) {
            this.web = web;
        }
    }

    public static class ManualBean {

        private String title;
        private List<String> step;

        public List<String> getStep() {
            return step;
        }

        public String getTitle() {
            return title;
        }

        public void setStep(List<String> step) {
            this.step = step;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
