/*
 * Declares a Retrofit form post to login with partner, authuid, authprovider, country code, fname
 * and email fields, parsed into SocialLoginResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.SocialLoginResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SocialLoginInterface {

    @FormUrlEncoded
    @POST("login")
    Call<SocialLoginResponse> getSocialLoginResponse(@Field("partnerid") String partnerid,
                                                     @Field("authuid") String authuid,
                                                     @Field("authprovider") String authprovider,
                                                     @Field("countrycode") String countrycode,
                                                     @Field("fname") String fname,
                                                     @Field("email") String email);

}
