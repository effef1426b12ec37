/*
 * Holds one related video as a Parcelable: name, entry id, thumbnail URL, a premium flag kept as a
 * string, an integer duration and a language. It declares only a protected Parcel constructor, so
 * only code in this package or in a subclass can call new on it.
 */
package com.Alvevo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RelatedVideoModel implements Parcelable {


   private String entryid;

   private String thumburl;
   private String ispremium;
   /**
    * A primitive int, so it reads as 0 when never set.
    */
   private int duration;
   private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    /**
     * Reads name first, even though it is declared last, to match writeToParcel. The int duration
     * sits between ispremium and language, and all six reads must stay in the same order as the
     * writes.
     */
    protected RelatedVideoModel(Parcel in) {
        name = in.readString();
        entryid = in.readString();
        thumburl = in.readString();
        ispremium = in.readString();
        duration = in.readInt();

        language = in.readString();
    }

    /**
     * Public static CREATOR that Android uses to rebuild instances; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<RelatedVideoModel> CREATOR = new Creator<RelatedVideoModel>() {
        @Override
        public RelatedVideoModel createFromParcel(Parcel in) {
            return new RelatedVideoModel(in);
        }

        @Override
        public RelatedVideoModel[] newArray(int size) {
            return new RelatedVideoModel[size];
        }
    };

    public String getEntryid() {
        return entryid;
    }

    public void setEntryid(String entryid) {
        this.entryid = entryid;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public String getIspremium() {
        return ispremium;
    }

    public void setIspremium(String ispremium) {
        this.ispremium = ispremium;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(entryid);
        dest.writeString(thumburl);
        dest.writeString(ispremium);
        // writeInt pairs with readInt in the constructor, so any change to the type of duration
        // must change both sides.
        dest.writeInt(duration);
        dest.writeString(language);
    }
}
