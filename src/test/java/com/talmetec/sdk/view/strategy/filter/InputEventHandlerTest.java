/*
 * Tests InputEventHandler and its filter chains under the server's switches. Motion events built
 * with a chosen device id and source run through chains that EventFilter.FilterChainFactory builds
 * from a bit mask. A flagged down can set the aborted state and is reported to the server as an
 * input_event; the test counts these in AdServer.received by reason. Accessibility clicks are
 * reported the same way. The second test turns reporting off and abort_me on, then checks each
 * filter's result directly, and finally InputEventUtils' synthetic marking.
 */
package com.talmetec.sdk.view.strategy.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.config.AdConfig;
import com.talmetec.sdk.config.NfiConfig;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.ResponseData;
import com.talmetec.sdk.view.strategy.ViewTarget;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;
import adserver.TestAdServer;

@RunWith(RobolectricTestRunner.class)
public class InputEventHandlerTest {
    /**
     * TOUCH and KEYS are registered as devices in setUp; UNKNOWN is never registered.
     */
    private static final int TOUCH = 5, KEYS = 6, UNKNOWN = 7;

    private final ViewTarget target = new ViewTarget();

    /**
     * The SDK starts with the server's switches (init.json: ie_can_report on, abort_me off); the
     * target covers (0,0)-(100,100); device 5 is a touchscreen, device 6 a keyboard.
     */
    @Before
    public void setUp() throws Exception {
        TestAdServer.start();
        // Clearing what the server received makes the report counts start at zero for this test.
        AdServer.received.clear();
        Application app = RuntimeEnvironment.getApplication();
        AdRequest.init(app, new SdkConfiguration.Builder().setAppName("test").build());
        // Waits until AdConfig holds an init config other than NfiConfig.DEFAULT, so the server's
        // switches are in place before any event.
        TestAdServer.await(() -> AdConfig.getInstance().getServerInitConfig() != NfiConfig.DEFAULT);
        // The handler reads the target's response and bounds: a point at 500 falls outside
        // (0,0)-(100,100), while 50 or 1 falls inside.
        target.adResponse = new AdResponse(new AdRequest.Builder(app).build(), ResponseData.fromJson(new JSONObject("{}")));
        target.bounds = new Rect(0, 0, 100, 100);
        InputManager inputManager = app.getSystemService(InputManager.class);
        shadowOf(inputManager).addInputDevice(new InputDevice.Builder().setId(TOUCH).setSources(InputDevice.SOURCE_TOUCHSCREEN).build());
        shadowOf(inputManager).addInputDevice(new InputDevice.Builder().setId(KEYS).setSources(InputDevice.SOURCE_KEYBOARD).build());
    }

    @After
    public void tearDown() {
        AdConfig.getInstance().setServerInitConfig(null);
    }

    private static MotionEvent touch(int action, int deviceId, int source, float x) {
        // Both coordinates are x, so one number places the touch. The device id is given here and
        // the source is set after.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, x, 1, 1, 0, 1, 1, deviceId, 0);
        event.setSource(source);
        return event;
    }

    private static MotionEvent down(int deviceId, float x) {
        return touch(MotionEvent.ACTION_DOWN, deviceId, InputDevice.SOURCE_TOUCHSCREEN, x);
    }

    /**
     * Counts input_event reports that name the reason in parentheses. The list is locked while it
     * is read, as the server may add to it meanwhile.
     */
    private static int reports(String reason) {
        int count = 0;
        synchronized (AdServer.received) {
            for (String line : AdServer.received) {
                count += line.contains("\"type\":\"input_event\"") && line.contains("(" + reason + ")") ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void downsFromUnknownOrNonTouchDevicesAndAccessibilityClicksAreFlaggedAndReported() throws Exception {
        // Motion events get the chain built from 2, the device check; accessibility events get the
        // chain built from 8.
        InputEventHandler handler = new InputEventHandler()
                .setMotionFilter(EventFilter.FilterChainFactory.FACTORY.build(2))
                .setAccessibilityFilter(EventFilter.FilterChainFactory.FACTORY.build(8));
        // A touchscreen down is not flagged, even outside the target.
        handler.onMotionEvent(target, down(TOUCH, 500));
        assertFalse(handler.isAborted());
        // With abort_me off, a flagged down outside the target sets aborted; the second test shows
        // it stays unset with abort_me on.
        handler.onMotionEvent(target, down(UNKNOWN, 500));
        assertTrue(handler.isAborted());
        // A keyboard down is flagged too, but it lands inside the target, and aborted reads false
        // again.
        handler.onMotionEvent(target, down(KEYS, 50));
        assertFalse(handler.isAborted());
        // A move from the unknown device is not a down and is not reported, so DEVICE_ID_NOT_FOUND
        // stays at 1.
        handler.onMotionEvent(target, touch(MotionEvent.ACTION_MOVE, UNKNOWN, InputDevice.SOURCE_TOUCHSCREEN, 500));
        // A focus event is ignored; the click returns true and is reported as VIEW_CLICKED.
        handler.onAccessibilityEvent(target, null, AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED));
        assertTrue(handler.onAccessibilityEvent(target, null, AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED)));

        // Three reports in all: the unknown-device down, the keyboard down and the accessibility
        // click.
        TestAdServer.await(() -> reports("DEVICE_ID_NOT_FOUND") + reports("SOURCE_TOUCH_SCRREN_NOT_FOUND") + reports("VIEW_CLICKED") == 3);
        assertEquals(1, reports("DEVICE_ID_NOT_FOUND"));
        assertEquals(0, reports("VIEW_FOCUSED"));
    }

    @Test
    public void abortFollowsAbortMeOutsideTheTargetAndNothingIsReportedWhenReportingIsOff() throws Exception {
        // Switches for this test only, reporting off and abort_me on; tearDown clears them.
        AdConfig.getInstance().setServerInitConfig(NfiConfig.fromJson(new JSONObject("{\"ie_can_report\":0,\"abort_me\":1}")));
        InputEventHandler handler = new InputEventHandler().setMotionFilter(EventFilter.FilterChainFactory.FACTORY.build(1 | 4 | 2));
        handler.onMotionEvent(target, down(UNKNOWN, 500));
        // The same outside down that aborted in the first test leaves aborted false here.
        assertFalse(handler.isAborted());
        // NO_OP_HANDLER returns false even for a null event.
        assertFalse(InputEventHandler.NO_OP_HANDLER.onAccessibilityEvent(target, null, null));
        // The pause gives any report time to arrive before zero is asserted.
        Thread.sleep(200);
        assertEquals(0, reports("DEVICE_ID_NOT_FOUND"));

        // One chain per event type: device id (1), then the event's source (4), then its device (2).
        EventFilter<MotionEvent> chain = EventFilter.FilterChainFactory.FACTORY.build(1 | 4 | 2);
        AdResponse response = target.adResponse;
        // Each case fails a different step. Device id 0 fails the first filter, and a mouse source
        // on a touchscreen device fails the second. The keyboard device fails the third, a
        // touchscreen down passes all three, and null gives EVENT_NULL.
        assertEquals("3_DEVICE_ID_INVALID", chain.doFilter(response, down(0, 1)).toString());
        assertEquals("4_SOURCE_NOT_TOUCHSCREEN", chain.doFilter(response, touch(0, TOUCH, InputDevice.SOURCE_MOUSE, 1)).toString());
        assertEquals("2_SOURCE_TOUCH_SCRREN_NOT_FOUND", chain.doFilter(response, down(KEYS, 1)).toString());
        assertEquals(FilterResult.VALID, chain.doFilter(response, down(TOUCH, 1)));
        assertEquals(FilterResult.EVENT_NULL, chain.doFilter(response, null));

        MotionEvent event = down(TOUCH, 1);
        assertFalse(InputEventUtils.isSynthetic(event));
        // Marking a real event as synthetic makes all three checks true for it.
        InputEventUtils.markAsSynthetic(event);
        assertTrue(InputEventUtils.isSynthetic(event) && InputEventUtils.isFromAccessibility(event)
                && InputEventUtils.isFromInputDispatch(event));
    }
}
