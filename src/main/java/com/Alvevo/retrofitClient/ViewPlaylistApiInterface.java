/*
 * Declares a Retrofit form post to playlistview that sends user id, country code and partner id,
 * parsed into ViewPlaylistResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.ViewPlaylistResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ViewPlaylistApiInterface {

        @FormUrlEncoded
        @POST("playlistview")
        Call<ViewPlaylistResponse> getVideoPlaylistResponse(@Field("userid") String userid,
                                                            @Field("countrycode") String countrycode,
                                                            @Field("partnerid") String  partnerid);
}
