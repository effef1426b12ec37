/*
 * Gson maps one playlist video from the reply, and the same object also carries per-row screen
 * state. The JSON-bound fields are filled when the reply is parsed. playerstatus is transient, so
 * Gson neither reads nor writes it, and it starts as "none" in every newly built object. The
 * public fields share their storage with the getters and setters, so a direct write is seen
 * through either path.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

/**
 * One video of a playlist (items of PlaylistvideoResponse.UserView). thumbnail and downloadurl
 * are public because PlaylistPlayer reads them directly. playerstatus is screen state only.
 */
public class PlaylistModel {

    /**
     * Public as well as exposed by accessors; writing the field directly skips the setter, but
     * both paths change the same value.
     */
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("downloadurl")
    public String downloadurl;
    @SerializedName("duration")
    private int duration;
    /**
     * The JSON key here is entry_id, unlike the entryid key that the history, live and video-list
     * models use.
     */
    @SerializedName("entry_id")
    private String entry_id;
    @SerializedName("flavourID")
    private String flavourID;
    @SerializedName("name")
    private String name;
    @SerializedName("ispremium")
    private int ispremium;
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    /**
     * transient keeps this field out of Gson parsing and writing, so a playerstatus key in a reply
     * is ignored. It starts as "none" and changes only through setPlayerstatus.
     */
    private transient String playerstatus = "none";

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public void setEntry_id(String entry_id) {
        this.entry_id = entry_id;
    }

    public String getFlavourID() {
        return flavourID;
    }

    public void setFlavourID(String flavourID) {
        this.flavourID = flavourID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIspremium() {
        return ispremium;
    }

    public void setIspremium(int ispremium) {
        this.ispremium = ispremium;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPlayerstatus() {
        return playerstatus;
    }

    /**
     * Any string is accepted; nothing here limits it to a fixed set of states.
     */
    public void setPlayerstatus(String playerstatus) {
        this.playerstatus = playerstatus;
    }
}
