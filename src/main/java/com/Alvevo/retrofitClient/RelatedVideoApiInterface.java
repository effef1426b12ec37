/*
 * Declares a Retrofit form post to relatedvideo with partner, user, country code and entry fields,
 * parsed into RelatedVideoResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.RelatedVideoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RelatedVideoApiInterface {

    @FormUrlEncoded
    @POST("relatedvideo")
    Call<RelatedVideoResponse> getrelatedResponse(@Field("partnerid") String partnerid,
                                                       @Field("userid") int userid,
                                                       @Field("countrycode") String countrycode,
                                                       @Field("entryid") String entryid);

}
