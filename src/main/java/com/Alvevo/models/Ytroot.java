/*
 * Wraps the JSON array under qtcase as a list of Qtcase items; it has the same shape as
 * Pollytroot, which reads from pollywood.
 */
package com.Alvevo.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ytroot {

    @SerializedName("qtcase")
    @Expose
    private List<Qtcase> qtcase = null;

    public List<Qtcase> getQtcase() {
        return qtcase;
    }

    public void setQtcase(List<Qtcase> qtcase) {
        this.qtcase = qtcase;
    }

}
