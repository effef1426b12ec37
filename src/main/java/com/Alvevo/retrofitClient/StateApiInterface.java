/*
 * Declares a Retrofit form post to region that sends tag, code and partner id, with the reply
 * parsed into StateResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.StateResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StateApiInterface {
    /**
     * Fetches the regions of the country sent as code.
     */
    @FormUrlEncoded
    @POST("region")
    Call<StateResponse> getstateResponse(@Field("tag") String tag,
                                          @Field("code") String code,
                                          @Field("partnerid") String partnerid);
}
