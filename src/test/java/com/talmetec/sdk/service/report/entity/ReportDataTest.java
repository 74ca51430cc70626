package com.talmetec.sdk.service.report.entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import adserver.TestAdServer;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {

    @Test
    public void reportIsPostedToTheLogServerWithItsFields() throws Exception {
        TestAdServer.start();
        String message = "touch at " + System.nanoTime();
        ReportData.obtain(message, "input_event").append("typeCode", 50022).startReport();

        TestAdServer.await(() -> {
            synchronized (AdServer.received) {
                for (String line : AdServer.received) {
                    if (line.startsWith("POST /sdk/log ") && line.contains("\"message\":\"" + message + "\"")
                            && line.contains("\"type\":\"input_event\"") && line.contains("\"typeCode\":50022")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
