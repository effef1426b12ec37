package com.Alvevo.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ipmodel {

    /**
     * Despite its name, the field and getIP hold the "countryCode" value from the JSON.
     */
    @SerializedName("countryCode")
    @Expose
    private String iP;

    public String getIP() {
        return iP;
    }

    public void setIP(String iP) {
        this.iP = iP;
    }
}
