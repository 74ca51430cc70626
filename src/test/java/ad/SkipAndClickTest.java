/*
 * Robolectric tests for two pieces of ad UI. One checks that a skip-button countdown shows the
 * remaining whole seconds and then runs its finish callback. The other checks that a bound touch
 * listener writes the touch points, event times and view size into the click info and passes that
 * same object to the click callback for one click.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apimodel.ApiAdUrlDefine;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkipAndClickTest {

    @Test
    public void skipTextCountsDownWholeSecondsThenFinishes() {
        TextView skip = new TextView(RuntimeEnvironment.getApplication());
        AtomicBoolean finished = new AtomicBoolean();
        new SkipCountDownTimer(skip, () -> finished.set(true), 3000, 1000).start();
        // Idling runs the first tick that start posts, so the text already reads 3 before any time
        // passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("跳过(3)", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("跳过(2)", skip.getText().toString());
        // 1000 + 2100 puts the clock 3100 ms past start, beyond the 3000 ms total, so the timer
        // finishes; the extra 100 ms gives margin for the final tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(finished.get());
    }

    @Test
    public void clickCarriesTouchPointsTimesAndSizeOnlyOnce() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Laying the view out at 120 by 60 is what later yields viewWidth 120 and viewHeight 60.
        view.layout(0, 0, 120, 60);
        ApiAdUrlDefine info = new ApiAdUrlDefine();
        AtomicReference<ApiAdUrlDefine> clicked = new AtomicReference<>();
        ClickTouchListener.bind(view, (v, clickInfo) -> clicked.set(clickInfo), info);

        long t = SystemClock.uptimeMillis();
        // The down X of 10.7f is expected back as 10, so coordinates are stored truncated to int.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10.7f, 20f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 30f, 40f, 0));
        // The callback only runs on the click that follows the down and up events; the touch
        // events alone do not report.
        view.performClick();

        assertSame(info, clicked.get());
        assertEquals(10, info.downX);
        assertEquals(20, info.downY);
        assertEquals(30, info.upX);
        assertEquals(40, info.upY);
        assertEquals(120, info.viewWidth);
        assertEquals(60, info.viewHeight);
        assertTrue(info.eventStartTime > 0 && info.eventEndTime >= info.eventStartTime);
        // The holder is reset so that a second click with no new touch sequence can be shown not
        // to reach the callback again.
        clicked.set(null);
        view.performClick();
        assertNull(clicked.get());
    }
}
