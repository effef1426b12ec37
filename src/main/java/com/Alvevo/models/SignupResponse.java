package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

/**
 * The signup reply: status 1 registered, 0 bad password format, 2 email taken, 3 username taken.
 */
public class SignupResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("userid")
    private String userid;
    @SerializedName("code")
    private String code;

    public int getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getCode() {
        return code;
    }
}
