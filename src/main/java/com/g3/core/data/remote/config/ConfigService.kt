/*
 * Fetches the global configuration through the API-key client and decodes the reply into a generic
 * response with an untyped JSON body.
 */
package com.g3.core.data.remote.config

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.NetworkClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.JsonElement

internal class ConfigService(private val networkClient: NetworkClient) {
    suspend fun fetchConfig(): BaseResponse<JsonElement> {
        // The query in globalConfigUrl selects the globalV3 identifier. Callers must read the
        // JsonElement payload themselves.
        return networkClient.apiKeyClient.get(HttpRoutes.globalConfigUrl) {
            method = HttpMethod.Get
        }.body()
    }
}
