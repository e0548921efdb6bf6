/*
 * Posts a CredEligibilityRequest as JSON to the payment-method eligibility route through the
 * access-token client, then decodes the reply into a BaseResponse holding a list of
 * CredEligibilityResponse.
 */
package com.g3.core.data.remote.paymentoffer

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.offer.cred.CredEligibilityRequest
import com.g3.core.data.model.offer.cred.CredEligibilityResponse
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.NetworkClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class CredEligibilityService(
    private val networkClient: NetworkClient,
) {

    suspend fun fetchCredEligibility(
        credEligibilityRequest: CredEligibilityRequest?
    ): BaseResponse<List<CredEligibilityResponse>> {
        // This call uses the access-token client, unlike the look book and navigation calls, which
        // go through the API-key client.
        return networkClient.accessTokenClient.post(HttpRoutes.paymentMethodEligibilityUrl) {
            contentType(ContentType.Application.Json)
            setBody(credEligibilityRequest)
        }.body()
    }
}
