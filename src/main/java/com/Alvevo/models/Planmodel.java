/*
 * Gson maps the plan_details reply onto a list of subscription plans plus one email string. Each
 * plan field arrives as a String, including duration, value and days. Callers must parse any
 * numbers themselves and must compare against the literal text "NULL", not test for a Java null.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The plan_details reply: the plans and the email the server holds for the user ("NULL" when
 * none). A plan's days is "NULL" unless the user holds that plan.
 */
public class Planmodel {

    @SerializedName("Subscription_Plan_Details")
    private ArrayList<Subscription_Plan_Details> Subscription_Plan_Details;
    @SerializedName("email")
    private String email;

    /**
     * Returns the parsed list itself, not a copy; it is null when the reply had no
     * Subscription_Plan_Details key.
     */
    public ArrayList<Subscription_Plan_Details> getplandetails() {
        return Subscription_Plan_Details;
    }

    /**
     * An isEmpty or null check alone does not detect an absent email, because the marker is a
     * four-letter string.
     */
    public String getEmail() {
        return email;
    }

    /**
     * A non-static inner class; Gson builds one per object of the plans array by the annotated
     * keys.
     */
    public class Subscription_Plan_Details {
        @SerializedName("duration")
        private String duration;
        @SerializedName("description")
        private String description;
        @SerializedName("name")
        private String name;
        /**
         * Text, not a number, so any arithmetic needs an explicit parse, which throws on
         * non-numeric text.
         */
        @SerializedName("value")
        private String value;
        @SerializedName("id")
        private String id;
        /**
         * Test for "NULL" before parsing: Integer.parseInt("NULL") throws NumberFormatException,
         * while "30" parses to 30.
         */
        @SerializedName("days")
        private String days;
        @SerializedName("currency")
        private String currency;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getID() {
            return id;
        }

        public void setID(String id) {
            this.id = id;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
