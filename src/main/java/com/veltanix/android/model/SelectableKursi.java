/*
 * PetaLayout copy that adds an isSelected flag, so one seat entry can be marked as chosen without
 * touching the PetaLayout it came from.
 */
package com.veltanix.android.model;

public class SelectableKursi extends PetaLayout{
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Copies all 21 values by passing each getter into the PetaLayout constructor in its parameter
     * order; a null petaLayout throws NullPointerException. The copied Strings and Integers are
     * immutable, so later setter calls on the source do not change this copy.
     */
    public SelectableKursi(PetaLayout petaLayout, boolean isSelected) {
        super(petaLayout.getStatus(), petaLayout.getLabel(), petaLayout.getTglberangkat(), petaLayout.getIdproduk(),
                petaLayout.getIdoutletpickup(), petaLayout.getIdoutletdropoff(), petaLayout.getDek(), petaLayout.getNotiket(),
                petaLayout.getKodebooking(), petaLayout.getNama(), petaLayout.getIstransit(), petaLayout.getIscetaktiket(),
                petaLayout.getJenispembayaran(), petaLayout.getIsboarding(), petaLayout.getWaktupesan(), petaLayout.getIsagenverified(),
                petaLayout.getIssmoking(), petaLayout.getKodepromo(), petaLayout.getNamapromo(), petaLayout.getNominal(),
                petaLayout.getRes_kursi());
        this.isSelected = isSelected;

    }

}
