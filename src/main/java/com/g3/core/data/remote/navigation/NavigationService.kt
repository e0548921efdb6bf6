/*
 * Fetches navigation entries for a slug with a GET on the navigation route through the API-key
 * client, and decodes the reply into a BaseResponse holding a list of NavigationResponse. The slug
 * is sent only as a JSON filter in the query string, never in a body.
 */
package com.g3.core.data.remote.navigation

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.navigation.NavigationRequest
import com.g3.core.data.model.navigation.NavigationResponse
import com.g3.core.data.model.navigation.Where
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.NetworkClient
import com.g3.core.util.json.json
import io.ktor.client.call.body
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.serialization.encodeToString

class NavigationService(
    private val networkClient: NetworkClient,
) {

    companion object {}

    suspend fun fetchNavigation(slug: String?): BaseResponse<List<NavigationResponse>>? {
        return networkClient.apiKeyClient.get(HttpRoutes.navigationUrl) {
            // The form parts are discarded; the block only adds the "filter" query parameter.
            formData {
                val navigationRequest = NavigationRequest(where = Where(slug))
                // A null slug is still wrapped in Where and encoded with the shared json instance.
                // Ktor then URL-encodes the resulting JSON text as the filter value.
                parameter(key = "filter", value = json.encodeToString(navigationRequest))
            }
        }.body()
    }
}
