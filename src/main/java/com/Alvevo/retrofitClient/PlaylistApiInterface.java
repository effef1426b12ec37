/*
 * Declares a Retrofit form post to playlistmetadata with user, pid, country code, partner and tag
 * fields, parsed into PlaylistvideoResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.PlaylistvideoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PlaylistApiInterface {

        @FormUrlEncoded
        @POST("playlistmetadata")
        Call<PlaylistvideoResponse> getVideoPlaylistResponse(@Field("userid") String userid,
                                                             @Field("pid") String pid,
                                                             @Field("countrycode") String  countrycode,
                                                             @Field("partnerid") String access_token,
                                                             @Field("tag") String tag);
}
