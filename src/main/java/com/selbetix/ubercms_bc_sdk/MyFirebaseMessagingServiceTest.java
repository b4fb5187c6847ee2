/*
 * Shows alert notifications from raw FCM intents. It overrides handleIntent to read the "type",
 * "pushMessage" and "data" extras, clears earlier notifications tagged "FCM-Notification", plays
 * an alert sound and posts a notification that opens ConfirmationScreen. Sound playback uses a
 * single static MediaPlayer shared by all instances. When a sound completes, the player moves to
 * the next different id in the static soundQueue, or clears the queue when none remains.
 * onMessageReceived does nothing.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;

import java.util.ArrayList;

public class MyFirebaseMessagingServiceTest extends FirebaseMessagingService {

    /**
     * Ordered sound ids read by nextQueuedSound; cleared when playback reaches its end.
     */
    public static ArrayList<Integer> soundQueue = new ArrayList<>();

    /**
     * The only live player; it is replaced on each playSound call and released by stopSound.
     */
    private static MediaPlayer mediaPlayer;
    private static int currentSoundId;

    /**
     * Needs API 23 for getActiveNotifications, so it returns early on older versions; it cancels
     * only notifications whose tag contains "FCM-Notification".
     */
    private void cancelFcmNotifications() {
        NotificationManager notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        if (notificationManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();

        StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
        if (notifications == null) {
            return;
        }

        final String TAG_ = "FCM-Notification";
        for (StatusBarNotification notification : notifications) {
            AppUtils.log("FCM StatusBarNotification : tag/id: " + notification.getTag() + " / " + notification.getId());
            String tag = notification.getTag();
            int id = notification.getId();
            if (tag != null && tag.contains(TAG_)) {
                notificationManager.cancel(tag, id);
            }
        }

    }

    /**
     * Plays the alert sound before posting. S_TYPE is only logged; the message and data (the
     * request's reference id) go to ConfirmationScreen.
     */
    private void showAlertNotification(int S_TYPE, String message, String data) {

        playSound(this, SoundIds.alert);

        AppUtils.log("type send:"+S_TYPE);
        AppUtils.log("msg send :"+message);
        AppUtils.log("data send :"+data);

        Gson gson = new Gson();

        int iconResId = DrawableIds.progress_logo;
        long when = System.currentTimeMillis();
        String title = getApplicationContext().getString(StringIds.app_name);

        // The extra keys contain a space and a colon ("msg :", "ref :"), and a reader must use
        // exactly these strings.
        Intent rateIntent = new Intent(getApplicationContext(), ConfirmationScreen.class);
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        rateIntent.putExtra("pushnotification", "yes");
        rateIntent.putExtra("msg :", message);
        rateIntent.putExtra("ref :", data);

        // FLAG_UPDATE_CURRENT puts this call's extras into an existing pending intent with request
        // code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                rateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

        String CHANNEL_ID="Default";

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(iconResId)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel with an existing id does not make a duplicate, so calling this on
        // every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Default channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Id 0 makes each alert replace the previous one.
        notificationManager.notify(0, mBuilder.build());
    }


    // Returns the sound queued after the one now playing, or -1 if there is none.
    public static int nextQueuedSound() {
        // Finds the first position of the current id, then skips later entries equal to it.
        // Example: queue [5,7,7,9] with current 7 finds index 1, skips the 7 at index 2 and
        // returns 9. With current 9, reading index 4 throws and the result is -1.
        int i, nextSound;
        boolean readyToNextSound = false;
        for (i = 0; i < soundQueue.size(); i++) {
            if (currentSoundId == soundQueue.get(i)) {
                readyToNextSound = true;
                break;
            }
        }
        // A current id that is not in the queue gives -1.
        if (!readyToNextSound) {
            nextSound = -1;
        } else {
            try {
                nextSound = soundQueue.get(i + 1);
                while (currentSoundId == nextSound) {
                    nextSound = soundQueue.get(++i + 1);
                }
            } catch (Exception e) {
                nextSound = -1;
            }
        }
        return nextSound;
    }

    /**
     * Stops any playing sound first, so only one plays at a time.
     */
    private static void playSound(final Context context, int soundId) {
        try {
            AppUtils.log("play audio");

            stopSound();
            currentSoundId = soundId;
            // MediaPlayer.create returns null on failure; the next call then throws, and the catch
            // below logs it.
            mediaPlayer = MediaPlayer.create(context, soundId);
            mediaPlayer.setVolume(100, 100);
            AppUtils.log("set volume");
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    stopSound();

                    int nextSoundId = nextQueuedSound();
                    // Chains to the next queued sound, or empties the queue when the chain ends.
                    if (nextSoundId != -1 && currentSoundId != nextSoundId) {
                        playSound(context, nextSoundId);
                    } else {
                        soundQueue.clear();
                    }
                }
            });
            mediaPlayer.start();

        } catch (Exception e) {
            AppUtils.log("Audio exception : " + e.toString());
        }
    }

    public static void stopSound() {
        try {
            // Release comes after stop, and the field is nulled so that a later stopSound does
            // nothing.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {

            AppUtils.log("Audio Release exception : " + e.toString());
        }
    }


    @Override
    public void handleIntent(Intent intent) {
        AppUtils.log("Handle Intent method called");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Object type = extras.get("type");
            Object pushMessage = extras.get("pushMessage");
            Object data = extras.get("data");

            // All three extras must be present, or the message is ignored entirely.
            if (type == null || pushMessage == null || data == null) {
                return;
            }
            // "type" must hold a decimal integer; otherwise parseInt throws here.
            Integer S_TYPE = Integer.parseInt(type.toString());
            String COMPLETE_MSG = pushMessage.toString();
            String S_DATA = data.toString();

            AppUtils.log("Type:" + S_TYPE);
            AppUtils.log("Msg:" + COMPLETE_MSG);
            AppUtils.log("Data:" + S_DATA);

            // Older tagged notifications are cleared before the new alert is posted.
            cancelFcmNotifications();
            showAlertNotification(S_TYPE,COMPLETE_MSG,S_DATA);
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

    }

}
