/*
 * Holds only the string read from the JSON key Message, exposed through getMessage and setMessage.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

public class VideoDurationModel {



    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @SerializedName("Message")
    private String Message;

}
