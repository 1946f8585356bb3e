/*
 * Encodes text as a 300 by 300 pixel QR code using ZXing. The bit matrix is turned into a
 * black-on-white ARGB bitmap. Null is returned when the encoder rejects the input.
 */
package com.tk.gds.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/** QR codes of links, for the share cards. */
public class QrCodeUtils {
    /**
     * Width and height of the bitmap in pixels.
     */
    private static final int SIZE = 300;

    /** The QR code of the text, or null when it can't be encoded. */
    public static Bitmap createQrCode(String text) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 so non-ASCII text encodes as its UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A one-module quiet zone around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Row-major index; matrix.get takes column then row.
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }
}
