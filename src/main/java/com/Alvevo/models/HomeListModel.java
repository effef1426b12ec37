/*
 * A home list entry of title, search tag string and int priority, set through the constructor or
 * mapped by Gson from the annotated keys.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

public class HomeListModel {

    @SerializedName("title_tag_name")
    private String title_tag_name;
    @SerializedName("search_tag")
    private String search_tag;
    /**
     * A plain int, so an absent priority reads as 0, unlike Home's nullable Double.
     */
    @SerializedName("priority")
    private int priority;

    /**
     * The only constructor, so code must supply all three values.
     */
    public HomeListModel(String title_tag_name, String search_tag, int priority) {
        this.title_tag_name = title_tag_name;
        this.search_tag = search_tag;
        this.priority = priority;
    }

    public String getTitle_tag_name() {
        return title_tag_name;
    }

    public void setTitle_tag_name(String title_tag_name) {
        this.title_tag_name = title_tag_name;
    }

    public String getSearch_tag() {
        return search_tag;
    }

    public void setSearch_tag(String search_tag) {
        this.search_tag = search_tag;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
