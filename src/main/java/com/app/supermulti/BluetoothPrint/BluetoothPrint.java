/*
 * Turns a view into an ARGB bitmap, then either writes it as a PNG to the app cache and offers it
 * through a share chooser, or sends it to a Bluetooth printer through Printooth. All three methods
 * are static and keep no state of their own. A caller draws with getBitmapFromView and passes the
 * result to shareBitmap or printBitmap.
 */
package com.app.supermulti.BluetoothPrint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mazenrashed.printooth.Printooth;
import com.mazenrashed.printooth.data.printable.ImagePrintable;
import com.mazenrashed.printooth.data.printable.Printable;
import com.mazenrashed.printooth.ui.ScanningActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Receipt pictures: a view drawn to a bitmap, shared as a PNG through the app's FileProvider, or printed on the
 * paired Bluetooth printer.
 */
public class BluetoothPrint {

    public static Bitmap getBitmapFromView(View view) {
        // Width and height are raised to at least 1 because createBitmap rejects a zero size,
        // which a view reports before layout. Such a view yields a 1 by 1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            // With no background, the canvas is filled white so areas the view leaves transparent
            // come out white in the PNG and on paper.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static void shareBitmap(Activity activity, Bitmap bitmap) {
        try {
            File dir = new File(activity.getCacheDir(), "receipts");
            dir.mkdirs();
            // The millisecond timestamp gives each receipt its own file name, so one share does
            // not overwrite another.
            File file = new File(dir, "receipt_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect. The finally block
                // closes the stream even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the cache's receipts folder; otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the app the user picks open the content URI without any storage
            // permission.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, "Share receipt"));
        } catch (IOException e) {
            Log.e("BluetoothPrint", "share failed", e);
            Toast.makeText(activity, "Could not share the receipt", Toast.LENGTH_SHORT).show();
        }
    }

    /** Prints the picture on the paired printer; with none paired, opens the printer list first. */
    public static void printBitmap(Activity activity, Bitmap bitmap) {
        Printooth.INSTANCE.init(activity);
        // With no printer saved, the scanning screen opens and this call returns without printing.
        // Its result reaches the calling activity under SCANNING_FOR_PRINTER, and printing needs a
        // second call.
        if (!Printooth.INSTANCE.hasPairedPrinter()) {
            activity.startActivityForResult(new Intent(activity, ScanningActivity.class), ScanningActivity.SCANNING_FOR_PRINTER);
            return;
        }
        ArrayList<Printable> items = new ArrayList<>();
        items.add(new ImagePrintable.Builder(bitmap).setNewLinesAfter(3).build());
        // The list holds only the one image, which is sent to the paired printer.
        Printooth.INSTANCE.printer().print(items);
    }
}
