/*
 * Declares a Retrofit form post to change_password that sends partner id, user id, old and new
 * password, returning ChangepwdResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.ChangepwdResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangePasswordApiInterface {

    @FormUrlEncoded
    @POST("change_password")
    Call<ChangepwdResponse> getpwdResponse(@Field("partnerid") String partnerid,
                                           @Field("userid") String userid,
                                           @Field("oldpass") String oldpwd,
                                           @Field("newpass") String newpass);

}
