/*
 * Declares a Retrofit form post to favourite with partner, user, country code, tag and entry
 * fields, parsed into FavouriteResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.FavouriteResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The returned Call sends nothing until it is executed or enqueued, and each Call instance runs
 * once.
 */
public interface FavouriteApiInterface {
    /**
     * userid goes as decimal text.
     */
    @FormUrlEncoded
    @POST("favourite")
    Call<FavouriteResponse> getfavouriteResponse(@Field("partnerid") String partnerid,@Field("userid") int userid,
                                                 @Field("countrycode") String countrycode, @Field("tag") String tag,@Field("entryid") String entryid);

}
