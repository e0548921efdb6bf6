package com.g3.community_core.data.model.generic

/**
 * The state of a community call: not started, loading, a result, or an error with the server's
 * message and code (and any data kept from before).
 */
sealed class NetworkResult<T>(val data: T? = null, val message: String? = null, val code: Int? = null) {
    class InitialState<T> : NetworkResult<T>()
    class Loading<T>(data: T? = null) : NetworkResult<T>(data)
    class Success<T>(data: T?) : NetworkResult<T>(data)
    class Error<T>(message: String, code: Int? = null, data: T? = null) : NetworkResult<T>(data, message, code)
}
