package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

/**
 * The login reply to a social sign-in: status 1 logged in (userid and code set); Message otherwise.
 */
public class SocialLoginResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("userid")
    private String userid;
    @SerializedName("code")
    private String code;
    @SerializedName("Message")
    private String Message;

    public int getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return Message;
    }
}
