/*
 * Captures a view's drawing into a bitmap, and saves a bitmap as a JPEG in the public pictures
 * folder. After saving it asks the media scanner to index the file and shows a toast for success
 * or failure.
 */
package com.syvero.toon.scan.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.syvero.toon.scan.R;
import com.syvero.toon.view.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class QRCodeShowUtils {

    private QRCodeShowUtils() {
    }

    /** The view as drawn; null when it has no size yet. */
    public static Bitmap takeScreenShot(View view) {
        // A view is 0 x 0 before layout, and createBitmap throws on a zero size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a JPEG to the pictures folder and has the gallery scan it. */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp gives each save a new file name, unless two saves fall in the
        // same millisecond.
        File file = new File(dir, "qrcode_" + System.currentTimeMillis() + ".jpg");
        try {
            // The result of mkdirs is ignored. A folder that can't be made shows up as an
            // IOException when the stream opens.
            dir.mkdirs();
            // try-with-resources closes the stream even when compress throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            ToastUtils.showTextToast(context.getString(R.string.scan_app_qr_code_save_fail), context);
            return;
        }
        // The scanner broadcast makes the new file visible to gallery apps. It is sent only after
        // a successful write.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtils.showTextToast(context.getString(R.string.scan_app_qr_code_save_ok), context);
    }
}
