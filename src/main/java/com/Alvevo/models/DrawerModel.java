package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the menu reply's Menu list. view_type picks the tab: 0 live, 1 home, 2 on demand,
 * 3 movies.
 */
public class DrawerModel {

    @SerializedName("cat_id")
    private int catID;
    @SerializedName("cat_name")
    private String catName;
    @SerializedName("view_type")
    private int view_type;

    public int getCatID() {
        return catID;
    }

    public String getCatName() {
        return catName;
    }

    public int getView_type() {
        return view_type;
    }
}
