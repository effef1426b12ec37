package com.Alvevo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The home reply: the Home rows and the Carousel slides. The recommended list comes from the
 * recommend call and is set by the callers.
 */
public class RootElements {

    @SerializedName("Home")
    private List<Home> home = new ArrayList<>();
    @SerializedName("Carousel")
    private List<Carousel> carousel = new ArrayList<>();
    @SerializedName("Recommendation")
    private List<RecommendedVideo> recommendedVideo = new ArrayList<>();

    public List<Home> getHome() {
        return home;
    }

    public void setHome(List<Home> home) {
        this.home = home;
    }

    public List<Carousel> getCarousel() {
        return carousel;
    }

    public void setCarousel(List<Carousel> carousel) {
        this.carousel = carousel;
    }

    public List<RecommendedVideo> getRecommendedVideo() {
        return recommendedVideo;
    }

    public void setRecommendedVideo(List<RecommendedVideo> recommendedVideo) {
        this.recommendedVideo = recommendedVideo;
    }
}
