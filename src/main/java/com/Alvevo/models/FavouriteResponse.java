/*
 * Gson model for a reply carrying a "Favourite" array and a "Message" string; each Favourite has a
 * name, thumbnail URL, entry id, premium flag and duration.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavouriteResponse {

    @SerializedName("Favourite")
    private ArrayList<Favourite> Favourite;
    @SerializedName("Message")
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Lower-case getter name for the Favourite list; it returns null when the key is absent from
     * the JSON.
     */
    public ArrayList<Favourite> getfavouriteinfo() {
        return Favourite;
    }

    /**
     * Non-static inner class: creating one in code needs a FavouriteResponse instance, as in
     * response.new Favourite().
     */
    public class Favourite {

        @SerializedName("name")
        private String name = "";
        @SerializedName("thumburl")
        private String thumburl = "";
        @SerializedName("entryid")
        private String entryid = "";
        /**
         * ispremium is a String here while duration is an int, so premium checks compare text, not
         * numbers.
         */
        @SerializedName("ispremium")
        private String ispremium = "";
        @SerializedName("duration")
        private int duration = 0;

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
    }
}
