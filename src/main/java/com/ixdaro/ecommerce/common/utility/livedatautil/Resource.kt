package com.ixdaro.ecommerce.common.utility.livedatautil

import com.ixdaro.ecommerce.common.request.Status

/** A value a screen waits for: loading (started or ended), there ([data]), or failed ([message], and the [throwable] behind it). */
data class Resource<out T>(
    val status: Status,
    var data: @UnsafeVariance T?,
    val message: String?,
    val isLoading: Boolean = false,
    val throwable: Throwable? = null
) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)
        fun <T> error(message: String?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, message)
        fun <T> error(message: String?, throwable: Throwable): Resource<T> = failure(message, throwable)
        fun <T> failure(message: String?, throwable: Throwable?): Resource<T> = Resource(Status.ERROR, null, message, throwable = throwable)
        fun <T> loading(isLoading: Boolean, data: T? = null): Resource<T> = Resource(Status.LOADING, data, null, isLoading)
    }
}
