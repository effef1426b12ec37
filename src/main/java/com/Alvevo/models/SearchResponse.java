/*
 * Maps the JSON array under SearchResult to a list of inner Search entries, each with a name,
 * entry id, thumbnail URL, an integer premium flag and an integer duration. Callers read the list
 * through getSearchInfo.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResponse {

    /**
     * Stays null when the JSON lacks SearchResult, so getSearchInfo can return null.
     */
    @SerializedName("SearchResult")
    private ArrayList<Search> Search;

    public ArrayList<Search> getSearchInfo() {
        return Search;
    }



    /**
     * Non-static inner class, so direct construction needs an enclosing SearchResponse. Unlike
     * SearchTag, it keeps ispremium and duration as primitive ints.
     */
    public class Search{
        @SerializedName("name")
        private String name ="";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumburl() {
            return thumburl;
        }

        public void setThumburl(String thumburl) {
            this.thumburl = thumburl;
        }

        public String getEntryid() {
            return entryid;
        }

        public void setEntryid(String entryid) {
            this.entryid = entryid;
        }

        public int getIspremium() {
            return ispremium;
        }

        public void setIspremium(int ispremium) {
            this.ispremium = ispremium;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @SerializedName("entryid")
        private String entryid ="";

        @SerializedName("thumburl")
        private String thumburl="";

        @SerializedName("ispremium")
        private int ispremium =0;

        @SerializedName("duration")
        private int duration =0;
    }

}
