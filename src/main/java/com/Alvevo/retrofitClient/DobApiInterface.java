/*
 * Declares a Retrofit form post to dob_update that sends partner id, user id and dob, with the
 * reply parsed into DobResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.DobResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DobApiInterface {
    @FormUrlEncoded
    @POST("dob_update")
    Call<DobResponse> getObjectWithNestedValue(@Field("partnerid") String partnerid,
                                               @Field("userid") String userid,
                                               @Field("dob") String dob);

}
