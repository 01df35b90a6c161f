/*
 * Launches a gallery pick on first creation and handles the single result: it decodes the image,
 * shrinks it to fit the maxSize limit, compresses it to JPEG at quality 80 and encodes it as
 * base64 without line breaks. The outcome goes out as event 103, with code 0 and the string or -1
 * and null, and the activity closes either way.
 */
package com.syvero.toongine.nativeapi.common.photoPick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.syvero.toongine.utils.event.GlobalEventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The picture picker: asks the gallery for an image and posts event 103 with it as base64 JPEG,
 * scaled so its longer side is at most maxSize px (default 480); a cancel or an unreadable image
 * posts code -1.
 */
public class ChooseImageActivity extends Activity {

    static final String MAX_SIZE = "maxSize";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation, so recreating the activity does not open
        // a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String image = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    int max = getIntent().getIntExtra(MAX_SIZE, 480);
                    // The image is never enlarged: 1920x1080 with max 480 gets scale 0.25 and
                    // becomes 480x270, while 300x200 keeps scale 1.
                    float scale = Math.min(1f, (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                    // Math.max(1, ..) keeps each side at least 1 px for very thin images.
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                }
            } catch (Exception e) {
                // Any read, decode or encode error counts as a failed pick.
                image = null;
            }
        }
        GlobalEventBus.post(103, image == null ? -1 : 0, image);
        finish();
    }
}
