/*
 * Stand-in for the scan module's provider (not in this tree), reached as toon://scanProvider:
 * draws the QR code of a text (ZXing), and keeps the scan openings asked for.
 */
package com.syvero.scan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.util.HashMap;
import java.util.Map;

@RouterModule(scheme = "toon", host = "scanProvider")
public class ScanProvider {

    private static final int SIZE = 200;
    /** The text of each QR drawable made, by drawable. */
    public static final Map<Drawable, String> MADE = new HashMap<>();
    private static int scansOpened;

    public static int getScansOpened() {
        return scansOpened;
    }

    @RouterPath("/generateQRCodeDrawable")
    public Drawable generateQRCodeDrawable(Context context, String content) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Drawable drawable = new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
        MADE.put(drawable, content);
        return drawable;
    }

    @RouterPath("/openScan")
    public void openScan(Activity activity) {
        scansOpened++;
    }
}
