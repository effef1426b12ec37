/*
 * Declares a Retrofit form post to notification that carries partner, user, app_token, uuid, os,
 * device, device_model, state and tag, parsed into NotificationResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.NotificationResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NotificationTokenApiInterface {

    /**
     * All nine fields are Strings, and a null argument drops its key from the form instead of
     * sending a value, so the keys the server receives depend on which arguments are non-null.
     */
    @FormUrlEncoded
    @POST("notification")
    Call<NotificationResponse> getNotificationResponse(@Field("partnerid") String partnerid,
                                                       @Field("userid") String userid,
                                                       @Field("app_token") String app_token,
                                                       @Field("uuid") String uuid,
                                                       @Field("os") String os,
                                                       @Field("device") String device,
                                                       @Field("device_model") String device_model,
                                                       @Field("state") String state,
                                                       @Field("tag") String tag);

}
