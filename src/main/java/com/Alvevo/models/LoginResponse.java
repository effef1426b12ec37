package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

/**
 * The login reply: status 1 logged in (userid and code set), 0 wrong email or password; Message says which.
 */
public class LoginResponse {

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
