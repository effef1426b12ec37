/*
 * Declares a Retrofit form post to forgot_password that sends an email and partner id, parsed into
 * ForgotResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.ForgotResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ForgotApiInterface {

    @FormUrlEncoded
    @POST("forgot_password")
    Call<ForgotResponse> getForgotResponse(@Field("email") String email,
                                           @Field("partnerid") String partnerid);

}
