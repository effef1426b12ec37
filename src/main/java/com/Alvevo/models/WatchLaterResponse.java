/*
 * Maps a JSON object with a Watchlater array and a Message string. Each array element becomes an
 * inner Watchlater entry with a name, entry id, thumbnail URL, a premium flag kept as a string and
 * an integer duration. Callers read the list through getWatchlaterinfo and the message through
 * getMessage.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WatchLaterResponse {



    /**
     * Has no setter and no initializer, so the list is null unless the JSON carries Watchlater.
     */
    @SerializedName("Watchlater")
    private ArrayList<Watchlater> Watchlater;

    public ArrayList<Watchlater> getWatchlaterinfo() {
        return Watchlater;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @SerializedName("Message")
    private String Message;


    /**
     * Non-static inner class. Here ispremium is a string, unlike the int in SearchResponse.Search
     * and the Integer in SearchTag.
     */
    public class Watchlater {
        @SerializedName("name")
        private String name = "";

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

        @SerializedName("entryid")
        private String entryid = "";

        @SerializedName("thumburl")
        private String thumburl = "";

        @SerializedName("ispremium")
        private String ispremium ="";

        /**
         * A primitive int, so it defaults to 0.
         */
        @SerializedName("duration")
        private int duration = 0;


        @SerializedName("added_date")
        private String added_date = "";

        @SerializedName("description")
        private String description = "";


    }
}
