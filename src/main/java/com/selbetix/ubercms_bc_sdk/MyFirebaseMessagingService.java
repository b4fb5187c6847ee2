/*
 * Turns each incoming FCM data payload into a system notification that opens LoginScreen when
 * tapped. onMessageReceived converts the payload map to a JSON string, and showNotification pulls
 * "title" and "msg" out of it, falling back to a fixed title and the raw JSON. The notification
 * manager is cached in a field after first use. Every post uses notification id 0, so each new
 * message replaces the one before.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;

import org.json.JSONObject;
import org.json.JSONException;

import java.util.ArrayList;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static ArrayList<Integer> notificationIds = new ArrayList<>();
    private NotificationManager notificationManager;

    /**
     * Builds and posts the notification; a payload without the expected keys still produces one,
     * with fallback text.
     */
    private void showNotification(String msg, Context context) {
        AppUtils.log("rsp" + msg);
        Intent intent;
        String title = "AlertApp";
        long when = System.currentTimeMillis();
        intent = new Intent(this, LoginScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String message = msg;

        // If "title" exists but "msg" does not, the title is taken and the message stays the whole
        // JSON text. Example: {"title":"Hi"} gives title "Hi" and message {"title":"Hi"}.
        try {
            JSONObject jsonObjectRsp = new JSONObject(msg);
            title = jsonObjectRsp.getString("title");
            message = jsonObjectRsp.getString("msg");

            intent = new Intent(this, LoginScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request code 0 with FLAG_ONE_SHOT means the tap intent can be sent only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // On Android 8 and later a channel is required; it is created once, named after the title
        // of the first message seen, and reused after that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "mychannel";
            NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(CHANNEL_ID,
                        title,
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }

            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(resultPendingIntent)
                    .setSound(alarmSound)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableIds.ic_launcher_background))
                    .setWhen(when)
                    .setSmallIcon(DrawableIds.progress_logo)
                    .setPriority(0);
        } else {
            mBuilder = new NotificationCompat.Builder(context, "mychannel");
            new Intent(context, LoginScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setSmallIcon(DrawableIds.progress_logo);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setTicker("Accept your request");
        }

        Notification notification = mBuilder.build();
        // Set after build, so every default (sound, vibration, lights) and auto-cancel apply on
        // both branches.
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each notification replace the previous one.
        mNotificationManager.notify(0, notification);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        AppUtils.log("From: " + message.getFrom());
        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            AppUtils.log("Message data payload: " + message.getData());
            // Only data messages reach the notification; a notification-only message is just
            // logged below.
            showNotification(new JSONObject(message.getData()).toString(), this);
        }

        if (message.getNotification() != null) {
            AppUtils.log("Message Notification Body: " + message.getNotification().getBody());
        }
    }
}
