/*
 * Declares a Retrofit form post to menu that sends partner and user ids, with the reply parsed
 * into NavModel.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.NavModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DrawerApiInterface {
    @FormUrlEncoded
    @POST("menu")
    Call<NavModel> getObjectWithNestedArray(@Field("partnerid") String access_token,
                                            @Field("userid") String userid);

}
