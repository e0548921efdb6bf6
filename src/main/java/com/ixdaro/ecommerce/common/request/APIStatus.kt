package com.ixdaro.ecommerce.common.request

/**
 * Where a screen's request stands ([Status]: loading, success, error, saved), with the answer's message (on a save, a
 * non-empty message marks a first save) and the error when it failed.
 */
data class APIStatus(
    val status: Status,
    val message: String = "",
    val throwable: Throwable? = null
) {
    /** The failure, under the name the preferences activity reads it by. */
    val error: Throwable? get() = throwable
}
