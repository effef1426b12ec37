/*
 * Holds a public UserView list of PlaylistModel entries, with no accessors.
 */
package com.Alvevo.models;

import java.util.List;

public class PlaylistvideoResponse {

    public List<PlaylistModel> UserView;
}
