/*
 * Declares a Retrofit form post to home that sends partner id, user id and country code, parsed
 * into RootElements.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.RootElements;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeApiInterface {

    @FormUrlEncoded
    @POST("home")
    Call<RootElements> getHomeData(@Field("partnerid") String partnerid,
                                   @Field("userid") String userid,
                                   @Field("countrycode") String countrycode);
}
