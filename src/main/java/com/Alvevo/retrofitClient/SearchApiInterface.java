/*
 * Declares a Retrofit form post to search that sends partner id, tag and country code, parsed into
 * SearchResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.SearchResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchApiInterface {

    @FormUrlEncoded
    @POST("search")
    Call<SearchResponse> getSearchResponse(@Field("partnerid") String partnerid,
                                           @Field("tag") String tag,
                                           @Field("countrycode") String countrycode);

}
