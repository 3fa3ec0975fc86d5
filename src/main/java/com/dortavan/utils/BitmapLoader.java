/*
 * Decodes an image file at reduced size. A bounds-only pass reads its dimensions,
 * calculateInSampleSize picks a power-of-two sample factor from them, and a second pass decodes
 * the pixels with that factor.
 */
package com.dortavan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    public static Bitmap decodeSampledBitmap(String path, int requiredWidth) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // The target height keeps the file's aspect ratio, and the long cast keeps the product
        // from overflowing int. Example: a 4000x3000 file with width 500 gives height 375.
        options.inSampleSize = calculateInSampleSize(options, requiredWidth, (int) ((long) requiredWidth * options.outHeight / options.outWidth));

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap inSampledBitmap = BitmapFactory.decodeFile(path, options);

        return inSampledBitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles the factor while both halves still exceed the target, so the decoded image
            // stays at least the target size. Example: 4000x3000 to 500x375 gives halves
            // 2000x1500; factors 2 and 4 pass, 1500/4 = 375 stops the loop, and the result is 4
            // (1000x750).
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
