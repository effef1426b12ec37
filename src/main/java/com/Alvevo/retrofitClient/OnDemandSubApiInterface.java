/*
 * Declares a Retrofit form post to ondemand that sends category, country code and partner id,
 * parsed into OndemandResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.OndemandResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OnDemandSubApiInterface {
    /**
     * Same path and response type as OnDemandApiInterface, with countrycode added.
     */
    @FormUrlEncoded
    @POST("ondemand")
    Call<OndemandResponse> getOnDemandResponse(@Field("categoryid") String cat_id,
                                               @Field("countrycode") String countrycode,
                                               @Field("partnerid")String partnerid);
}
