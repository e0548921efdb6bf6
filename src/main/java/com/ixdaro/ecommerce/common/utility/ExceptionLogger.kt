package com.ixdaro.ecommerce.common.utility

import com.orhanobut.logger.Logger

/**
 * Reports a caught exception that the app recovers from, so it is seen without crashing the app.
 */
object ExceptionLogger {

    fun logException(throwable: Throwable?) {
        if (throwable == null) return
        Logger.e(throwable, throwable.message ?: throwable.javaClass.simpleName)
    }

    fun log(throwable: Throwable?) = logException(throwable)

    fun logError(throwable: Throwable?) = logException(throwable)
}
