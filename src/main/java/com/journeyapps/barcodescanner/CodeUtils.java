package com.journeyapps.barcodescanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes: drawn from text with zxing's QRCodeWriter, and read back from an image file.
 */
public class CodeUtils {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /**
     * Black modules on a transparent ground, so the code can be drawn over a poster.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        return draw(content, width, height, Color.TRANSPARENT, ErrorCorrectionLevel.L);
    }

    /**
     * Black modules on white.
     */
    public static Bitmap generateBlackBitmap(String content, int width, int height) {
        return draw(content, width, height, Color.WHITE, ErrorCorrectionLevel.L);
    }

    /**
     * Black on white with the logo drawn in the middle at a fifth of the width; the high error
     * correction level keeps the code readable under the logo.
     */
    public static Bitmap createImage(String content, int width, int height, Bitmap logo) {
        Bitmap bitmap = draw(content, width, height, Color.WHITE, ErrorCorrectionLevel.H);
        if (bitmap == null || logo == null) {
            return bitmap;
        }
        int size = width / 5;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        return bitmap;
    }

    private static Bitmap draw(String content, int width, int height, int ground, ErrorCorrectionLevel level) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : ground;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Reads the QR code in the image file at path and answers through the callback.
     */
    public static void analyzeBitmap(String path, AnalyzeCallback analyzeCallback) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
    }
}
