/*
 * Declares a Retrofit form post to mediainfo that sends category, partner and page fields, parsed
 * into VideoListResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.VideoListResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoListApiInterface {
    @FormUrlEncoded
    @POST("mediainfo")
    Call<VideoListResponse> getVideoListResponse(@Field("category_id") String cat_id,
                                                 @Field("partnerid") String partnerid,
                                                 @Field("page") int page);
}
