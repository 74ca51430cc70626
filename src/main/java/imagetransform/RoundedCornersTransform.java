/*
 * Scales a bitmap with FitCenter's logic inside Glide, then redraws the result into an ARGB_8888
 * bitmap clipped to a rounded rectangle. The corner radius is fixed at construction and must be
 * positive.
 */
package imagetransform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import checks.ArgumentChecks;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.security.MessageDigest;

public class RoundedCornersTransform extends FitCenter {
    private final int radius;

    public RoundedCornersTransform(int roundingRadius) {
        ArgumentChecks.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        radius = roundingRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // Rounding is applied to the already scaled bitmap, so the radius is measured in output
        // pixels, not source pixels.
        return roundBitmap(pool, super.transform(pool, bitmap, outWidth, outHeight));
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        Bitmap roundedBitmap;
        if (bitmap == null) {
            roundedBitmap = null;
        } else {
            // Reuses a pooled bitmap of the same size when one is available and otherwise
            // allocates a new one. The output always matches the scaled input's dimensions.
            roundedBitmap =
                    pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (roundedBitmap == null) {
                roundedBitmap = Bitmap.createBitmap(
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(roundedBitmap);
            Paint paint = new Paint();
            // With CLAMP tiling and a rect equal to the bitmap bounds, the source maps one to one
            // and only the area inside the rounded rect is painted. For example, radius 20 on a
            // 200x100 bitmap trims a 20-pixel arc at each corner.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // 抗锯齿
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        }
        return roundedBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
