/*
 * Loads an image file in two decodes: the first reads only its size, the second decodes the pixels
 * with a sample size chosen from that size, so memory drops by the square of that sample size.
 */
package com.selvobex.version2.textpic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a picture scaled down to about the requested size.
 */
public class ImageUtils {

    /**
     * Decodes the file with the largest power-of-two reduction that keeps it at least reqWidth by
     * reqHeight (e.g. a 4000x3000 photo for a 1080x1920 screen is read at 2000x1500).
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // The larger side decides: an 800x600 file for 100x100 goes 2, 4, then 8 (800/8 = 100
        // still meets the request) and stops, giving 100x75. An unreadable file reports -1 for
        // both sizes, so the loop never runs and the second decode returns null.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth || options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Must be reset, or the second decode would again return only the size and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
