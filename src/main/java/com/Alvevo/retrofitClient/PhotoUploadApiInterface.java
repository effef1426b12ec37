/*
 * Declares a Retrofit multipart POST to upload that sends one file part plus partnerid, uid and
 * fileAction parts, returning UploadResponse.
 */
package com.Alvevo.retrofitClient;

import com.Alvevo.models.UploadResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PhotoUploadApiInterface {

    @Multipart
    @POST("upload")
    Call<UploadResponse> getuploadResponse(@Part MultipartBody.Part file,
                                           @Part("partnerid") RequestBody partnerid,
                                           @Part("uid") RequestBody uid,
                                           @Part("fileAction") RequestBody fileAction);
}
