/*
 * Gson model for one named ad source with three Integer values (banner, reward video,
 * interstitial). It is Parcelable so AdConfigModel can parcel its list.
 */
package com.Alvevo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvDetail implements Parcelable
{

    @SerializedName("adv_name")
    @Expose
    private String advName;
    /**
     * Integer wrappers stay null when a key is missing from the JSON, which is why they are
     * parcelled with writeValue.
     */
    @SerializedName("banner")
    @Expose
    private Integer banner;
    @SerializedName("reward_video")
    @Expose
    private Integer rewardVideo;
    @SerializedName("interstitial")
    @Expose
    private Integer interstitial;


    public String getAdvName() {
        return advName;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }

    public Integer getBanner() {
        return banner;
    }

    public void setBanner(Integer banner) {
        this.banner = banner;
    }

    public Integer getRewardVideo() {
        return rewardVideo;
    }

    public void setRewardVideo(Integer rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    public Integer getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(Integer interstitial) {
        this.interstitial = interstitial;
    }

    /**
     * 0 means no file descriptors are in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes: name, banner, rewardVideo, interstitial.
     * Changing one side requires the same change on the other.
     */
    public final static Parcelable.Creator<AdvDetail> CREATOR = new Creator<AdvDetail>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AdvDetail createFromParcel(Parcel in) {
            AdvDetail instance = new AdvDetail();
            // readValue reads the type tag writeValue stored, so a null field comes back null and
            // 5 comes back as Integer 5.
            instance.advName = ((String) in.readValue((String.class.getClassLoader())));
            instance.banner = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.rewardVideo = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.interstitial = ((Integer) in.readValue((Integer.class.getClassLoader())));
            return instance;
        }

        public AdvDetail[] newArray(int size) {
            return (new AdvDetail[size]);
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeInt so null values survive the parcel.
        dest.writeValue(advName);
        dest.writeValue(banner);
        dest.writeValue(rewardVideo);
        dest.writeValue(interstitial);
    }

}
