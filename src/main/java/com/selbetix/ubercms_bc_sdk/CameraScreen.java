/*
 * Lets the user take a picture with the system camera app and shows it in an ImageView. The button
 * opens a dialog with one choice, which inserts an empty MediaStore image row and launches
 * ACTION_IMAGE_CAPTURE with that row's Uri as EXTRA_OUTPUT. onActivityResult deletes the row when
 * the capture is cancelled. Otherwise it loads the saved image from the same Uri into the
 * ImageView.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

public class CameraScreen extends Activity {
    private Context context;
    private Button pickButton;
    private ImageView imageView;
    private Uri imageUri;
    private String imageUriString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.camera);
        context = this;
        pickButton = (Button) findViewById(ViewIds.btn);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });
        imageView = (ImageView) findViewById(ViewIds.iv_test);
    }
    /**
     * The title is the current time in milliseconds plus ".png". insert may return null, and then
     * the capture intent is sent without EXTRA_OUTPUT.
     */
    private Uri createImageUri() {
        String imageName = System.currentTimeMillis() + ".png";
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, imageName);
        Uri imgUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        return imgUri;
    }
    private void showImageSourceDialog() {
        final CharSequence[] items = { "Take Picture" };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int data) {
                Intent intent;
                int requestCode;

                // Index 0 is the only item in the dialog, so choosing it always takes the capture
                // branch with request code 0.
                if (data == 0) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    requestCode = 0;

                    intent.putExtra("android.intent.extra.screenOrientation", 0);
                    Uri imgUri = createImageUri();
                    // Kept in a field because onActivityResult needs the same Uri to read or
                    // delete the image.
                    imageUri = imgUri;
                    if (imageUri != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    }
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    requestCode = 1;
                }

                startActivityForResult(intent, requestCode);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        Toast.makeText(context,"onActivityResult",Toast.LENGTH_SHORT).show();
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // A cancelled capture leaves an empty MediaStore row, so it is deleted and the field
        // cleared so that it is not used later.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 0 && imageUri != null) {
            getContentResolver().delete(imageUri, null, null);
            imageUri = null;
        }

        if (resultCode != Activity.RESULT_CANCELED) {
            // The image is read back from imageUri, not from the returned intent, so nothing is
            // shown when the Uri could not be created. The full-size bitmap is decoded on the UI
            // thread, and an IOException only prints a stack trace.
            if (resultCode == Activity.RESULT_OK && imageUri != null) {
                try {
                    imageUriString = imageUri.toString();

                    Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    if(photo!=null){
                        imageView.setImageBitmap(photo);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
