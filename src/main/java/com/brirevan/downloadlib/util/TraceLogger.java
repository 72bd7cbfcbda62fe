/*
 * Writes debug lines tagged "downloadlib" that name the calling source file and line, found by
 * walking the current thread's stack past TraceLogger's own frames.
 */
package com.brirevan.downloadlib.util;

import android.util.Log;

/**
 * Log util.
 */
public class TraceLogger {

    private static final String TAG = "downloadlib";

    private static final Boolean DEBUG_ENABLED = true;

    private static String getSimpleClassName(String className) {
        return className.substring(className.lastIndexOf(".") + 1);
    }

    /** Print log. */
    public static void log(String message) {
        StackTraceElement[] stackTraceElementArray = Thread.currentThread().getStackTrace();
        int callIndex = findCallerIndex(stackTraceElementArray);
        int minDepth;
        if (callIndex + 1 > stackTraceElementArray.length) {
            minDepth = stackTraceElementArray.length - callIndex - 1;
        } else {
            minDepth = 1;
        }
        while (minDepth > 0) {
            int index = minDepth + callIndex;
            if (index < stackTraceElementArray.length) {
                StackTraceElement stackTraceElement = stackTraceElementArray[index];
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(" (");
                stringBuilder.append(stackTraceElement.getFileName());
                stringBuilder.append(":");
                stringBuilder.append(stackTraceElement.getLineNumber());
                stringBuilder.append(")");
                stringBuilder.append(" | ");
                stringBuilder.append(message);
                String logMessage = stringBuilder.toString();
                // DEBUG_ENABLED is a constant true, so every built message reaches Log.d.
                if (Boolean.TRUE.equals(DEBUG_ENABLED)) {
                    Log.d(TAG, logMessage);
                }
            }
            minDepth--;
        }
    }

    private static int findCallerIndex(StackTraceElement[] stackTraceElementArray) {
        // Scanning starts at index 2, skipping the first two frames. It returns the index just
        // before the first frame from another class, which is the last TraceLogger frame, or -1 if
        // no such frame is found.
        for (int index = 2; index < stackTraceElementArray.length; index++) {
            String className = stackTraceElementArray[index].getClassName();
            if (!className.equals(TraceLogger.class.getName())) {
                return index - 1;
            }
        }
        return -1;
    }
}
