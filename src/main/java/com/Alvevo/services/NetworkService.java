/*
 * Background service that loads the home-screen data and hands it to an activity over the Otto
 * bus. Each start command requests the recommended videos first. The home request follows when
 * that reply has a body or the call fails. makeData then copies the results into the root lists
 * and gathers the search tags of each item. When a NotifyService event arrives with
 * activityStarted set and data loaded, the lists are posted as one SendData on the main thread.
 * The service stops itself on every NotifyService event. Bus registration lasts from onCreate to
 * onDestroy.
 */
package com.Alvevo.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.Alvevo.SessionManager;
import com.Alvevo.models.Carousel;
import com.Alvevo.models.Home;
import com.Alvevo.models.RecommendedVideo;
import com.Alvevo.models.Recommendmodel;
import com.Alvevo.models.RootElements;
import com.Alvevo.models.SearchTag;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.HomeApiInterface;
import com.Alvevo.retrofitClient.RecommendApiInterface;
import com.Alvevo.systemBus.DataBus;
import com.Alvevo.systemBus.NotifyService;
import com.Alvevo.systemBus.SendData;
import com.Alvevo.utils.Constants;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkService extends Service {
    /**
     * Holds the latest responses; its recommended list is replaced only when a recommendation
     * reply has a body, so it can carry over from an earlier load.
     */
    protected RootElements rootElement=new RootElements();
    private List<Home> rootHome=new ArrayList<Home>();
    private List<List<SearchTag>> rootSearchTag=new ArrayList<List<SearchTag>>();
    private List<Carousel> rootCarousel=new ArrayList<Carousel>();
    private List<RecommendedVideo> rootRecommended=new ArrayList<RecommendedVideo>();
    private List<List<SearchTag>> rootSearchTagRecommended=new ArrayList<List<SearchTag>>();
    private boolean isActivityActive=false;






    public NetworkService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets notifyListener receive events; onDestroy must undo it.
        DataBus.getInstance().register(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command begins a full reload, even if one is already in flight.
        RecommendData();

        return super.onStartCommand(intent, flags, startId);
    }

    private void RecommendData()
    {
        RecommendApiInterface apiService =
                HomApiClient.createService(RecommendApiInterface.class);


        SessionManager session = new SessionManager(getBaseContext());
        // The user id is passed as returned, even when null, unlike the token service, which
        // substitutes "0".
        String userId = session.getuseridfromsession();

        Call<Recommendmodel> call = apiService.getRecommendData("ott488",Constants.COUNTRY_CODE, userId);
        rootRecommended.clear();
        call.enqueue(new Callback<Recommendmodel>() {
            @Override
            public void onResponse(@NonNull Call<Recommendmodel> call, @NonNull Response<Recommendmodel> response) {
                // A reply without a body ends the chain here: the home data is not requested.
                if(response.body()!=null)
                {

                    // The recommended list is set before the home request, so makeData reads it.
                    // If this call fails, the home data is still fetched, with the recommended
                    // list as it was.
                    rootElement.setRecommendedVideo(response.body().getRecommendedVideo());
                    fetchData();


                }


            }

            @Override
            public void onFailure(@NonNull Call<Recommendmodel> call, @NonNull Throwable t) {
                fetchData();
            }
        });

    }
    private void fetchData()
    {
        HomeApiInterface appService =
                HomApiClient.createService(HomeApiInterface.class);

        SessionManager session = new SessionManager(getBaseContext());
        String userId=session.getuseridfromsession();

        // Clearing before each request lets makeData append to empty lists, so repeated loads or
        // retries do not duplicate entries.
        rootHome.clear();
        rootSearchTag.clear();

        rootCarousel.clear();
        rootRecommended.clear();
        // Here the user id comes before the country code, the reverse of the recommendation call.
        Call<RootElements> call = appService.getHomeData("ott488",userId, Constants.COUNTRY_CODE);


        call.enqueue(new Callback<RootElements>() {
            @Override
            public void onResponse(@NonNull Call<RootElements> call, @NonNull Response<RootElements> response) {
                // A reply without a body leaves the lists empty and triggers no retry.
                if(response.body()!=null)
                {
                    rootElement.setHome(response.body().getHome());
                    // A reply may give either list as null; makeData then skips it.
                    Log.e("devlog","service in retrofit  response Home size "+  (rootElement.getHome() == null ? 0 : rootElement.getHome().size()));
                    rootElement.setCarousel(response.body().getCarousel());
                    Log.e("devlog","service in retrofit  response carousel size "+  (rootElement.getCarousel() == null ? 0 : rootElement.getCarousel().size()));


                    // The recommended list passed is whatever rootElement holds, possibly from an
                    // earlier load.
                    makeData(rootElement.getHome(),rootElement.getCarousel(),rootElement.getRecommendedVideo());
                    Log.e("devlog","service in Homeretrofit Recommended "+  rootElement.getRecommendedVideo().size());

                }

            }

            @Override
            public void onFailure(@NonNull Call<RootElements> call, @NonNull Throwable t) {
                // Allows three attempts in all: failures one and two retry, and the third stops and
                // resets the count for the next start.
                count++;
                if(count<3)
                {
                    fetchData();
                }
                else {
                    System.out.println("resulterror=" + t.getMessage());

                    if (!isActivityActive)
                    {


                        count=0;
                    }



                }
            }
        });

    }


    private boolean isCalled;
    /**
     * Fills the root lists only when both home and carousel are non-null, and then also needs a
     * non-null recommended list, because addAll throws on null. Search tags are kept by position:
     * with 3 home items, rootSearchTag gets entries 0 to 2, and entry p holds the tags of home
     * item p.
     */
    private void makeData(List<Home> home, List<Carousel> carousel, List<RecommendedVideo> recommendedVideoList)
    {


        if(home!=null&&carousel!=null)
        {
            rootHome.addAll(home);
            rootCarousel.addAll(carousel);
            rootRecommended.addAll(recommendedVideoList);
            int p=0;
            // rootSearchTag was cleared in fetchData, so add(p, ...) appends in step with
            // rootHome.
            while (p<rootHome.size())
            {
                rootSearchTag.add(p, rootHome.get(p).getSearchTag());
                p++;
            }
            int j=0;
            while (j<rootRecommended.size())
            {
                rootSearchTagRecommended.add(j, rootRecommended.get(j).getSearchTag());
                j++;
            }



        }
    }


    @Subscribe
    public void notifyListener( NotifyService notifyService) {




            // Posting needs activityStarted plus a non-empty home, carousel or search-tag list;
            // recommended videos alone do not qualify.
            if(notifyService.activityStarted &&(rootHome.size() != 0||!rootHome.isEmpty()||!rootCarousel.isEmpty()||rootCarousel.size() != 0||rootSearchTag.size()!=0||!rootSearchTag.isEmpty()) )
            {
                final Bus bus = DataBus.getInstance();
                //post the data from the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        bus.post(new SendData( rootHome,rootCarousel,rootSearchTag,rootRecommended,rootSearchTagRecommended,true));

                    }
                });
            }

            // Runs even when nothing was posted, so an event that arrives before the data has
            // loaded ends the service empty-handed.
            stopSelf();

    }
    @Override
    public void onDestroy() {
        DataBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Counts failed home requests across retries; a successful reply does not reset it.
     */
    private int count=0;

}
