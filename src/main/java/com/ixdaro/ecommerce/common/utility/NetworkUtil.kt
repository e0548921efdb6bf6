package com.ixdaro.ecommerce.common.utility

import com.ixdaro.ecommerce.base.BaseView
import com.orhanobut.logger.Logger
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

/**
 * Reads what a failed request tells: its HTTP status, its error body and the message to show.
 */
object NetworkUtil {

    const val NO_INTERNET_MESSAGE = "Please check your internet connection"
    const val DEFAULT_ERROR_MESSAGE = "Something went wrong"

    /** The HTTP status of a failed call, or -1 when the failure was not an HTTP answer. */
    fun getErrorCode(throwable: Throwable?): Int = (throwable as? HttpException)?.code() ?: -1

    /**
     * The body the server sent with the error ("" when there is none). An error body can be read
     * only once, so the text read is kept on the exception for later readers.
     */
    fun getErrorBody(throwable: Throwable?): String {
        val httpException = throwable as? HttpException ?: return ""
        synchronized(readBodies) {
            readBodies[httpException]?.let { return it }
            val body = try {
                httpException.response()?.errorBody()?.string().orEmpty()
            } catch (e: IOException) {
                ""
            }
            readBodies[httpException] = body
            return body
        }
    }

    /**
     * The message for the user: the server's own "message" (also inside "error"), else a
     * no-connection message for network failures, else the generic one.
     */
    fun getErrorMessage(throwable: Throwable?): String {
        if (throwable is HttpException) {
            val body = getErrorBody(throwable)
            messageFrom(body)?.let { return it }
            return DEFAULT_ERROR_MESSAGE
        }
        if (throwable is IOException) return NO_INTERNET_MESSAGE
        return DEFAULT_ERROR_MESSAGE
    }

    /**
     * A presenter's failed call: its screen stops loading, and the failure is logged with the call's name, the
     * member it was made for and the caller's own error text (else the message the failure carries).
     */
    fun handleError(error: Throwable?, view: com.ixdaro.android.shared.BaseView<*>?, screenName: String?, consumerId: Any?, customError: String? = null) {
        view?.hideProgress()
        Logger.e(error, "%s failed for %s: %s", screenName, consumerId, customError ?: getErrorMessage(error))
    }

    fun handleError(error: Throwable?, view: BaseView<*>?, screenName: String?, consumerId: Any?, customError: String? = null) {
        view?.hideLoading()
        // A screen shows the failure's message (the caller's, else the server's) to the user.
        (view as? com.ixdaro.ecommerce.base.BaseFragment)?.showError(customError ?: getErrorMessage(error))
        Logger.e(error, "%s failed for %s: %s", screenName, consumerId, customError ?: getErrorMessage(error))
    }

    /** The error the server answered a failed call with; null when the failure was no server answer or it said nothing. */
    fun parseError(throwable: Throwable?): ServerError? =
        (throwable as? HttpException)?.let { messageFrom(getErrorBody(it)) }?.let { ServerError(it) }

    /** A server's error answer: the message it carries. */
    data class ServerError(val errorMessage: String?)

    private fun messageFrom(body: String): String? {
        if (body.isBlank()) return null
        return try {
            val json = JSONObject(body)
            val error = json.opt("error")
            json.optString("message").takeIf { it.isNotBlank() }
                ?: (error as? JSONObject)?.optString("message")?.takeIf { it.isNotBlank() }
                ?: (error as? String)?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }

    private val readBodies = java.util.WeakHashMap<HttpException, String>()
}
