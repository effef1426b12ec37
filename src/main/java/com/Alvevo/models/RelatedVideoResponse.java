/*
 * Public list of RelatedVideoModel items read from the JSON key RelatedVideo.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelatedVideoResponse {
    @SerializedName("RelatedVideo")
    public List<RelatedVideoModel> RelatedVideo;

}
