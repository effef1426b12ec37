/*
 * Declares a Retrofit form post to ondemand that sends category and partner ids, parsed into
 * OndemandResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.OndemandResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OnDemandApiInterface {
    @FormUrlEncoded
    @POST("ondemand")
    Call<OndemandResponse> getOnDemandResponse(@Field("categoryid") String cat_id,
                                               @Field("partnerid") String partnerid);
}
