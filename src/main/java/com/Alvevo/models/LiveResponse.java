/*
 * Gson maps the live-channels reply onto a list of feeds. A caller takes the list from
 * getLivefeed, then reads each feed's id, name, thumbnail, description, link and status, and the
 * setters let a screen change a feed after parsing.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The live channels. A channel with status 0 may be played here; others are not available in
 * the region.
 */
public class LiveResponse {

    @SerializedName("Livefeed")
    private ArrayList<LiveFeed> Livefeed;

    /**
     * Returns the parsed list itself, not a copy; it is null when the reply had no Livefeed key.
     */
    public ArrayList<LiveFeed> getLivefeed() {
        return Livefeed;
    }

    /**
     * A non-static inner class; Gson fills one from each object of the Livefeed array by the
     * annotated keys.
     */
    public class LiveFeed {
        @SerializedName("entryid")
        private String entryid = "";
        @SerializedName("name")
        private String name = "";
        @SerializedName("thumbnailurl")
        private String thumbnailurl = "";
        @SerializedName("description")
        private String description = "";
        /**
         * Stored as plain text; nothing here checks or parses the link before a player opens it.
         */
        @SerializedName("downloadurl")
        private String downloadurl = "";
        /**
         * Kept as the raw int, so any value other than 0, including a negative one, falls outside
         * the playable case.
         */
        @SerializedName("status")
        private int status = 0;

        public String getEntryid() {
            return entryid;
        }

        public void setEntryid(String entryid) {
            this.entryid = entryid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumbnailurl() {
            return thumbnailurl;
        }

        public void setThumbnailurl(String thumbnailurl) {
            this.thumbnailurl = thumbnailurl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public int getStatus() {
            return status;
        }

        /**
         * A screen that calls this changes whether the feed counts as playable, since status is
         * the only field that decides it.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
