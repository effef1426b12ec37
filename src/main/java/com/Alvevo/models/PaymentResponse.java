/*
 * Wraps the single string found under the JSON key DB_response, exposed through getDB_response and
 * setDB_response.
 */
package com.Alvevo.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponse {
    @SerializedName("DB_response")
    @Expose
    private String dBResponse;

    public String getDB_response() {
        return dBResponse;
    }

    public void setDB_response(String dBResponse) {
        this.dBResponse = dBResponse;
    }
}
