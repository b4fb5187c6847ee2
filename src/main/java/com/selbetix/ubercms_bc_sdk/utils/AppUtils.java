/*
 * Static helpers for the SDK: sound playback through one static MediaPlayer, a single tracked
 * loading dialog, dialog and toast shortcuts, number and date formatting, device identifiers and
 * JSON parsing with one Gson instance. playSound, stopSound and playSoundOnce coordinate through
 * the static player, which is null whenever nothing is playing. getImei and getImsi also store
 * what they find in LocalDatabase preferences. Before throwing, the parse methods save the failure
 * text in CmsConstants.errorMessage so callers can show it.
 */
package com.selbetix.ubercms_bc_sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import com.selbetix.ubercms_bc_sdk.StringIds;
import com.selbetix.ubercms_bc_sdk.Styles;

import app.db.LocalDatabase;
import dialogs.ErrorDialog;
import dialogs.MessageDialog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

public class AppUtils {

    private static Gson gson = new Gson();

    /**
     * Media Player to play sound
     */
    private static MediaPlayer player;
    /**
     * Sound ID to be played
     */
    private static int soundResId = 0 ;

    /**
     * The only loading dialog this class tracks. showLoading replaces it and dismissLoading hides
     * it, but nothing in this class ever clears the reference.
     */
    private static ProgressDialog loadingDialog;

    /**
     * Ids recorded by playSoundOnce. The list is emptied when an id already in it is requested
     * again.
     */
    public static ArrayList<Integer> shownSoundIds = new ArrayList<Integer>();

    /**
     * Sets the ringer mode to normal when the speakerphone is off, and logs a SecurityException
     * instead of failing. It then sets the music stream to index 100 whenever the current index
     * differs.
     */
    private static void maximizeVolume(Context context){
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = 100;
        boolean speakerIsOn = audioManager.isSpeakerphoneOn();
        if( !speakerIsOn ) {
            try {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } catch (SecurityException e) {
                logMessage(e.toString());
            }
        }
        if(originalVolume != maxVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_ALLOW_RINGER_MODES);
        }
    }

    /**
     * Releasing the player and setting it to null lets playSoundOnce see that nothing is playing.
     * Any exception goes to logMessage, which does nothing.
     */
    public static void stopSound() {
        try {
            if(player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            logMessage(e.toString());
        }
    }

    /**
     * The previous player is released before the new one is created, so only one exists at a time.
     * MediaPlayer.create returns null when the resource cannot be prepared. setVolume then throws,
     * the catch swallows the exception, and player stays null.
     */
    public static void playSound(Context context, int soundId) {
        try {
            maximizeVolume(context);
            // Save sound Id
            soundResId = soundId;
            stopSound();
            // Get media player
            player = MediaPlayer.create(context, soundId);
            player.setVolume(100f, 100f);
            // Releasing on completion sets player back to null, which is what lets playSoundOnce
            // start the next sound.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    AppUtils.stopSound();
                }
            });
            player.start();
        } catch (Exception e) {
            logMessage(e.toString());
        }
    }

    /**
     * Plays only when no player is active, so a call made during playback records the id but plays
     * nothing. Trace: the list holds [A] and A is requested; A is found, so the list is emptied
     * and A is added back, giving [A]. Requesting B while A plays gives [A, B] and no sound.
     */
    public static void playSoundOnce(Context context, int soundResId) {
        if(shownSoundIds == null) {
            shownSoundIds = new ArrayList<Integer>();
        }
        boolean isSoundAlreadyPlayed = shownSoundIds.contains(soundResId) ;
        if( isSoundAlreadyPlayed ) {
            shownSoundIds = new ArrayList<Integer>() ;
        }
        shownSoundIds.add(soundResId);
        if( player == null ) {
            maximizeVolume(context);
            playSound(context, soundResId);
        }
    }

    /**
     * Rounds half away from zero by adding or subtracting 0.5 and then truncating. 2.5 becomes 3.0
     * and then 3, -2.5 becomes -3, and 1.4 becomes 1.9 and then 1. Values beyond the int range
     * clamp to its limits, following Java's cast rule.
     */
    public static int round(double value) {
        return (int) (value > 0.0 ? value + 0.5d : value - 0.5d) ;
    }

    public static void showAlert(Activity context, String message) {
        // Create and show alert dialog
        MessageDialog messageDialog = new MessageDialog(context, message, false, false);
        messageDialog.setTitle(context.getResources().getString(StringIds.alert_dialog_title));
        messageDialog.show();
    }

    public static void showAlertWithOptions(Activity context, String message,
                                            boolean showBack, boolean showDone, boolean showRetry,
                                            boolean showCancel, boolean showAccept) {
        // Create and show error dialog
        ErrorDialog messageDialog = new ErrorDialog(context, message, showBack,  showDone, showRetry,
            showCancel, showAccept);
        messageDialog.setTitle(context.getResources().getString(StringIds.alert_dialog_title));
        messageDialog.show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new formatter in the default locale on each call, so no formatter state is shared
     * between threads. An invalid pattern throws IllegalArgumentException.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * DecimalFormat uses only the grouping size after the last comma, which here is 3. So
     * 1234567.891 formats as 1,234,567.89, rounded half-even, with the default locale's symbols.
     */
    public static String formatAmount(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#,##,##,##0.00");
        return decimalFormat.format(value);
    }

    public static String formatNumber(double value, String pattern) {
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(value);
    }

    /**
     * No grouping, and the integer part is optional: 0.5 formats as .50. The # signs do not cap
     * the integer digits, so 123456.7 gives 123456.70.
     */
    public static String formatDecimal(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#####.00");
        return decimalFormat.format(value);
    }

    public static void dismissLoading() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService( Activity.INPUT_METHOD_SERVICE );
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0) ;
    }
    /**
     * Collects every byte before decoding once as UTF-8, so a multibyte character split across two
     * 1024-byte reads still decodes correctly. The stream is read to its end but not closed, which
     * is left to the caller.
     */
    public static String readStreamNew(InputStream stream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];

        int len;
        while ((len = stream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }

        final String out = baos.toString(StandardCharsets.UTF_8.name());
        return out;
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays until dismissLoading is called. The
     * black span colours the whole message.
     */
    public static ProgressDialog showLoading(Context context) {
        // Cancel any existing/showing loading dialog
        dismissLoading();
        // Create new loading dialog
        loadingDialog = new ProgressDialog(context, Styles.StyledDialog);
        SpannableString ss2 = new SpannableString("Loading. Please wait...");
        ss2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss2.length(), 0);
        loadingDialog.setMessage(ss2) ;
        loadingDialog.setCancelable(false);
        loadingDialog.show() ;
        return loadingDialog;
    }

    public static boolean isNotEmpty(ArrayList<?> list) {
        boolean isValidList = false ;
        try {
            isValidList = (list != null && list.size() > 0) ;
        } catch (Exception e) { }
        return isValidList;
    }

    /**
     * A string of only spaces or tabs counts as blank, because trim strips every character up to
     * U+0020.
     */
    public static boolean isNotBlank(String string) {
        boolean valid = false;
        try {
            valid = (string!=null && string.trim().length() >0) ;
        } catch (Exception e) { }
        return valid ;
    }


    public static void log(String message) {
        // Logging is disabled
    }

    public static void logMessage(String message) {
        // Logging is disabled
    }

    public static void logException(Exception exception) {
        Log.e("SampleApp", exception.getLocalizedMessage(), exception) ;
    }

    /**
     * Tries getDeviceId first and falls back to ANDROID_ID when the result is blank. If any step
     * throws, for example SecurityException without the phone permission, the catch block runs the
     * same fallback. A non-blank result is stored under IMEI_PREF. The method can return null when
     * both sources give null.
     */
    public static String getImei (Context context) {
        String imei = "" ;
        LocalDatabase db = new LocalDatabase(context) ;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager.getDeviceId();
            // Check validity
            if(!isNotBlank(imei)) {
                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            log("IMEI: " + imei);
            // Save it away
            if(isNotBlank(imei)) {
                db.preferences.put("IMEI_PREF", imei);
            }
        } catch (Exception e) {
             logMessage(e.toString()) ;
            if(!isNotBlank(imei)) {
                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
             log("IMEI: " + imei);
            if(isNotBlank(imei)) {
                db.preferences.put("IMEI_PREF", imei);
            }
        }
        return imei ;
    }

    public static String getImsi (Context context) {
        String imsi = "" ;
        LocalDatabase db = new LocalDatabase(context) ;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the subscriber id is not read, and the empty string is
            // returned.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String subscriberId = telephonyManager.getSubscriberId();
                log("imsi :" + subscriberId);
                if (isNotBlank(subscriberId)) {
                    db.preferences.put("IMSI", subscriberId);
                }
                // Assigned even when the id is blank or null, so callers can receive null.
                imsi = subscriberId;
            }
        } catch (Exception e) { }
        return imsi ;
    }

    public static String getDeviceId2(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = manager.getConnectionInfo();
        String macAddress = wInfo.getMacAddress();


        // Uses an empty string in place of a null ANDROID_ID, so the result is never null.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    public static String getVersionCode(Context context) {

        String version = String.valueOf(1);

        AppUtils.log("Version Code : " + version);

        return version;

    }

    public static String getVersionName(Context context) {

        String version = "1.0";

        AppUtils.log("Version Name : " + version);

        return version;

    }

    /**
     * Returns true when the start, parsed as dd-MM-yyyy, is earlier than or equal to the end. A
     * parse failure prints the stack trace and returns false, the same result as a start after the
     * end.
     */
    public static boolean isDateOnOrBefore(String startDate, String endDate) {
        boolean isDateOnOrBefore = false ;
        try {
            String myFormatString = "dd-MM-yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);
            Date date1 = df.parse(startDate);

            Date date2 = df.parse(endDate);
            if (date1.after(date2)) {
                isDateOnOrBefore = false;
            } else if (date1.before(date2) || date1.equals(date2)) {
                isDateOnOrBefore = true ;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isDateOnOrBefore ;
    }

    public static boolean isGzipEnabled(Context context) {
        boolean isGzipEnabled = false ;
        LocalDatabase db = new LocalDatabase(context) ;
        String gzipString = db.preferences.getValue("GZIP_ENABLED");

        // Only the stored text true, in any letter case, enables gzip. A missing or blank value
        // gives false.
        if(isNotBlank(gzipString) && gzipString.equalsIgnoreCase("TRUE")) {
            isGzipEnabled = true;
        }
        return isGzipEnabled;
    }

    /**
     * Any exception, such as malformed JSON or an I/O error, is saved in CmsConstants.errorMessage
     * and then turned into an SdkException. The reader uses the platform default charset, and the
     * stream is left open.
     */
    public static <T> T parseJson(InputStream stream, Class<T> cls) throws SdkException {
        try {

            InputStreamReader reader = new InputStreamReader(stream);
            return gson.fromJson(reader, cls);

        } catch (Exception e) {

            // setting error message to be displayed
            CmsConstants.errorMessage = e.toString();

            throw new SdkException(ErrorMessages.parseDisplayMsg, ErrorMessages.parseDetailedMsg);
        }
    }

    /**
     * Works like parseJson, but throws a NetworkException whose messages come from string
     * resources, so the context is used only on failure.
     */
    public static Object parseJsonOrThrow(InputStream stream, Class<?> cls, Context context) throws NetworkException {
        try {

            log("Parsing Method");

            InputStreamReader reader = new InputStreamReader(stream);
            return gson.fromJson(reader, cls);

        } catch (Exception e) {

            log(e.toString());

            // setting error message to be displayed
            CmsConstants.errorMessage = e.toString();

            throw new NetworkException(context.getString(StringIds.parse_display_msg),
                    context.getString(StringIds.parse_detailed_msg));
        }
    }



    /**
     * With gzip on, the body is decompressed and decoded as UTF-8, control characters are
     * stripped, and the result is parsed. Otherwise the stream is parsed directly. Input that is
     * not gzip data makes GZIPInputStream throw ZipException, which becomes a NetworkException
     * like any parse error.
     */
    public static Object parseResponse(InputStream stream, Class<?> cls, boolean isGzipEnabled, Context context) throws NetworkException {
        try {
            if (isGzipEnabled) {
                String jsonResponse;
                // Listing the caller's stream as a resource closes it when the block ends. The
                // plain path leaves the stream open.
                try (InputStream raw = stream;
                     BufferedInputStream bis = new BufferedInputStream(new GZIPInputStream(raw))) {
                    log("Gzipped");
                    jsonResponse = IOUtils.toString(bis, "UTF-8");
                }
                // Removes U+0000 to U+001F and U+0080 to U+009F from the decoded text. Tabs and
                // newlines are removed too, which JSON tolerates between tokens.
                jsonResponse = jsonResponse.replaceAll("[\\x00-\\x1F\\x80-\\x9F]", "");
                return gson.fromJson(jsonResponse, cls);
            } else {
                InputStreamReader reader = new InputStreamReader(stream);
                return gson.fromJson(reader, cls);
            }
        } catch (Exception e) {
            // setting error message to be displayed
            CmsConstants.errorMessage = e.toString();

            throw new NetworkException(context.getString(StringIds.parse_display_msg),
                    context.getString(StringIds.parse_detailed_msg));
        }
    }

}
