/*
 * Declares a Retrofit form post to catinfo that sends partner and category ids, parsed into
 * Pollytroot.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.Pollytroot;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PollywoodClient {

    @FormUrlEncoded
    @POST("catinfo")
    Call<Pollytroot> getytData(@Field("partnerid") String access_token, @Field("categoryid") int cat_id);


    }
