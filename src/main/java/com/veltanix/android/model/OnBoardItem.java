package com.veltanix.android.model;

/**
 * One onboarding page: an image resource id with a title and a description.
 */
public class OnBoardItem {

    /**
     * imageID stays 0 until setImageID is called, and 0 is not a valid resource id.
     */
    private int imageID;
    private String title;
    private String description;

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
