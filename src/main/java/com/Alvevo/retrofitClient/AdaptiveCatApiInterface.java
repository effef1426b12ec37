/*
 * Declares a Retrofit form post to catinfo that sends category, offset, limit and partner fields,
 * with the reply parsed into OndemandResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.OndemandResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdaptiveCatApiInterface {
    @FormUrlEncoded
    @POST("catinfo")
    Call<OndemandResponse> getOnDemandResponse(@Field("categoryid") String cat_id,
                                               @Field("offset") String offset,
                                               @Field("limit") String limit,
                                               @Field("partnerid") String partnerid);
}
