/*
 * Checks FloatMath's atan2 approximation against Math.atan2 to within 0.01 radians in every
 * quadrant and on the axes, and its clamp on values below, above and inside the bounds.
 */
package mathutil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FloatMathTest {

    @Test
    public void atan2ApproximatesEachQuadrantAndAxis() {
        float eps = 0.01f;
        assertEquals(Math.atan2(1, 1), FloatMath.approximateAtan2(1, 1), eps);
        assertEquals(Math.atan2(1, -2), FloatMath.approximateAtan2(1, -2), eps);
        assertEquals(Math.atan2(-1, -2), FloatMath.approximateAtan2(-1, -2), eps);
        assertEquals(Math.atan2(-3, 1), FloatMath.approximateAtan2(-3, 1), eps);
        assertEquals(Math.PI / 2, FloatMath.approximateAtan2(2, 0), eps);
        assertEquals(-Math.PI / 2, FloatMath.approximateAtan2(-2, 0), eps);
        // The origin is compared with zero tolerance, so it must give exactly 0; the negative x
        // axis must give +pi, which -pi would miss by far more than eps.
        assertEquals(0, FloatMath.approximateAtan2(0, 0), 0);
        assertEquals(Math.PI, FloatMath.approximateAtan2(0, -1), eps);
    }

    @Test
    public void clampKeepsValueWithinBounds() {
        assertEquals(1f, FloatMath.clamp(-5f, 1f, 3f), 0);
        assertEquals(3f, FloatMath.clamp(7f, 1f, 3f), 0);
        assertEquals(2f, FloatMath.clamp(2f, 1f, 3f), 0);
    }
}
