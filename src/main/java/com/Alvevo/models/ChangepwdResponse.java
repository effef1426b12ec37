/*
 * Holds status and Message strings; with no annotations, a Gson mapping uses these field names,
 * capital M included, as the JSON keys.
 */
package com.Alvevo.models;

public class ChangepwdResponse {
    private String status;

    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
