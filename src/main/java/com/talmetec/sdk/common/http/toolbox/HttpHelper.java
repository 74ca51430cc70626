/*
 * send hands the request to ThreadExecutor. On the background thread, execute fetches the answer's
 * bytes and parseResponse turns them into the result. Either that result or any exception thrown
 * along the way is wrapped into a single delivery Runnable. The Runnable then runs on the UI
 * thread or inline, so each send ends in exactly one of deliverResponse or deliverError.
 */
package com.talmetec.sdk.common.http.toolbox;

import com.talmetec.sdk.common.http.Request;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.runtime.ThreadExecutor;
import com.talmetec.sdk.config.AdConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs requests over HttpURLConnection on a background thread. The timeout is
 * AdConfig.getRequestTimeout(); an HTTP status of 400 or more is an error.
 */
public class HttpHelper {

    /**
     * Delivers the result on the main looper.
     */
    public static void send(Request<?> request) {
        send(request, true);
    }

    /**
     * With deliverOnMainThread false, the result is delivered on the background thread that ran
     * the request.
     */
    public static <T> void send(final Request<T> request, final boolean deliverOnMainThread) {
        ThreadExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                Runnable delivery;
                try {
                    // A connection failure, an HTTP error status and a parse exception all land in
                    // the same catch, so all three reach the caller as deliverError.
                    final T result = request.parseResponse(execute(request));
                    delivery = new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(result);
                        }
                    };
                } catch (final Exception e) {
                    delivery = new Runnable() {
                        @Override
                        public void run() {
                            // The URL is prefixed to the message. For a 404 the message reads
                            // "<url>: HTTP 404", and the original exception is kept as the cause.
                            request.deliverError(new VolleyError(request.getUrl() + ": " + e.getMessage(), e));
                        }
                    };
                }
                if (deliverOnMainThread) {
                    ThreadExecutor.runOnUiThread(delivery);
                } else {
                    // Runs inline on the worker thread, so the listener must not touch views in
                    // this mode.
                    delivery.run();
                }
            }
        });
    }

    /**
     * Runs on the background thread only. It blocks until the whole body is read or the connection
     * fails.
     */
    private static byte[] execute(Request<?> request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // The timeout applies to connecting and to each read separately, so a slow body can
            // take longer than it in total.
            int timeout = AdConfig.getInstance().getRequestTimeout();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // A null body leaves the connection at its default GET. Any body switches it to POST
            // with the request's content type.
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // The request is actually sent here and its status read. A status from 400 upward, for
            // example 500, is thrown as "HTTP 500" before any body is read.
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            // The body is read fully into memory in 4096-byte chunks until read returns -1.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        } finally {
            // Runs in finally, so the connection is released on success, on an error status and on
            // exceptions alike.
            connection.disconnect();
        }
    }
}
