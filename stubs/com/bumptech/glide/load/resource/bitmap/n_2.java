// Stand-in for the Glide bitmap transformation the project extends, under the name the code uses: it fits the bitmap
// into the asked size, keeping its aspect ratio.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class n_2 {

    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        float scale = Math.min((float) outWidth / width, (float) outHeight / height);
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        if (targetWidth == width && targetHeight == height) {
            return toTransform;
        }
        return Bitmap.createScaledBitmap(toTransform, targetWidth, targetHeight, true);
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
