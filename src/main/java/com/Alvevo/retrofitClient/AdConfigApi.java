/*
 * Declares a Retrofit call that posts the partner id as a form field to advinfo and parses the
 * reply into AdConfigModel.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.AdConfigModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdConfigApi {
    @FormUrlEncoded
    @POST("advinfo")
    Call<AdConfigModel> getAdConfig(@Field("partnerid") String partnerid);
}
