/*
 * Writes error and debug messages, each with its throwable, to the Android log under one shared
 * tag, so all of the app's entries can be filtered together.
 */
package fr.zenberel.modules.common.utils;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Zenberel";

    private Logger() {
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void debug(String message, Throwable throwable) {
        Log.d(TAG, message, throwable);
    }
}
