// Stands in for the Lorsalix SDK's API client and services (the SDK is not served): JSON over HTTP to the
// SDK's server, whose base URL is the SDK's own setting (Checkout.productionBaseUrl / sandboxBaseUrl).
package com.lorsalix.sdk.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorsalix.sdk.Checkout
import com.lorsalix.sdk.api.requests.OrderStatusRequest
import com.lorsalix.sdk.api.requests.VerifyOrderRequest
import com.lorsalix.sdk.api.requests.analytics.CodLoadRequest
import com.lorsalix.sdk.api.requests.analytics.NonGkOrderRequest
import com.lorsalix.sdk.api.requests.analytics.UpiAppClickRequest
import com.lorsalix.sdk.api.requests.analytics.UpiLoadRequest
import com.lorsalix.sdk.api.responses.AnalyticsResponse
import com.lorsalix.sdk.api.responses.CaptureOrderResponse
import com.lorsalix.sdk.api.responses.VerifyOrderResponse
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each service call posts its request as JSON, when its Single is subscribed, to the base URL on
 * Checkout for the chosen mode joined with a fixed path, and Gson reads the reply body into that
 * call's response type.
 */
class ApiClient {
    private val http = OkHttpClient()
    private val gson = Gson()

    fun getApiService(isProduction: Boolean) = ApiService(this, baseUrl(isProduction))

    fun getAnalyticsApiService(isProduction: Boolean) = AnalyticsApiService(this, baseUrl(isProduction))

    private fun baseUrl(isProduction: Boolean): String? =
        Checkout.getInstance().let { if (isProduction) it.productionBaseUrl else it.sandboxBaseUrl }

    /** Posts [body] as JSON when subscribed; the reply body, whatever its HTTP status, is read as [type]. */
    internal fun <T : Any> post(baseUrl: String?, path: String, body: Any, type: Class<T>): Single<T> = Single.fromCallable {
        checkNotNull(baseUrl) { "no Lorsalix server set" }
        val request = Request.Builder().url(baseUrl + path)
            .post(gson.toJson(body).toRequestBody("application/json".toMediaType())).build()
        http.newCall(request).execute().use { response -> gson.fromJson(response.body!!.string(), type) }
    }
}

class ApiService internal constructor(private val client: ApiClient, private val baseUrl: String?) {
    fun verifyOrderRequest(request: VerifyOrderRequest): Single<VerifyOrderResponse> =
        client.post(baseUrl, "order/verify", request, VerifyOrderResponse::class.java)

    fun checkOrderStatus(request: OrderStatusRequest): Single<CaptureOrderResponse> =
        client.post(baseUrl, "order/status", request, CaptureOrderResponse::class.java)

    fun updateNonGkOrder(requestId: String?, moid: String?): Single<JsonObject> =
        client.post(baseUrl, "order/non-gk", mapOf("requestId" to requestId, "moid" to moid), JsonObject::class.java)
}

class AnalyticsApiService internal constructor(private val client: ApiClient, private val baseUrl: String?) {
    fun triggerOnClickAnalytics(request: NonGkOrderRequest): Single<AnalyticsResponse> =
        client.post(baseUrl, "analytics", request, AnalyticsResponse::class.java)

    fun triggerOnClickAnalytics(request: UpiAppClickRequest): Single<AnalyticsResponse> =
        client.post(baseUrl, "analytics", request, AnalyticsResponse::class.java)

    fun triggerOnShowOtpDialogAnalytics(request: CodLoadRequest): Single<AnalyticsResponse> =
        client.post(baseUrl, "analytics", request, AnalyticsResponse::class.java)

    fun triggerOnLoadAnalytics(request: UpiLoadRequest): Single<AnalyticsResponse> =
        client.post(baseUrl, "analytics", request, AnalyticsResponse::class.java)
}
