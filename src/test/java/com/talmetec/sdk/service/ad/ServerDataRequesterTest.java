/*
 * Drives the three server data requesters against TestAdServer and checks what reaches their
 * Listener. On success the listener gets decrypted data objects; it gets an error message for an
 * empty answer, an HTTP 404 and a reply that cannot be decrypted. Each request is asynchronous, so
 * Result blocks in await until a value arrives. All three requests start before any wait, so they
 * run side by side.
 */
package com.talmetec.sdk.service.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talmetec.sdk.common.helper.Listener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.TestAdServer;

@RunWith(RobolectricTestRunner.class)
public class ServerDataRequesterTest {

    /** Keeps the one result the requester hands over: the data, or "error: message". */
    static class Result<T> extends Listener<T, String> {
        /**
         * Volatile because the callback writes it on another thread while the test thread polls it
         * in await; null means no answer yet.
         */
        volatile String value;

        @Override
        public void onSuccess(SuccessMessage<T> message) {
            // String.valueOf gives the data's toString, which the tests match by prefix, e.g.
            // "FloatData{".
            value = String.valueOf(message.getData());
        }

        @Override
        public void onError(ErrorMessage message) {
            value = "error: " + message.getMessage();
        }

        String await() throws InterruptedException {
            TestAdServer.await(() -> value != null);
            return value;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestAdServer.start();
    }

    @Test
    public void eachRequesterHandsTheDecryptedDataOfItsChannelToTheListener() throws Exception {
        Result nfi = new Result();
        Result floats = new Result();
        Result install = new Result();
        NfiDataRequester.requestNfiData(nfi);
        FloatDataRequester.requestFloatData(floats, "ch1");
        InstallInfoRequester.requestInstallData(install, "ch1");

        assertTrue(nfi.await(), nfi.value.startsWith("NotificationData{") && nfi.value.contains("Daily pick"));
        assertTrue(floats.await(), floats.value.startsWith("FloatData{") && floats.value.contains("Float for ch1"));
        assertTrue(install.await(), install.value.startsWith("InstallInfo{") && install.value.contains("com.example.game"));
    }

    @Test
    public void emptyUndecryptableAndHttpErrorAnswersReachTheErrorSide() throws Exception {
        Result empty = new Result();
        // An answer with no data reaches the error side as "response data is empty", not as a
        // success with null.
        InstallInfoRequester.requestInstallData(empty, "empty");
        assertEquals("error: response data is empty", empty.await());

        Result missing = new Result();
        FloatDataRequester.requestFloatData(missing, "no-such-channel");
        // An unknown channel gets HTTP 404, and the message carries that status.
        assertTrue(missing.await(), missing.value.startsWith("error: ") && missing.value.contains("HTTP 404"));

        // With ad.aes.key set to another value, the reply cannot be decrypted and the listener
        // gets an error. The property is cleared in finally so that later requests decrypt again.
        System.setProperty("ad.aes.key", "another-key-1234");
        try {
            Result undecryptable = new Result();
            NfiDataRequester.requestNfiData(undecryptable);
            assertTrue(undecryptable.await(), undecryptable.value.startsWith("error: "));
        } finally {
            System.clearProperty("ad.aes.key");
        }
    }
}
