/*
 * Declares a Retrofit form post to like with partner, entry, user, country code and vlike fields,
 * parsed into LikeResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.LikeResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LikeApiInterface {

    /**
     * userid is an int sent as decimal text, and vlike is a String that goes out exactly as the
     * caller writes it.
     */
    @FormUrlEncoded
    @POST("like")
    Call<LikeResponse> getLikeResponse(@Field("partnerid") String partnerid,
                                       @Field("entryid") String entryid,
                                       @Field("userid") int userid,
                                       @Field("countrycode") String countrycode,
                                       @Field("vlike") String vlike);

}
