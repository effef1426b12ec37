package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

/**
 * The forgot_password reply: status 0 mail sent, 1 email not registered.
 */
public class ForgotResponse {

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
