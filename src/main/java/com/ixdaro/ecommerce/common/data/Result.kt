package com.ixdaro.ecommerce.common.data

/**
 * The state of one request as the screens observe it: loading, its data, or an error message
 * (with the data still known and the throwable behind it, when there is one).
 */
data class Result<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val throwable: Throwable? = null
) {

    /** The [throwable] under the name some screens read. */
    val error: Throwable?
        get() = throwable

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T?): Result<T> = Result(Status.SUCCESS, data, null)

        fun <T> error(message: String?, data: T? = null, throwable: Throwable? = null): Result<T> =
            Result(Status.ERROR, data, message, throwable)

        fun <T> loading(data: T? = null): Result<T> = Result(Status.LOADING, data, null)
    }
}
