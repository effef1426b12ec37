package com.Alvevo.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ipmodel {

    /**
     * Despite its name, getIP holds the "countryCode" value from the JSON.
     */
    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    public String getIP() {
        return countryCode;
    }

    public void setIP(String countryCode) {
        this.countryCode = countryCode;
    }
}
