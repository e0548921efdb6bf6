/*
 * Sends the stack trace of an exception or throwable to Logger at debug level; a null argument
 * passes null on.
 */
package com.ixdaro.android.shared.utility

import com.orhanobut.logger.Logger

object ExceptionLogger {
    private fun log(stackTrace: String?) {
        Logger.d(stackTrace)
    }

    @JvmStatic
    fun logException(e: Exception?) {
        log(e?.stackTraceToString())
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable?) {
        log(throwable?.stackTraceToString())
    }
}
