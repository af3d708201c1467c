/*
 * Renders text as a black-on-white ARGB bitmap through ZXing. Both public methods go through
 * encode, which asks MultiFormatWriter for a module matrix using UTF-8 and a margin hint of 1,
 * then copies that matrix pixel by pixel. The QR variant swallows encoding failures and returns
 * null, while the bar-code variant lets WriterException reach the caller.
 */
package com.welbelia.utils.helper;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes and bar codes as bitmaps (ZXing).
 */
public class QrHelper {
    private static final int QR_SIZE = 500;

    /** The QR code of the text, or null when it cannot be encoded. */
    public static Bitmap createQrBitmap(String text) {
        try {
            return encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap createBarcodeBitmap(String text, BarcodeFormat format) throws WriterException {
        // Asks for a wide, short 800 by 200 pixel image, the usual shape of a linear bar code.
        return encode(text, format, 800, 200);
    }

    private static Bitmap encode(String text, BarcodeFormat format, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height, hints);
        // The size is read back from the matrix rather than reusing width and height, because the
        // writer can return a larger matrix when the code needs more room.
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major fill that matches setPixels with stride w: at w = 500, the point x =
                // 3, y = 2 lands at index 1003.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
