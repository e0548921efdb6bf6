/*
 * Posts a PaymentOfferRequest as JSON to the offers route through the access-token client, then
 * decodes the reply into a BaseResponse holding a list of PaymentOfferResponse.
 */
package com.g3.core.data.remote.paymentoffer

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.offer.PaymentOfferRequest
import com.g3.core.data.model.offer.PaymentOfferResponse
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.NetworkClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class PaymentOfferService(
    private val networkClient: NetworkClient,
) {

    suspend fun fetchPaymentOffers(
        paymentOfferRequest: PaymentOfferRequest?
    ): BaseResponse<List<PaymentOfferResponse>> {
        // body() deserializes into the declared return type, so a reply of a different shape makes
        // this suspend call throw rather than return.
        return networkClient.accessTokenClient.post(HttpRoutes.juspayOffersUrl) {
            contentType(ContentType.Application.Json)
            setBody(paymentOfferRequest)
        }.body()
    }
}
