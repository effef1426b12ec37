/*
 * Gson model for one carousel slide: a base image URL, four sized image URLs, priority, entry id
 * and slider message. It is Parcelable, with the Parcel constructor and writeToParcel kept in the
 * same field order so slides can be passed between components.
 */
package com.Alvevo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Carousel implements Parcelable {

    /**
     * Underscored keys like "medium_imgurl" map to camelCase fields such as mediumImgurl; the
     * annotation, not the field name, decides the JSON key.
     */
    @SerializedName("medium_imgurl")
    private String mediumImgurl;
    /**
     * Integer rather than int, so a missing priority stays null instead of 0.
     */
    @SerializedName("priority")
    private Integer priority;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("large_imgurl")
    private String largeImgurl;
    @SerializedName("extralarge_imgurl")
    private String extralargeImgurl;
    @SerializedName("entryid")
    private String entryid;
    @SerializedName("small_imgurl")
    private String smallImgurl;
    /**
     * The only field that keeps the JSON key's underscore in its Java name.
     */
    @SerializedName("slider_msg")
    private String slider_msg;

    /**
     * Reads must follow the writeToParcel order exactly. priority uses readValue so a null Integer
     * survives.
     */
    protected Carousel(Parcel in) {
        // readString also returns null for a null written by writeString, so absent URLs
        // round-trip as null.
        mediumImgurl = in.readString();
        priority = (Integer) in.readValue(Integer.class.getClassLoader());
        imgUrl = in.readString();
        largeImgurl = in.readString();
        extralargeImgurl = in.readString();
        entryid = in.readString();
        smallImgurl = in.readString();
        slider_msg = in.readString();
    }

    /**
     * No-arg constructor for Gson and plain code; the Parcel constructor is reached through
     * CREATOR.
     */
    public Carousel() {
    }

    /**
     * Delegates to the Parcel constructor, so the read order is defined in one place.
     */
    public static final Creator<Carousel> CREATOR = new Creator<Carousel>() {
        @Override
        public Carousel createFromParcel(Parcel in) {
            return new Carousel(in);
        }

        @Override
        public Carousel[] newArray(int size) {
            return new Carousel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: medium, priority, img, large, extralarge, entryid,
        // small, slider message.
        dest.writeString(mediumImgurl);
        // writeValue writes a type tag before the value, so null reads back as null and 3 reads
        // back as Integer 3.
        dest.writeValue(priority);
        dest.writeString(imgUrl);
        dest.writeString(largeImgurl);
        dest.writeString(extralargeImgurl);
        dest.writeString(entryid);
        dest.writeString(smallImgurl);
        dest.writeString(slider_msg);
    }

    public String getMediumImgurl() {
        return mediumImgurl;
    }

    public void setMediumImgurl(String mediumImgurl) {
        this.mediumImgurl = mediumImgurl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getLargeImgurl() {
        return largeImgurl;
    }

    public void setLargeImgurl(String largeImgurl) {
        this.largeImgurl = largeImgurl;
    }

    public String getExtralargeImgurl() {
        return extralargeImgurl;
    }

    public void setExtralargeImgurl(String extralargeImgurl) {
        this.extralargeImgurl = extralargeImgurl;
    }

    public String getEntryid() {
        return entryid;
    }

    public void setEntryid(String entryid) {
        this.entryid = entryid;
    }

    public String getSmallImgurl() {
        return smallImgurl;
    }

    public void setSmallImgurl(String smallImgurl) {
        this.smallImgurl = smallImgurl;
    }

    public String getSlider_msg() {
        return slider_msg;
    }

    public void setSlider_msg(String slider_msg) {
        this.slider_msg = slider_msg;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }
}
