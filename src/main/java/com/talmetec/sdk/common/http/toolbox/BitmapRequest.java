package com.talmetec.sdk.common.http.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talmetec.sdk.common.http.Request;
import com.talmetec.sdk.common.http.Response;

/**
 * A GET of an image, decoded in the given config. It is sampled down by powers of two while it
 * stays at least maxWidth x maxHeight (0 leaves that side unbounded; both 0 decode it whole).
 */
public class BitmapRequest extends Request<Bitmap> {
    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config config;

    public BitmapRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                         Bitmap.Config config, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
    }

    @Override
    public Bitmap parseResponse(byte[] data) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size into outWidth and outHeight; it decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Example: a 1000x800 image with a 200x200 maximum stops at 4, giving about 250x200, since
        // 8 would give 125x100. A side set to 0 passes its check every time.
        while ((maxWidth > 0 || maxHeight > 0)
                && options.outWidth / (sampleSize * 2) >= maxWidth
                && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The decoder uses powers of two, so the loop only ever doubles.
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            // Bytes that cannot be decoded end in an error, not a null result.
            throw new IllegalArgumentException("not an image: " + getUrl());
        }
        return bitmap;
    }
}
