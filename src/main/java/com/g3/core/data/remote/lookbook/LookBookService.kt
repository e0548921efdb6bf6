/*
 * Posts an optional look book request as JSON to the look book route through the API-key client,
 * then decodes the reply into a BaseResponse wrapping LookBookBaseResponse.
 */
package com.g3.core.data.remote.lookbook

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.lookbook.LookBookBaseResponse
import com.g3.core.data.model.lookbook.LookBookRequest
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.NetworkClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class LookBookService(
    private val networkClient: NetworkClient,
) {

    companion object {}

    suspend fun fetchLookBook(lookBookRequest: LookBookRequest?): BaseResponse<LookBookBaseResponse> {
        return networkClient.apiKeyClient.post(urlString = HttpRoutes.lookbookUrl) {
            contentType(ContentType.Application.Json)
            setBody(lookBookRequest)
            // This query flag is added on every call, whatever the request body holds, so each
            // fetch asks for relational data.
            parameter(key = "getRelationalData", value = "true")
        }.body()
    }
}
