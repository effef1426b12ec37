/*
 * Declares a Retrofit form post to login that sends email, password and partner id, parsed into
 * LoginResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApiInterface {

    /**
     * SocialLoginInterface posts to the same login path with a different set of fields.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> getLoginResponse(@Field("userEmail") String userEmail,
                                         @Field("userpassword") String userPassword,
                                         @Field("partnerid") String partnerid);

}
