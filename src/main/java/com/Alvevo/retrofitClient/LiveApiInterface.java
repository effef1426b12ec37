/*
 * Declares a Retrofit form post to livefeed that sends partner id and country code, parsed into
 * LiveResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.LiveResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveApiInterface {

    @FormUrlEncoded
    @POST("livefeed")
    Call<LiveResponse> getLiveResponse(@Field("partnerid") String partnerid,
                                       @Field("countrycode") String countrycode);

}
