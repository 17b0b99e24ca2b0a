package com.zenbevia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps (ZXing).
 */
public class QRCodeUtil {

    /**
     * Encodes content as a width x height QR code with high error correction, so an optional
     * logo (drawn at a fifth of the size in the middle) keeps it readable. A non-empty filePath
     * also saves it as PNG. Null if content is empty or encoding fails.
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0)
            return null;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++)
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                int lw = width / 5, lh = height / 5;
                Rect dst = new Rect((width - lw) / 2, (height - lh) / 2, (width + lw) / 2, (height + lh) / 2);
                new Canvas(bitmap).drawBitmap(logo, null, dst, null);
            }
            if (!TextUtils.isEmpty(filePath)) {
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            return bitmap;
        } catch (WriterException | java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
