/*
 * Holds a message from the JSON key Message and an image URL from image_url, each behind a getter
 * and setter.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

public class UploadResponse {
    @SerializedName("Message")
    private String Message;

    @SerializedName("image_url")
    private String image_url;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
