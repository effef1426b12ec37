/*
 * Holds a public UserView list of PlaylistdetailModel entries, with no accessors.
 */
package com.Alvevo.models;

import java.util.List;

public class ViewPlaylistResponse {

    public List<PlaylistdetailModel> UserView;
}
