/*
 * Holds one video item with a premium flag, thumbnail URL, name, language, entry id and duration;
 * it is filled from JSON and carried in Parcels inside Qtcase and RecommendedVideo lists. The two
 * numeric fields are boxed Integers, so they can be null, and the parcel code uses writeValue and
 * readValue so a null survives a round trip.
 */
package com.Alvevo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchTag implements Parcelable {

    /**
     * Boxed, so an absent key leaves it null; unboxing getIspremium into an int would then throw a
     * NullPointerException.
     */
    @SerializedName("ispremium")
    @Expose
    private Integer ispremium;
    @SerializedName("thumburl")
    @Expose
    private String thumburl;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Qtcase and RecommendedVideo pass this field to createTypedArrayList, so it must stay public
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<SearchTag> CREATOR = new Parcelable.Creator<SearchTag>() {
        @Override
        public SearchTag createFromParcel(Parcel source) {
            return new SearchTag(source);
        }

        @Override
        public SearchTag[] newArray(int size) {
            return new SearchTag[size];
        }
    };
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("entryid")
    @Expose
    private String entryid;
    @SerializedName("duration")
    @Expose
    private Integer duration;

    public Integer getIspremium() {

        return ispremium;
    }

    public void setIspremium(Integer ispremium) {
        this.ispremium = ispremium;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEntryid() {
        return entryid;
    }

    public void setEntryid(String entryid) {
        this.entryid = entryid;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, which lets a null Integer survive; writeInt
        // could not carry a null.
        dest.writeValue(this.ispremium);
        dest.writeString(this.thumburl);
        dest.writeString(this.name);
        dest.writeString(this.language);
        dest.writeString(this.entryid);
        dest.writeValue(this.duration);
    }

    public SearchTag() {
    }

    protected SearchTag(Parcel in) {
        // Reads back in write order. readValue returns null for a written null, and the cast to
        // Integer matches the boxed value written above.
        this.ispremium = (Integer) in.readValue(Integer.class.getClassLoader());
        this.thumburl = in.readString();
        this.name = in.readString();
        this.language = in.readString();
        this.entryid = in.readString();
        this.duration = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
