// Stand-in for Glide's bitmap pool (the library is not used here): only the member the code calls, under the name it calls.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    /** A reusable bitmap of this size and config, or null when the pool holds none. */
    Bitmap a(int width, int height, Bitmap.Config config);
}
