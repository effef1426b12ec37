/*
 * Holds one ad entry's cue point, URL and status, all strings; without @SerializedName, a Gson
 * mapping uses these field names as keys.
 */
package com.Alvevo.models;

public class Admodel {

    private String cue_point;

    private String url;

    private String adv_status;

    public String getCue_point() {
        return cue_point;
    }

    public void setCue_point(String cue_point) {
        this.cue_point = cue_point;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdv_status() {
        return adv_status;
    }

    public void setAdv_status(String adv_status) {
        this.adv_status = adv_status;
    }
}
