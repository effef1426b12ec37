/*
 * Declares a Retrofit form post to playlist that sends partner, user, country code, tag, playlist,
 * entry and pid fields, parsed into CreatePlaylistResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.CreatePlaylistResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CreatePlaylistApiInterface {

    @FormUrlEncoded
    @POST("playlist")
    Call<CreatePlaylistResponse> getcreateplaylistResponse(@Field("partnerid") String partnerid,
                                                           @Field("userid") int userid,
                                                           @Field("countrycode") String countrycode,
                                                           @Field("tag") String tag,
                                                           @Field("playlist") String playlist,
                                                           @Field("entryid") String entryid,
                                                           @Field("pid") String pid);

}
