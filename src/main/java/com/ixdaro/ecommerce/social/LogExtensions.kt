package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger

/** Logs this message with the stack trace of where it is called from. */
fun String.logStacktrace() = Logger.e(Throwable(this), this)
