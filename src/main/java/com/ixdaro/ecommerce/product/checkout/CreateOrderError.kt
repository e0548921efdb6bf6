package com.ixdaro.ecommerce.product.checkout

import com.ixdaro.ecommerce.common.utility.joinPipeSeparated

import retrofit2.HttpException

/**
 * Wraps the cause so both the message and the original failure survive for error reporting.
 */
data class CreateOrderError(private val msg: String, private val e: Throwable): Exception(msg, e) {

    /**
     * For an HTTP failure the middle part is the HTTP status code; for any other cause it is empty.
     */
    fun getErrorDetails(): String {
        return listOf("order put call",
            if (e is HttpException) e.code().toString() else "",
            msg).joinPipeSeparated(false)
    }

}
