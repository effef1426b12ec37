/*
 * Declares a Retrofit POST to json that takes no parameters and parses the reply into Ipmodel.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.Ipmodel;

import retrofit2.Call;
import retrofit2.http.POST;

public interface IpApiInterface {
    @POST("json")
    Call<Ipmodel> getPublicIp();
}
