/*
 * Turns each incoming Firebase message into a system notification. onMessageReceived logs the
 * message and hands it to getBitmapfromUrl, which downloads the picture named by the data key
 * "image" and then calls sendNotification, passing the bitmap or null. sendNotification picks
 * where a tap leads: a data-only message opens VideoInfo for its entryid when the session has a
 * user id, and otherwise NavigationActivity. The session field is set in onMessageReceived and
 * read in sendNotification, so that order must hold. Every post uses notification id 0, so each
 * new message replaces the one shown before.
 */
package com.Alvevo.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.Alvevo.SessionManager;
import com.Alvevo.activity.NavigationActivity;
import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoInfo;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    SessionManager session;
    private static final String TAG = "MyFirebaseMsgService";
    Bitmap bitmap;
    /**
     * Starts at 22 and goes up by one for each message received.
     */
    int messageCount=22;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Rebuilt for each message; sendNotification reads this field to choose the tap target.
        session = new SessionManager(getApplicationContext());

        Map<String, String> params = remoteMessage.getData();
        JSONObject object = new JSONObject(params);


        messageCount++;


        // The data map is logged only when it has at least one entry.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        Log.d(TAG, "From: " + remoteMessage.getFrom());


        // The notification is posted from inside getBitmapfromUrl. If the "image" URL is missing
        // or fails to load, it is shown without the picture.
        bitmap = getBitmapfromUrl(remoteMessage, remoteMessage.getData().get("image"));

    }


    private void sendNotification(RemoteMessage remoteMessage, Bitmap largeIcon) {
        Intent intent=null;

        // A message with a notification block always opens NavigationActivity; only data-only
        // messages can lead to VideoInfo.
        if (remoteMessage.getNotification() == null)
        {
            if (session.getuseridfromsession() != null)
            {
                intent = new Intent(this, VideoInfo.class);
                // The entry id comes from the data map, so a message without "entryid" passes a
                // null extra.
                intent.putExtra("entryid",remoteMessage.getData().get("entryid"));
                intent.putExtra("back",true);

            }
            else
            {
                intent = new Intent(this, NavigationActivity.class);

            }


        } else {
            intent = new Intent(this, NavigationActivity.class);

        }
        // CLEAR_TOP brings an existing instance of the target activity forward and finishes the
        // activities above it, instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this intent be sent only once; FLAG_UPDATE_CURRENT gives an unused
        // one this message's extras; Android 12 requires a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /*Request code*/, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Android 8 shows a notification only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("push", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        // The channel id "push" must match the channel created above. Title and text come from the
        // data keys "title" and "message", not from the notification block.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "push")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.launchericon)
                        .setContentTitle(remoteMessage.getData().get("title"))
                        .setContentText(remoteMessage.getData().get("message"))
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(largeIcon)
                                .setSummaryText(remoteMessage.getData().get("message")))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each message overwrite the previous notification rather than add
        // another.
        notificationManager.notify(0 , notificationBuilder.build());
    }



    /**
     * The download blocks the thread that delivered the message, and no timeout is set on the
     * connection.
     */
    public Bitmap getBitmapfromUrl(RemoteMessage remoteMessage, String imageUrl) {
        try {
            // A null or malformed URL throws here, so null is returned and the notification is
            // posted without a picture.
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, and the notification then shows
            // no picture.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            sendNotification( remoteMessage,bitmap);
            return bitmap;

        } catch (Exception e) {
            // An exception thrown by sendNotification inside the try also lands here, and leads to
            // a second attempt without a picture.
            e.printStackTrace();
            sendNotification(remoteMessage, null);
            return null;

        }
    }

}
