/*
 * Gson maps one playlist summary from the reply, with its id, name, thumbnail and item count.
 * Every field is a String.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

/**
 * One playlist (items of ViewPlaylistResponse.UserView). count is "NULL" for an empty playlist.
 */
public class PlaylistdetailModel {

    @SerializedName("playlist_id")
    private String playlist_id;
    @SerializedName("playlist_name")
    private String playlist_name;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * Text, not int: test for the "NULL" marker before Integer.parseInt, which throws
     * NumberFormatException on it.
     */
    @SerializedName("count")
    private String count;

    public String getPlaylist_id() {
        return playlist_id;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }

    public void setPlaylist_name(String playlist_name) {
        this.playlist_name = playlist_name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
