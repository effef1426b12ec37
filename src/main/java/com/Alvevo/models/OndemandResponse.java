/*
 * Maps a JSON object whose "category" array becomes a list of inner category entries, each holding
 * a parent id, a parent name, a subchild count and two image URLs. Callers read the list through
 * getCategories and each entry through its getters.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OndemandResponse {

        /**
         * Nothing initializes this list, so it is null when the JSON has no "category" key; check
         * it before iterating.
         */
        @SerializedName("category")
        private ArrayList<category> category;

        public ArrayList<category> getCategories() {
                return category;
        }

        /**
         * Non-static inner class, so creating one directly needs an enclosing OndemandResponse
         * instance.
         */
        public class category{
                public int getSubchild() {
                        return subchild;
                }

                public void setSubchild(int subchild) {
                        this.subchild = subchild;
                }

                @SerializedName("Parent_id")
                private String Parent_id;

                @SerializedName("subchild")
                private int subchild;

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

                public void setT_large_url(String t_large_url) {
                        this.t_large_url = t_large_url;
                }

                @SerializedName("Parent_name")
                private String Parent_name="";

                /**
                 * Filled from the JSON key i_original_url, so getI_medium_url returns that value,
                 * whatever the field name suggests.
                 */
                @SerializedName("i_original_url")
                private String i_medium_url ="";


                /**
                 * Likewise filled from the key t_custom_url and read through getT_large_url.
                 */
                @SerializedName("t_custom_url")
                private String t_large_url ="";

                public String getParent_id() {
                        return Parent_id;
                }

                public void setParent_id(String parent_id) {
                        Parent_id = parent_id;
                }




        }


}
