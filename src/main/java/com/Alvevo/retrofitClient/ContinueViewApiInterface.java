/*
 * Declares a Retrofit form post to continue_watching that sends partner, user and tag fields,
 * parsed into ContinueViewResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.ContinueViewResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ContinueViewApiInterface {

    @FormUrlEncoded
    @POST("continue_watching")
    Call<ContinueViewResponse> getContinueviewResponse(@Field("partnerid") String partnerid,
                                                       @Field("userid") String userid,
                                                       @Field("tag") String tag);

}
