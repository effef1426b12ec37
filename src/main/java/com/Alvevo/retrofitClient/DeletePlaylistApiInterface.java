/*
 * Declares a Retrofit form post to playlist with partner, user, country code, tag, playlist and
 * pid fields, parsed into CreatePlaylistResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.CreatePlaylistResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeletePlaylistApiInterface {

    @FormUrlEncoded
    @POST("playlist")
    Call<CreatePlaylistResponse> getcreateplaylistResponse(@Field("partnerid") String partnerid,
                                                           @Field("userid") int userid,
                                                           @Field("countrycode") String countrycode,
                                                           @Field("tag") String tag,
                                                           @Field("playlist") String playlist,
                                                           @Field("pid") String pid);

}
