/*
 * Stores each refreshed Firebase instance-ID token in the session through onTokenRefresh.
 * networkCallfForToken builds a token registration request from the session's user id and stored
 * token plus build fields of the device, and sends it asynchronously with empty callbacks. It
 * reads the session field, which only onTokenRefresh assigns, so it depends on a refresh having
 * run first.
 */
package com.Alvevo.services;

import android.os.Build;

import com.Alvevo.SessionManager;
import com.Alvevo.models.NotificationResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.NotificationTokenApiInterface;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";
    String Device_ID="0";
    SessionManager session;

    @Override
    public void onTokenRefresh() {
        // A new SessionManager is made on each refresh, and it replaces the one
        // networkCallfForToken reads.
        session=new SessionManager(getApplicationContext());
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        session.SaveNotificationToken(refreshedToken);
    }

    /**
     * Starts empty and holds the most recent token once a refresh has run.
     */
    String refreshedToken="";
    private void networkCallfForToken() {
        String partnerId="ott488";


        NotificationTokenApiInterface apiService =
                HomApiClient.createService(NotificationTokenApiInterface.class);



        String userId ="";
        // A session with no user id is reported to the server as user "0".
        if(session.getuseridfromsession()!=null)
        {
            userId =session.getuseridfromsession();
        }
        else
        {
            userId ="0";
        }
        String city ="noida";
        // The token sent is read back from the session, not taken from the refreshedToken field.
        String notiToken =session.getNotiToken();
        // The device serial goes in the macid slot of the request.
        String macid =android.os.Build.SERIAL;
        String os ="Android";
        String brand =android.os.Build.MANUFACTURER;
        String modelNo =android.os.Build.MODEL;
        String appVisionCode ="new";
        // The argument order must match the interface method: partner, user, token, serial, OS, brand,
        // model, city, version label.
        Call<NotificationResponse> call2 = apiService.getNotificationResponse(partnerId,userId,notiToken,macid,os,brand,modelNo,city,appVisionCode);
        // Both callbacks are empty, so success and failure alike leave no trace.
        call2.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {


            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {

            }
        });


    }

}
