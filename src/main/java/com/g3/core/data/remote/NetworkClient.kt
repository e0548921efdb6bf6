/*
 * Builds two lazily created Ktor HTTP clients that share one base setup and differ only in the
 * send-pipeline interceptor they add. The base setup adds an HTTP cache, 60-second timeouts and
 * JSON content negotiation. It turns every response with a status outside 200..207 into an
 * IOException carrying the JSON body. When the vendor config is debuggable, it also adds request
 * logging and status timing. Both interceptors fill the vendorCode, languageFilter and
 * countryFilter query parameters from Settings. The API-key client then adds an apikey header and
 * a device-type header, while the access-token client prefers an x-access-token and falls back to
 * apikey.
 */
package com.g3.core.data.remote

import com.g3.core.G3Core
import com.g3.core.shared.Logger
import com.g3.core.shared.targetPlatform
import com.g3.core.util.json.json
import com.g3.core.util.json.withUpdatedValues
import com.g3.core.util.settings.Settings
import io.ktor.client.HttpClient
import io.ktor.client.plugins.cache.HttpCache
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.Logger as KtorLogger
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.request.HttpSendPipeline
import io.ktor.client.request.parameter
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json as ktorJson
import java.io.IOException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class NetworkClient {
    companion object

    private fun createAccessTokenHttpClient() =
        createHttpClient().also {
            it.addAccessTokenInterceptor()
        }

    private fun HttpClient.addAccessTokenInterceptor() {
        // Runs on every request sent through this client; a query parameter is only added from
        // Settings when the caller left it absent or blank, so caller-supplied values win.
        sendPipeline.intercept(HttpSendPipeline.State) {
            if (context.url.parameters["vendorCode"].isNullOrBlank()) context.parameter(
              "vendorCode",
              Settings.getVendorCode()
            )
            if (context.url.parameters["languageFilter"].isNullOrBlank()) context.parameter(
                "languageFilter",
                Settings.getLanguageFilter()
            )
            if (context.url.parameters["countryFilter"].isNullOrBlank()) context.parameter(
                "countryFilter",
                Settings.getCountryFilter()
            )

            val config = G3Core.getInstance().getVendorConfig()
            val apiKey = config?.apiKey
            // Authentication is added only when the caller gave no non-blank apikey header. A
            // stored token beats the configured key: with token "abc" and key "k", only
            // x-access-token is sent. With neither, no auth header is added.
            if (!context.headers.contains("apikey") || context.headers["apikey"].isNullOrBlank()) {
                val accessToken = Settings.getAccessToken() ?: ""
                when {
                    accessToken.isNotBlank() -> {
                        context.headers.append("x-access-token", accessToken)
                    }

                    !apiKey.isNullOrBlank() -> {
                        context.headers.append("apikey", apiKey)
                    }
                }

            }
        }
    }

    private fun createApiKeyHttpClient() =
        createHttpClient().also {
            it.addApiKeyInterceptor()
        }

    private fun HttpClient.addApiKeyInterceptor() {
        sendPipeline.intercept(HttpSendPipeline.State) {
            if (context.url.parameters["vendorCode"].isNullOrBlank()) context.parameter(
                "vendorCode",
                Settings.getVendorCode()
            )
            if (context.url.parameters["languageFilter"].isNullOrBlank()) context.parameter(
                "languageFilter",
                Settings.getLanguageFilter()
            )
            if (context.url.parameters["countryFilter"].isNullOrBlank()) context.parameter(
                "countryFilter",
                Settings.getCountryFilter()
            )

            val config = G3Core.getInstance().getVendorConfig()
            val apiKey = config?.apiKey
            // The header is added only when the config has a non-blank key and the request has no
            // apikey header at all.
            if (!apiKey.isNullOrBlank()) {
                if(!context.headers.contains("apikey")){
                    context.headers.append("apikey", apiKey)
                }
            }
            // Unlike the access-token client, this one also appends the platform name on every
            // send, whether or not the header is already there.
            context.headers.append("device-type", targetPlatform().name)
        }
    }
    private fun createHttpClient(): HttpClient {
        return HttpClient {
            // The vendor config is read once, when the client is built, so the debug flag in force
            // at that moment decides logging for the client's whole lifetime.
            val config = G3Core.getInstance().getVendorConfig()
            if (config?.isDebuggable == true) {
                install(Logging) {
                    level = LogLevel.ALL
                    logger = KtorLogger.DEFAULT
                }
                install(ResponseObserver) {
                    // Logs the status and the elapsed time between the request and response
                    // timestamps, for example 200>>350ms.
                    onResponse { response ->
                        Logger.log("${response.status.value}>>${response.responseTime.timestamp - response.requestTime.timestamp}ms","HTTPStatus")
                    }
                }
            }
            install(HttpCache)
            install(HttpTimeout) {
                requestTimeoutMillis = 60000
                connectTimeoutMillis = 60000
                socketTimeoutMillis = 60000
            }

            // Responses inside the accepted status range pass; every other response
            // is turned into an IOException carrying the response body.
            HttpResponseValidator {
                validateResponse { response: HttpResponse ->

                    if (response.status.value == 498) {
                        throw IOException(
                            runCatching { response.call.body<JsonObject>() }
                                .getOrNull()?.withUpdatedValues(
                                    hashMapOf("code" to JsonPrimitive(response.status.value))
                                )?.let { json.encodeToString(JsonObject.serializer(), it) } ?: "")
                    }

                    // HttpStatusCode.MultiStatus is 207, so only statuses 200 through 207 pass
                    // unchanged.
                    if (response.status.value in HttpStatusCode.OK.value..HttpStatusCode.MultiStatus.value) {
                        return@validateResponse
                    }

                    val responseJson = runCatching { response.call.body<JsonObject>() }.getOrNull()

                    var message = ""
                    val code = responseJson?.get("code")?.jsonPrimitive?.contentOrNull ?: ""
                    // When the server already sent a code, its body is passed on as it is.
                    if (code.isNotBlank()) {
                        throw IOException(
                            json.encodeToString(responseJson)
                        )
                    } else if (responseJson != null) {
                        // With no server code, the body is passed through withUpdatedValues with
                        // the HTTP status as code, so callers still see a code.
                        message =
                            responseJson.withUpdatedValues(hashMapOf("code" to JsonPrimitive(response.status.value)))
                                ?.let { json.encodeToString(it) } ?: ""
                    }

                    // Reached with an empty message when the body is not a JSON object or
                    // withUpdatedValues returns null.
                    throw IOException(message)
                }
            }

            install(ContentNegotiation) {
                // The validator above decodes bodies through this same json configuration.
                ktorJson(json)
            }

        }
    }

    /**
     * Each client and its interceptor are created on first access and then reused by this
     * NetworkClient instance.
     */
    val apiKeyClient: HttpClient by lazy {
        createApiKeyHttpClient()
    }

    val accessTokenClient: HttpClient by lazy {
        createAccessTokenHttpClient()
    }
}
