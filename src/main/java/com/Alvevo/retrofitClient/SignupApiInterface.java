/*
 * Declares a Retrofit form post to signup with user id, email, password, country code, location,
 * device, dob and partner id, parsed into SignupResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.SignupResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SignupApiInterface {

    @FormUrlEncoded
    @POST("signup")
    Call<SignupResponse> getSignupResponse(@Field("userid") String userid,
                                           @Field("email") String email,
                                           @Field("password") String password,
                                           @Field("countrycode") String countrycode,
                                           @Field("location") String location,
                                           @Field("device") String device,
                                           @Field("dob") String dob,
                                           @Field("partnerid") String partnerid);

}
