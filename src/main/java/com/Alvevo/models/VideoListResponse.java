/*
 * Gson maps one page of a category's video list onto the page's videos and a pageValue string. A
 * caller shows the Mediainfo items and reads pageValue to decide whether to request another page.
 * The items have the same keys and defaults as the history entries, but they are a separate type
 * and cannot be swapped for them.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a category's videos. page_value tells whether a further page exists.
 */
public class VideoListResponse {

    /**
     * The Java name differs from the JSON key page_value. It is kept as a String, and nothing here
     * fixes which values mean a further page exists, so callers compare against what the server
     * sends.
     */
    @SerializedName("page_value")
    private String pageValue;

    @SerializedName("Mediainfo")
    private ArrayList<Mediainfo> Mediainfo;

    public String getPageValue() {
        return pageValue;
    }

    /**
     * Returns the parsed list itself, not a copy; it is null when a page has no Mediainfo key.
     */
    public ArrayList<Mediainfo> getMediainfo() {
        return Mediainfo;
    }

    /**
     * A non-static inner class whose fields match HistoryResponse.History key for key; Gson fills
     * one per object of the Mediainfo array.
     */
    public class Mediainfo {
        @SerializedName("name")
        private String name = "";
        @SerializedName("thumburl")
        private String thumburl = "";
        @SerializedName("entryid")
        private String entryid = "";
        @SerializedName("ispremium")
        private int ispremium = 0;
        @SerializedName("duration")
        private int duration = 0;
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

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }
}
