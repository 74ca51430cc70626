/*
 * Checks PelbeRel as a RateSampler. The first sample only records a baseline and returns 0, and
 * later samples return the growth of the total per second. For example, 150 − 100 = 50 over 10 ms
 * is 5 per ms, which is 5000 per second. A sample taken too soon after the last one keeps the
 * previous rate, and reset starts over from a new baseline.
 */
package app.pelberel;

import static org.junit.Assert.assertEquals;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PelbeRelTest {

    @Test
    public void samplesPerSecondRateFromGrowingTotal() {
        RateSampler sampler = new PelbeRel();
        assertEquals("first call only records a baseline", 0, sampler.sample(100));
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        assertEquals(5000, sampler.sample(150));
        ShadowSystemClock.advanceBy(Duration.ofMillis(2));
        assertEquals("inside the interval the rate stays", 5000, sampler.sample(1000));

        sampler.reset();
        assertEquals(0, sampler.sample(2000));
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        // After reset the baseline is 2000, so 10 over 10 ms gives 1000 per second.
        assertEquals(1000, sampler.sample(2010));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // 500 over 1000 ms gives 500 per second, which shows that rates below one per millisecond
        // are not lost to rounding.
        assertEquals("a rate under one per ms", 500, sampler.sample(2510));
    }
}
