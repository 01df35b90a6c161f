/*
 * Renders text as a QR code bitmap with ZXing's writer. It copies the bit matrix into a pixel
 * array and, if a logo is given, stamps it in the centre. Failed encoding gives null rather than
 * an exception.
 */
package com.syvero.toon.scan.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class QRCodeUtil {

    private QRCodeUtil() {
    }

    /**
     * The text as a black-on-white QR code of width x height px with the given quiet-zone margin
     * (modules), the logo (if any) drawn over its middle fifth; null when the text cannot be encoded.
     */
    public static Bitmap getQrcodeBitmap(String text, int width, int height, int margin, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The highest error-correction level leaves enough redundancy for the code to scan with
        // its middle covered by the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // One ARGB int per pixel, row by row: pixel (x, y) is at y * width + x.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // createBitmap from a pixel array gives an immutable bitmap. The mutable copy is what lets
        // the Canvas below draw the logo onto it.
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            // For a 500 x 500 code the logo box is 100 x 100, from (200, 200) to (300, 300). The
            // null source rect scales the whole logo into that box.
            int w = width / 5;
            int h = height / 5;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null);
        }
        return bitmap;
    }
}
