/*
 * Static bitmap helpers with no shared state. decodeResources decodes with the low-memory options
 * from getOptions, and createQRCodeBitmap turns a ZXing bit matrix into pixels.
 * compositeShareBitmap places such a code on a copy of a background, while bmpToByteArray and
 * saveBitmap write bitmaps out as JPEG. The context comes from BaseApplication, which must be set
 * up before decodeResources runs.
 */
package com.lantavo.smartlocker.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Bitmaps for sharing: decoding the app's images, QR codes, share posters, and compressing for
 * the size a share SDK takes.
 */
public class BitmapUtil {

    /**
     * Decode options that keep memory low: no alpha channel (RGB_565).
     */
    public static BitmapFactory.Options getOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    public static Bitmap decodeResources(int resId) {
        return BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), resId, getOptions());
    }

    /**
     * The bitmap as JPEG, at the best quality whose bytes stay within maxBytes (or at the lowest
     * quality tried when none does).
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, long maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Tries quality 100, then 90, and so on down to 10, so there are at most ten passes, and
        // reset drops the previous pass's bytes. For example, if 100 and 90 exceed maxBytes but 80
        // fits, the loop stops after 80. After the pass at 10, quality becomes 0 and the loop ends
        // whatever the size.
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxBytes && quality > 0);
        return out.toByteArray();
    }

    /**
     * A black-on-white QR code of content, width by height pixels; null when it can't be encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // MARGIN 1 keeps the quiet zone around the code to one module, so the code itself fills
        // more of the requested size.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major order, index y * width + x, which is the layout setPixels reads with a
            // stride of width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The share poster: the background with a QR code of url drawn at the bottom middle, a
     * quarter of the background's width wide.
     */
    public static Bitmap compositeShareBitmap(Context context, Bitmap background, String url) {
        // Copied because a Canvas can only draw into a mutable bitmap; the caller's background is
        // left as it was.
        Bitmap poster = background.copy(Bitmap.Config.ARGB_8888, true);
        // A 1080-wide background gives a 270-pixel code, a 67-pixel bottom margin and a left edge
        // at 405. A background under 4 pixels wide gives side 0, so the QR code is null and the
        // plain copy is returned.
        int side = poster.getWidth() / 4;
        Bitmap qrCode = createQRCodeBitmap(url, side, side);
        if (qrCode != null) {
            Canvas canvas = new Canvas(poster);
            int margin = side / 4;
            canvas.drawBitmap(qrCode, (poster.getWidth() - side) / 2f, poster.getHeight() - side - margin, null);
        }
        return poster;
    }

    /**
     * Writes the bitmap to the file as JPEG at quality 100.
     */
    public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
