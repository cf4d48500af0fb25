/*
 * Carries nine String values through getters and setters and implements Parcelable, so an Inbox
 * can be written to an Android Parcel and rebuilt from it. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel keeps values in sequence
 * without field names. CREATOR is the entry point Android uses to reach that constructor.
 */
package com.veltanix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Inbox implements Parcelable {

    private String push_id, title, push_type, message, images, receive_date, read_date, status, data;

    /**
     * Leaves every field null; the setters then fill them one by one.
     */
    public Inbox(){}

    public String getData() {
        return data;
    }

    public String getImages() {
        return images;
    }

    public String getMessage() {
        return message;
    }

    public String getPushId() {
        return push_id;
    }

    public String getPushType() {
        return push_type;
    }

    public String getReadDate() {
        return read_date;
    }

    public String getReceiveDate() {
        return receive_date;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPushId(String push_id) {
        this.push_id = push_id;
    }

    public void setPushType(String push_type) {
        this.push_type = push_type;
    }

    public void setReadDate(String read_date) {
        this.read_date = read_date;
    }

    public void setReceiveDate(String receive_date) {
        this.receive_date = receive_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is push_id, title, push_type, message, images, receive_date, read_date,
        // status, data. Adding or moving a field here needs the same change in the Parcel
        // constructor, or each later value lands in the wrong field.
        dest.writeString(this.push_id);
        dest.writeString(this.title);
        dest.writeString(this.push_type);
        dest.writeString(this.message);
        dest.writeString(this.images);
        dest.writeString(this.receive_date);
        dest.writeString(this.read_date);
        dest.writeString(this.status);
        dest.writeString(this.data);
    }

    /**
     * Reads back in exactly the order writeToParcel used. writeString and readString carry null,
     * so a field that was null when written stays null here.
     */
    protected Inbox(Parcel in) {
        this.push_id = in.readString();
        this.title = in.readString();
        this.push_type = in.readString();
        this.message = in.readString();
        this.images = in.readString();
        this.receive_date = in.readString();
        this.read_date = in.readString();
        this.status = in.readString();
        this.data = in.readString();
    }

    public static final Parcelable.Creator<Inbox> CREATOR = new Parcelable.Creator<Inbox>() {
        @Override
        public Inbox createFromParcel(Parcel source) {
            return new Inbox(source);
        }

        @Override
        public Inbox[] newArray(int size) {
            return new Inbox[size];
        }
    };
}
