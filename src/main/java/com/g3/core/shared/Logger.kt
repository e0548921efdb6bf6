/*
 * Writes the core module's messages to Android's log. Each method picks a level, and every one
 * uses the G3Core tag unless the caller passes its own.
 */
package com.g3.core.shared

import android.util.Log

/** The core module's log, on Android's log under one tag. */
object Logger {
    private const val TAG = "G3Core"

    fun log(message: String, tag: String = TAG) {
        Log.i(tag, message)
    }

    fun debug(message: String, tag: String = TAG) {
        Log.d(tag, message)
    }

    fun d(throwable: Throwable? = null, message: String = "", tag: String = TAG) {
        Log.d(tag, message, throwable)
    }

    /**
     * When no message is given, the exception's own message is used, or an empty string if it has
     * none.
     */
    fun error(exception: Throwable, message: String = exception.message.orEmpty(), tag: String = TAG) {
        Log.e(tag, message, exception)
    }

    fun error(message: String, tag: String = TAG) {
        Log.e(tag, message)
    }
}
