/*
 * Wraps the JSON array under Recommendation as a list of RecommendedVideo items.
 */
package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Recommendmodel {


        /**
         * Starts as an empty list, so a freshly constructed object returns a non-null list.
         */
        @SerializedName("Recommendation")
        private List<RecommendedVideo> recommendedVideo = new ArrayList<>();

        public List<RecommendedVideo> getRecommendedVideo() {
            return recommendedVideo;
        }

        public void setRecommendedVideo(List<RecommendedVideo> recommendedVideo) {
            this.recommendedVideo = recommendedVideo;
        }
}
