/*
 * Declares a Retrofit form post to continue_watching that sends partner, user, country code,
 * played, entry and tag fields, with the reply parsed into ContinueSaveResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.ContinueSaveResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ContinueSaveApiInterface {

    @FormUrlEncoded
    @POST("continue_watching")
    Call<ContinueSaveResponse> getContinueResponse(@Field("partnerid") String partnerid,
                                                   @Field("userid") int userid,
                                                   @Field("countrycode") String countrycode,
                                                   @Field("played") int played,
                                                   @Field("entryid") String entryid,
                                                   @Field("tag") String tag);

}
