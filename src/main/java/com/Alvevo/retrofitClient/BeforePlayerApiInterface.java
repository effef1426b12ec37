/*
 * Declares a Retrofit form post to videometadata that sends partner, entry, country code and tag
 * fields, with the reply parsed into BeforePlayerModel.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.BeforePlayerModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BeforePlayerApiInterface {
    @FormUrlEncoded
    @POST("videometadata")
    Call<BeforePlayerModel> getObjectWithNestedArray(@Field("partnerid") String partnerid,
                                                     @Field("entryid") String entryid,
                                                     @Field("countrycode") String countryCode,
                                                     @Field("tag") String tag);

}
