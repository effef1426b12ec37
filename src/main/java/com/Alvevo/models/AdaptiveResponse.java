/*
 * Gson model for a "category" array, each entry carrying a parent name, parent id and two image
 * URLs.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdaptiveResponse {

    @SerializedName("category")
    private ArrayList<category> category;

    /**
     * The getter name is plural but returns the same category list, which is null when the key is
     * absent.
     */
    public ArrayList<category> getCategories() {
        return category;
    }


    /**
     * Non-static inner class: building one in code needs an AdaptiveResponse instance, as in
     * outer.new category().
     */
    public class category {

        @SerializedName("Parent_name")
        private String Parent_name = "";
        @SerializedName("Parent_id")
        private String Parent_id;
        /**
         * Field names differ from the JSON keys: i_medium_url is filled from "i_original_url" and
         * t_large_url from "t_custom_url". The getters follow the field names.
         */
        @SerializedName("i_original_url")
        private String i_medium_url = "";
        @SerializedName("t_custom_url")
        private String t_large_url = "";


        public String getParent_name() {
            return Parent_name;
        }

        public void setParent_name(String parent_name) {
            Parent_name = parent_name;
        }

        public String getI_medium_url() {
            return i_medium_url;
        }

        public void setI_medium_url(String i_medium_url) {
            this.i_medium_url = i_medium_url;
        }

        public String getT_large_url() {
            return t_large_url;
        }

        public void setT_large_url(String t_largr_url) {
            this.t_large_url = t_largr_url;
        }

        public String getParent_id() {
            return Parent_id;
        }

        public void setParent_id(String parent_id) {
            this.Parent_id = parent_id;
        }
    }

}
