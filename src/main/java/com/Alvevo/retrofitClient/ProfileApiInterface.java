/*
 * Declares a Retrofit form post to profile_update that sends partner, uid, tag, dob, country,
 * state, gender, interest, mobile and name, parsed into ProfileResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.ProfileResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfileApiInterface {

    @FormUrlEncoded
    @POST("profile_update")
    Call<ProfileResponse> getProfileResponse(@Field("partnerid") String partnerid,
                                             @Field("uid") String uid,
                                             @Field("tag") String tag,
                                             @Field("dob") String dob,
                                             @Field("country") String country,
                                             @Field("state") String state,
                                             @Field("gender") String gender,
                                             @Field("interest") String interest,
                                             @Field("mobile") String mobile,
                                             @Field("name") String name);

}
