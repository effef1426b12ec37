package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The region reply: the names of the states of the country sent as code.
 */
public class StateResponse {

    @SerializedName("State")
    private ArrayList<String> State;

    public ArrayList<String> getState() {
        return State;
    }
}
