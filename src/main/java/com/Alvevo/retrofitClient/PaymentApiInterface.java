/*
 * Declares a Retrofit form post to payment_details that sends partner, user, plan, days, order,
 * tr_id, status, mode, currency, amount, date and email fields, parsed into PaymentResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.PaymentResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PaymentApiInterface {

    /**
     * All thirteen fields are Strings, so amount, days and trans_date reach the server exactly as
     * the caller formats them. Retrofit URL-encodes each value, so an ampersand inside status_msg
     * is escaped and cannot split the field.
     */
    @FormUrlEncoded
    @POST("payment_details")
    Call<PaymentResponse> getPaymentResponse(@Field("partnerid") String partnerid,
                                             @Field("userid") String userid,
                                             @Field("planid") String planid,
                                             @Field("days") String days,
                                             @Field("order_id") String order_id,
                                             @Field("tr_id") String tr_id,
                                             @Field("order_status") String order_status,
                                             @Field("status_msg") String status_msg,
                                             @Field("payment_mode") String payment_mode,
                                             @Field("currency") String currency,
                                             @Field("amount") String amount,
                                             @Field("trans_date") String trans_date,
                                             @Field("emailid") String emailid);

}
