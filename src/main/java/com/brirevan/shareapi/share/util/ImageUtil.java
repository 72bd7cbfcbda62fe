/*
 * Static bitmap helpers for sharing that keep no state: they encode to WebP bytes, make a small
 * square thumbnail sized in dp, and read the screen size in pixels.
 */
package com.brirevan.shareapi.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;

/**
 * image resize, compress, type conversion, etc.
 *
 */
public class ImageUtil {

    private static final String TAG = "Share_"+ImageUtil.class.getSimpleName();

    public static final int MAX_SIZE = 300;
    private static final int THUMB_SIZE_DP = 14; //缩略图大小

    /**
     * Quality 10 on the 0 to 100 scale favours small output over detail. If compress throws,
     * including on a null bitmap, the empty array set first is returned, so failure gives zero
     * length rather than null.
     */
    public static byte[] compressToWebp(Bitmap bmp) {
        ByteArrayOutputStream output;
        byte[] result = new byte[0];
        try {
            output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.WEBP, 10, output);
            result = output.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "bitmapToByteArray exception:" + e.getMessage());
        }
        return result;
    }

    public static Bitmap createSquareThumbnail(Context context, Bitmap bitmap) {
        int thumbSize = dpToPx(context, THUMB_SIZE_DP);

        // Both sides are scaled to the same size whatever the aspect ratio, so a 200x100 bitmap is
        // stretched into a square.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true);
        // RGB_565 has no alpha channel, and the black fill beneath means any transparent pixels of
        // the scaled image come out black.
        Bitmap thumbnail = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(thumbnail);
        canvas.drawColor(Color.parseColor("#000000"));
        canvas.drawBitmap(scaled, 0, 0, null);
        return thumbnail;
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 dp at density 2.625 is
        // 36.75, plus 0.5 gives 37, where plain truncation would give 36.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        // If the window service is unavailable, the metrics keep their default of zero, so 0 is
        // returned.
        if (wm != null)
            wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        if (wm != null)
            wm.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }
}
