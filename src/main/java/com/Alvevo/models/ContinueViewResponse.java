/*
 * Gson model for a "ContinueWatching" array; each entry has a name, thumbnail URL, entry id,
 * premium flag, total and played durations, and language.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContinueViewResponse {

    @SerializedName("ContinueWatching")
    private ArrayList<ContinueWatching> ContinueWatching;

    /**
     * Returns null when the response has no ContinueWatching key.
     */
    public ArrayList<ContinueWatching> getContinueWatching() {
        return ContinueWatching;
    }


    /**
     * Non-static inner class, so code creating one needs an enclosing ContinueViewResponse
     * instance.
     */
    public class ContinueWatching {

        @SerializedName("name")
        private String name = "";
        @SerializedName("thumburl")
        private String thumburl = "";
        @SerializedName("entryid")
        private String entryid = "";
        /**
         * ispremium is an int here, while FavouriteResponse.Favourite keeps ispremium as a String.
         */
        @SerializedName("ispremium")
        private int ispremium = 0;
        /**
         * Both durations are plain ints taken as sent; nothing in this class relates
         * played_duration to total_duration.
         */
        @SerializedName("total_duration")
        private int total_duration = 0;
        @SerializedName("played_duration")
        private int played_duration = 0;
        @SerializedName("language")
        private String language = "";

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

        public int getTotal_duration() {
            return total_duration;
        }

        public void setTotal_duration(int total_duration) {
            this.total_duration = total_duration;
        }

        public int getPlayed_duration() {
            return played_duration;
        }

        public void setPlayed_duration(int played_duration) {
            this.played_duration = played_duration;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }


    }
}
