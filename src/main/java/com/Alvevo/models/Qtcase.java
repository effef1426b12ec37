/*
 * Holds a title, a category id and a list of SearchTag items, filled from JSON through the
 * serialized names and able to travel inside an Android Parcel. @Expose has an effect only when
 * the Gson instance is built to exclude unannotated fields.
 */
package com.Alvevo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Qtcase implements Parcelable {

    /**
     * Android rebuilds instances through this public static field, which must keep the name
     * CREATOR; newArray only allocates an array of the given size.
     */
    public static final Creator<Qtcase> CREATOR = new Creator<Qtcase>() {
        @Override
        public Qtcase createFromParcel(Parcel in) {
            return new Qtcase(in);
        }

        @Override
        public Qtcase[] newArray(int size) {
            return new Qtcase[size];
        }
    };
    @SerializedName("title_tag_name")
    @Expose
    private String titleTagName;
    @SerializedName("categoryid")
    @Expose
    private String categoryid;

    @SerializedName("search_tag")
    @Expose
    private List<SearchTag> searchTag = null;

    public Qtcase() {
    }

    /**
     * Must read in the same order that writeToParcel writes: the title string first, then the
     * typed list. A list written as null comes back as null.
     */
    protected Qtcase(Parcel in) {
        titleTagName = in.readString();
        searchTag = in.createTypedArrayList(SearchTag.CREATOR);
    }

    public String getTitleTagName() {
        return titleTagName;
    }

    public void setTitleTagName(String titleTagName) {
        this.titleTagName = titleTagName;
    }

    public List<SearchTag> getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(List<SearchTag> searchTag) {
        this.searchTag = searchTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleTagName);
        // Writes each element with SearchTag's own writeToParcel, which createTypedArrayList
        // reverses through SearchTag.CREATOR.
        dest.writeTypedList(searchTag);
    }


    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }
}
