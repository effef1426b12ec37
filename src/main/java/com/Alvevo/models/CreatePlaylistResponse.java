/*
 * Holds a Mesage string and an int status; with no annotations, a Gson mapping uses these field
 * names, spelling included, as keys.
 */
package com.Alvevo.models;

public class CreatePlaylistResponse {

    private String Mesage;

    private int status;

    public String getMesage() {
        return Mesage;
    }

    public void setMesage(String Mesage) {
        this.Mesage = Mesage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
