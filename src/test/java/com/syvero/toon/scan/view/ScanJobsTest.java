/*
 * Robolectric tests for the app QR screen. The first test builds the screen fully and waits until
 * the QR image view has a bitmap background. It decodes that bitmap with ZXing, checks the text
 * against the download URL string resource, then clicks save and share and checks the written
 * picture and the shared text. The second test creates the screen with a saved-state bundle while
 * PermissionActivity.normalFlag is 0, and expects the screen to finish and start the main activity
 * instead.
 */
package com.syvero.toon.scan.view;

import static com.syvero.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvero.toon.scan.R;
import com.syvero.tshare.ShareProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appQrScreenShowsTheDownloadLinkSavesAndShares() throws Exception {
        // normalFlag is a static field, so each test sets it explicitly rather than depending on
        // whatever value an earlier test left behind.
        PermissionActivity.normalFlag = 0;
        AppQRCodeActivity screen = Robolectric.buildActivity(AppQRCodeActivity.class).setup().get();
        final ImageView code = screen.findViewById(R.id.scan_app_qr_code_iv);
        // The bitmap is not necessarily in place right after setup, so waitFor is used until the
        // background is a BitmapDrawable; reading it earlier would fail the cast below.
        waitFor(() -> code.getBackground() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getBackground()).getBitmap();
        // Copies the pixels into one ARGB int per pixel with stride equal to the width, which is
        // the layout RGBLuminanceSource reads; a 300 by 300 code gives 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader; a code that
        // cannot be found makes decode throw, so the test fails here rather than comparing a null
        // text.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(app.getString(R.string.scan_app_download_url), text);
        // the logo drawn decodes as an image (a shape XML decodes to null on a device)
        assertTrue(shadowOf(bitmap).getDescription().contains("drawable/scan_qrcode_logo"));
        // ImageIO.read returns null for bytes it cannot read as an image, so a non-null result
        // shows the logo resource is a raster file.
        assertTrue(javax.imageio.ImageIO.read(app.getResources().openRawResource(R.drawable.scan_qrcode_logo)) != null);

        screen.findViewById(R.id.scan_app_save).performClick();
        // The save click must leave exactly one non-empty file in the public Pictures directory;
        // any other file already there would break the count.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);

        screen.findViewById(R.id.scan_app_share).performClick();
        // The share hands over the same text the QR code decoded to, read from the first item of
        // the last recorded share.
        assertEquals(text, ShareProvider.getLastShare().getList().get(0).get("shareContentDescribe"));
    }

    @Test
    public void restoredBeforeANormalStartRelaunchesTheStartScreen() throws Exception {
        PermissionActivity.normalFlag = 0;
        // Only onCreate runs, and it gets a non-null saved-state bundle; with normalFlag at 0 the
        // screen is expected to send the user back to the start screen.
        AppQRCodeActivity screen = Robolectric.buildActivity(AppQRCodeActivity.class).create(new Bundle()).get();
        // Android refuses an Activity whose onCreate did not reach Activity.onCreate (the flag it checks)
        java.lang.reflect.Field called = android.app.Activity.class.getDeclaredField("mCalled");
        called.setAccessible(true);
        assertTrue(called.getBoolean(screen));
        assertTrue(screen.isFinishing());
        assertEquals("com.syvero.main.MainActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
