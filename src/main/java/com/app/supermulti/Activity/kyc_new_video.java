/*
 * Records a selfie video through the device camera app and keeps the returned content URI. On
 * submit it reads the whole file into memory and uploads it as a multipart request, with the user,
 * location and token as text parts.
 */
package com.app.supermulti.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.api.ApiService;
import app.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * KYC step 5: a short selfie video recorded with the camera app, uploaded as a file (UserVideoKyc, multipart).
 */
public class kyc_new_video extends KycScreen {
    /**
     * Request code that ties the camera result back to this screen in onActivityResult.
     */
    static final int VIDEO = 21;
    TextView statusText;
    Uri videoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.kyc_new_video);
        statusText = findViewById(R.id.video_status);
        findViewById(R.id.record).setOnClickListener(v -> {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Caps the recording at 30 seconds. Quality 0 asks the camera app for low quality,
            // which keeps the upload small.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            startActivityForResult(intent, VIDEO);
        });
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording, or a result without a URI, leaves any earlier video in place.
        if (requestCode == VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            videoUri = data.getData();
            statusText.setText("Video recorded");
        }
    }

    void submit() {
        if (videoUri == null) {
            showMessage("Record your video");
            return;
        } else if (!hasLocation()) {
            return;
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage("No Internet Connection");
            return;
        }
        byte[] video;
        try {
            // The file is read before the progress dialog shows, so a read failure only shows a
            // message and sends nothing.
            video = read(videoUri);
        } catch (IOException | RuntimeException e) {
            showMessage("Could not read the video");
            return;
        }
        progressDialog.show();
        MediaType text = MediaType.parse("text/plain");
        RequestBody file = RequestBody.create(MediaType.parse("video/mp4"), video);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Unlike the JSON steps, the auth key is passed as a direct argument rather than through
        // headers(). The file goes under form field video with the name kyc_video.mp4.
        apiService.uploadVideoKyc(authKey, RequestBody.create(text, userId),
                MultipartBody.Part.createFormData("video", "kyc_video.mp4", file),
                RequestBody.create(text, latitude), RequestBody.create(text, longitude),
                RequestBody.create(text, tokenNumber)).enqueue(stepReply());
    }
}
