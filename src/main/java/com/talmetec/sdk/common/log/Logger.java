package com.talmetec.sdk.common.log;

import android.content.Context;
import android.util.Log;

import com.talmetec.sdk.common.data.DataProvider;

import java.io.FileWriter;
import java.io.IOException;

/**
 * The SDK's tagged log. It prints only while isPrintLog is on, and while isWriteLog2File is on
 * each line is also appended to sdk_log.txt in the app's files folder.
 */
public class Logger {
    /**
     * These switches are public and read on every call, so a change takes effect on the next line
     * logged.
     */
    public static boolean isPrintLog = false;
    public static boolean isWriteLog2File = false;

    public static void i(String tag, String msg) {
        if (isPrintLog) {
            Log.i(tag, msg);
        }
        if (isWriteLog2File) {
            write2File(tag, msg);
        }
    }

    /**
     * Logs a header line, then the JSON text.
     */
    public static void printJson(String json, String header) {
        // This goes through i, so it obeys both isPrintLog and isWriteLog2File.
        i("Logger", header + "\n" + json);
    }

    /**
     * Prints even while isPrintLog is off.
     */
    public static void forceNativePrint(String tag, String msg) {
        Log.i(tag, msg);
    }

    private static void write2File(String tag, String msg) {
        // Until a context is available, lines meant for the file are dropped without notice.
        Context context = DataProvider.getContext();
        if (context == null) {
            return;
        }
        // Opened in append mode, so lines pile up across runs. Nothing here trims the file.
        try (FileWriter writer = new FileWriter(context.getFilesDir() + "/sdk_log.txt", true)) {
            writer.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A failed write goes to the platform log even while isPrintLog is off.
            Log.w("Logger", "write log failed", e);
        }
    }
}
