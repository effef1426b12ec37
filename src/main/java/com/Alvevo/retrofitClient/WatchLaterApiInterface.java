/*
 * Declares a Retrofit form post to watch_later with partner, user, tag, country code and entry
 * fields, parsed into WatchLaterResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.WatchLaterResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WatchLaterApiInterface {

    @FormUrlEncoded
    @POST("watch_later")
    Call<WatchLaterResponse> getwatchlaterResponse(@Field("partnerid") String partnerid,
                                                   @Field("userid") int userid,
                                                   @Field("tag") String tag,
                                                   @Field("countrycode") String countrycode,
                                                   @Field("entryid") String entryid);

}
