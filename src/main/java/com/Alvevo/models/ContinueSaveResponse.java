/*
 * Holds the single Message string from the JSON key "Message", with a getter and setter.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

public class ContinueSaveResponse {

    @SerializedName("Message")
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
