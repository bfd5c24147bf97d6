// Stand-in for the log library (com.gxlog, outside code): logs to Android's log and, once the
// writer is started, also to a file in the app's files folder; an upload finds no log service here
// and reports a failure.
package com.gxlog;

import android.content.Context;
import android.util.Log;

import com.gxlog.send.SendLogCallback;

import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class GLog {
    private static final GLog INSTANCE = new GLog();
    private File logFile;

    public static GLog getInstance() {
        return INSTANCE;
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
        INSTANCE.write("D", tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
        INSTANCE.write("E", tag, message);
    }

    private synchronized void write(String level, String tag, String message) {
        if (logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(System.currentTimeMillis() + " " + level + "/" + tag + ": " + message + "\n");
        } catch (IOException ignored) {
        }
    }

    /** Starts writing to logs/app.log under the app's files folder (or the given folder). */
    public synchronized void initWriteLogger(String folder, boolean encrypt) {
        Context context = HiFrameworkApplication.getInstance();
        File dir = folder == null || folder.isEmpty() ? new File(context.getFilesDir(), "logs") : new File(folder);
        dir.mkdirs();
        logFile = new File(dir, "app.log");
    }

    public void startCrashMonitoring() {
    }

    /** Stops writing to the file. */
    public synchronized void terminate() {
        logFile = null;
    }

    public synchronized void removeAllLogFiles() {
        File dir = new File(HiFrameworkApplication.getInstance().getFilesDir(), "logs");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void setSecretKey(String secretKey) {
    }

    /** No log service is reachable from the JVM host: the upload fails. */
    public void uploadLogFiles(String url, SendLogCallback callback) {
        callback.sendLogFail(-1, "log service not reachable: " + url, false);
    }

    public boolean isAppExistNewCrash() {
        return false;
    }

    public void upLoadCrashReport(String url, SendLogCallback callback) {
        callback.sendLogFail(-1, "log service not reachable: " + url, false);
    }
}
