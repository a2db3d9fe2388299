/*
 * Static wrappers that pass the tag, message and any throwable unchanged to android.util.Log at
 * debug or error level; the private constructor blocks instances.
 */
package com.app.mlounge.utils;

import android.util.Log;

/**
 * The app's logging calls, passed on to android.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
