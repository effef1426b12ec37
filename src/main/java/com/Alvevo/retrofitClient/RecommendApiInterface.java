/*
 * Declares a Retrofit form post to recommend that sends partner id, country code and user id,
 * parsed into Recommendmodel.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.Recommendmodel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RecommendApiInterface {

    @FormUrlEncoded
    @POST("recommend")
    Call<Recommendmodel> getRecommendData(@Field("partnerid") String access_token,
                                          @Field("countrycode") String  countrycode,
                                          @Field("userid") String userid);
}
