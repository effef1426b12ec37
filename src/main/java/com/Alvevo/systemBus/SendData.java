/*
 * Bus event carrying the loaded lists of NetworkService to subscribers. The constructor keeps the
 * lists passed in, so later clears by the sender show up here. isSent takes the isGotData
 * argument.
 */
package com.Alvevo.systemBus;

import android.util.Log;

import com.Alvevo.models.Carousel;
import com.Alvevo.models.Home;
import com.Alvevo.models.RecommendedVideo;
import com.Alvevo.models.SearchTag;

import java.util.ArrayList;
import java.util.List;

public class SendData {
    public List<Home> homeData=new ArrayList<Home>();
    public List<Carousel> carouselData=new ArrayList<Carousel>();
    public List<List<SearchTag>> searchTagData=new ArrayList<List<SearchTag>>();
    public List<RecommendedVideo> recommendedData=new ArrayList<RecommendedVideo>();
    public List<List<SearchTag>> reccomemdedSearchTag=new ArrayList<List<SearchTag>>();

    public boolean isSent=false;

    public SendData(List<Home> home, List<Carousel> carousel, List<List<SearchTag>> searchTag, List<RecommendedVideo> rootRecommdedVideo,List<List<SearchTag>> rootReccomemdedSearchTag, boolean isGotData)
    {
        // searchTagData still holds the initializer's empty list, so it logs 0, and the sizes run
        // together: 5, 3 and 0 print "530". A null home or carousel throws here.
        Log.e("devlog","bus started :send data"+home.size() +carousel.size()+searchTagData.size());


        homeData=home;
        carouselData=carousel;
        searchTagData=searchTag;
        recommendedData=rootRecommdedVideo;
        reccomemdedSearchTag=rootReccomemdedSearchTag;

        isSent=isGotData;
    }
}
