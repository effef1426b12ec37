/*
 * Gson maps the profile_update reply onto profile fields that are read-only after parsing, because
 * the class has getters and no setters. Every value is a String.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

/**
 * The profile_update reply. An unset value is "NULL" or "None".
 */
public class ProfileResponse {

    @SerializedName("mobile")
    private String mobile;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;
    @SerializedName("gender")
    private String gender;
    @SerializedName("interest")
    private String interest;
    /**
     * Kept as the raw date text with no parsing here. Test for both unset markers before treating
     * it as a date.
     */
    @SerializedName("dob")
    private String dob;
    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;
    @SerializedName("useremail")
    private String useremail;
    @SerializedName("image_url")
    private String image_url;

    public String getMobile() {
        return mobile;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    public String getInterest() {
        return interest;
    }

    /**
     * Upper-case accessor for the dob key.
     */
    public String getDOB() {
        return dob;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getImage_url() {
        return image_url;
    }
}
