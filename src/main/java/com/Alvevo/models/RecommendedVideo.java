/*
 * Holds one entry of the Recommendation list: create date, tag status, tag id, priority and title
 * kept as strings, plus a list of SearchTag items. As a Parcelable, it flattens those six fields
 * into a Parcel and rebuilds them, with the read order matching the write order.
 */
package com.Alvevo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendedVideo implements Parcelable {

    @SerializedName("create_date")
    private String createDate;
    @SerializedName("tag_status")
    private String tagStatus;
    @SerializedName("tag_id")
    private String tagId;

    /**
     * Kept as a string, so sorting by priority compares text unless the caller parses it; as text,
     * "10" sorts before "9".
     */
    @SerializedName("priority")
    private String priority;
    @SerializedName("title_tag_name")
    private String titleTagName;

    /**
     * Public static CREATOR through which Android rebuilds instances from a Parcel; newArray only
     * sizes an empty array.
     */
    public static final Parcelable.Creator<RecommendedVideo> CREATOR = new Parcelable.Creator<RecommendedVideo>() {
        public RecommendedVideo createFromParcel(Parcel source) {
            return new RecommendedVideo(source);
        }

        public RecommendedVideo[] newArray(int size) {
            return new RecommendedVideo[size];
        }
    };
    /**
     * Stays null when the JSON has no search_tag key.
     */
    @SerializedName("search_tag")
    private List<SearchTag> searchTag = null;

    public RecommendedVideo() {
    }

    /**
     * Reads the five strings and then the SearchTag list in the exact order writeToParcel writes
     * them. Swapping any two string reads would, for example, put the tag id into tagStatus, and
     * no error would be raised.
     */
    protected RecommendedVideo(Parcel in) {
        this.createDate = in.readString();
        this.tagStatus = in.readString();
        this.tagId = in.readString();
        this.priority = in.readString();
        this.titleTagName = in.readString();
        this.searchTag = in.createTypedArrayList(SearchTag.CREATOR);
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTagStatus() {
        return tagStatus;
    }

    public void setTagStatus(String tagStatus) {
        this.tagStatus = tagStatus;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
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
        dest.writeString(this.createDate);
        dest.writeString(this.tagStatus);
        dest.writeString(this.tagId);
        dest.writeString(this.priority);
        dest.writeString(this.titleTagName);
        // The list is written last. A null list is written as a marker that createTypedArrayList
        // turns back into null.
        dest.writeTypedList(this.searchTag);
    }
}
