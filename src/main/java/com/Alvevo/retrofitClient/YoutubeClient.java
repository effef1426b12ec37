/*
 * Declares a Retrofit form post to qtcase that sends partner and category ids, parsed into Ytroot.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.Ytroot;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YoutubeClient {
    @FormUrlEncoded
    @POST("qtcase")
    Call<Ytroot> getytData(@Field("partnerid") String access_token,
                           @Field("categoryid") String  cat_id);

}
