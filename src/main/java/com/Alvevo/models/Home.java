/*
 * Gson model for one home section: creation date, status, tag id, priority, title and a list of
 * SearchTag. It is Parcelable, and the Parcel constructor reads fields in the exact order
 * writeToParcel writes them, ending with the list.
 */
package com.Alvevo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Home implements Parcelable {
    @SerializedName("create_date")
    private String createDate;
    @SerializedName("tag_status")
    private String tagStatus;
    @SerializedName("tag_id")
    private Integer tagId;
    /**
     * Starts as an empty list, so an instance made with new, or parsed from JSON without
     * "search_tag", returns an empty list rather than null.
     */
    @SerializedName("search_tag")
    private List<SearchTag> searchTag = new ArrayList<SearchTag>();
    /**
     * Double wrapper, so a fractional priority keeps its value and a missing one stays null.
     */
    @SerializedName("priority")
    private Double priority;
    @SerializedName("title_tag_name")
    private String titleTagName;

    /**
     * No-arg constructor used by Gson and plain code; it keeps the empty searchTag list.
     */
    public Home() {
    }

    protected Home(Parcel in) {
        createDate = in.readString();
        tagStatus = in.readString();
        // readValue pairs with writeValue, so a null tagId or priority comes back null.
        tagId = (Integer) in.readValue(Integer.class.getClassLoader());
        priority = (Double) in.readValue(Double.class.getClassLoader());
        titleTagName = in.readString();
        // A fresh list is filled by readList, using SearchTag's class loader to rebuild each
        // element.
        searchTag = new ArrayList<SearchTag>();
        in.readList(searchTag, com.Alvevo.models.SearchTag.class.getClassLoader());
    }

    public static final Creator<Home> CREATOR = new Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel in) {
            return new Home(in);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };

    public List<SearchTag> getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(List<SearchTag> searchTag) {
        this.searchTag = searchTag;
    }

    public String getTitleTagName() {
        return titleTagName;
    }

    public void setTitleTagName(String titleTagName) {
        this.titleTagName = titleTagName;
    }

    public Double getPriority() {
        return priority;
    }

    public void setPriority(Double priority) {
        this.priority = priority;
    }


    public String getTagStatus() {
        return tagStatus;
    }

    public void setTagStatus(String tagStatus) {
        this.tagStatus = tagStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(createDate);
        parcel.writeString(tagStatus);
        parcel.writeValue(tagId);
        parcel.writeValue(priority);
        parcel.writeString(titleTagName);
        // Written last, matching the constructor; writeList writes each SearchTag through
        // writeValue.
        parcel.writeList(searchTag);
    }


}
