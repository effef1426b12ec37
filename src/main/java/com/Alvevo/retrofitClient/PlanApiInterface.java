/*
 * Declares a Retrofit form post to plan_details that sends partner and user ids, parsed into
 * Planmodel.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.Planmodel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PlanApiInterface {

    @FormUrlEncoded
    @POST("plan_details")
    Call<Planmodel> getplaninfo(@Field("partnerid")String access_token,
                                @Field("userid")String uid);

}
