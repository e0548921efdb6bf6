/*
 * Fetches Photoslurp data with a single GET to the Photoslurp route on the API-key Ktor client.
 * The query parameters come from the caller's map, and the response body is decoded into
 * BaseResponse<PhotoslurpResponse>.
 */
package com.g3.core.data.remote.photoslurp

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.photoslurp.PhotoslurpResponse
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.NetworkClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import java.util.HashMap

class PhotoslurpService(private val networkClient: NetworkClient) {

    /**
     * An empty map sends the request with no extra query parameters. The function suspends until
     * the body has been read and decoded.
     */
    suspend fun fetchPhotoSlurpData(queryParam: HashMap<String, String>): BaseResponse<PhotoslurpResponse> {
        // Goes through the apiKeyClient of the injected NetworkClient, so the request uses
        // whatever that client configures.
        return networkClient.apiKeyClient
            .get {
                url(HttpRoutes.photoslurpUrl)
                formData {
                    // Each entry is sent as a query parameter of the request
                    queryParam.forEach { (key, value) ->
                        parameter(key, value)
                    }
                }
            }.body<BaseResponse<PhotoslurpResponse>>()
    }
}
