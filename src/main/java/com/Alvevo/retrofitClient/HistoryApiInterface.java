/*
 * Declares a Retrofit form post to userhistory that sends user id, country code and partner id,
 * with the reply parsed into HistoryResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.HistoryResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HistoryApiInterface {

    /**
     * userid is a String here, so a caller holding an int must convert it first.
     */
    @FormUrlEncoded
    @POST("userhistory")
    Call<HistoryResponse> getHistoryResponse(@Field("userid") String userid,
                                             @Field("countrycode") String countrycode,
                                             @Field("partnerid") String partnerid);

}
