/*
 * Declares a Retrofit form post to videoduration with partner, user, tag and duration fields,
 * parsed into VideoDurationModel.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.VideoDurationModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoDurationApiInterface {

    @FormUrlEncoded
    @POST("videoduration")
    Call<VideoDurationModel> getvideodurationResponse(@Field("partnerid") String partnerid,
                                                      @Field("userid") int userid,
                                                      @Field("tag") String tag,
                                                      @Field("duration") int duration);

}
