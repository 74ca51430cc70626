/*
 * Checks, under Robolectric's native graphics so that pixels are really drawn, that
 * RoundedCornersTransform fits a bitmap into the requested box before clipping its corners to
 * transparent, and that it refuses a radius that is not positive.
 */
package imagetransform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornersTransformTest {

    @Test
    public void fitsThenRoundsCorners() {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);

        // A 200x100 source fitted into 100x100 keeps its 2:1 shape and halves to 100x50, as the
        // size checks expect.
        Bitmap out = new RoundedCornersTransform(10).transform(new BitmapPoolAdapter(), source, 100, 100);

        assertEquals(100, out.getWidth());
        assertEquals(50, out.getHeight());
        // Corner pixels lie outside the radius-10 arc and become transparent, while the centre
        // keeps the source red.
        assertEquals(Color.TRANSPARENT, out.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, out.getPixel(99, 49));
        assertEquals(Color.RED, out.getPixel(50, 25));
    }

    @Test
    public void refusesRadiusOfZeroOrLess() {
        assertThrows(IllegalArgumentException.class, () -> new RoundedCornersTransform(0));
    }
}
