package com.g3.community_core

import android.util.Log

/** The community module's log, written to the device log under one tag. */
class G3Logger {
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun logError(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }

    fun logException(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }

    private companion object {
        const val TAG = "G3Community"
    }
}
