/*
 * Gson model for the "Adv_details" array as a list of AdvDetail, made Parcelable so it can travel
 * in an Intent or Bundle.
 */
package com.Alvevo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdConfigModel implements Parcelable {

    /**
     * The parcel form holds only advDetails, written by writeToParcel and read back by
     * createFromParcel.
     */
    public final static Parcelable.Creator<AdConfigModel> CREATOR = new Creator<AdConfigModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AdConfigModel createFromParcel(Parcel in) {
            AdConfigModel instance = new AdConfigModel();
            // Reads back the single list that writeToParcel writes, using AdvDetail's class loader
            // for its elements, into a new list (the field starts null).
            instance.advDetails = new ArrayList<AdvDetail>();
            in.readList(instance.advDetails, (AdvDetail.class.getClassLoader()));
            return instance;
        }

        public AdConfigModel[] newArray(int size) {
            return (new AdConfigModel[size]);
        }

    };
    @SerializedName("Adv_details")
    @Expose
    private List<AdvDetail> advDetails = null;

    public List<AdvDetail> getAdvDetails() {
        return advDetails;
    }

    public void setAdvDetails(List<AdvDetail> advDetails) {
        this.advDetails = advDetails;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList sends each element through writeValue, which stores AdvDetail as a Parcelable
        // so its own CREATOR rebuilds it on read.
        dest.writeList(advDetails);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

}
