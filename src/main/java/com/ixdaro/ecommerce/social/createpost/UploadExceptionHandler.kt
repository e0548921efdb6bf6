/*
 * Coroutine exception handler that reports any uncaught exception in its coroutine as a failed
 * upload.
 */
package com.ixdaro.ecommerce.social.createpost

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UploadExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val fragment: CreatePostFragment
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The exception itself is ignored; every failure is reported the same way.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        fragment.notifyUploadFailed()
    }
}
