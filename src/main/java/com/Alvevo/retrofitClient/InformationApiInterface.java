/*
 * Declares a Retrofit form post to videoinfo with partner, entry, country code and user fields,
 * parsed into InfoModel.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.InfoModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InformationApiInterface {
    /**
     * userid is an int written as decimal text, while entryid and countrycode go out as given.
     */
    @FormUrlEncoded
    @POST("videoinfo")
    Call<InfoModel> getObjectWithNestedArray(@Field("partnerid") String partnerid,
                                             @Field("entryid") String entryid,
                                             @Field("countrycode") String countrycode,
                                             @Field("userid") int userid);

}
