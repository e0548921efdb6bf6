/*
 * Fetches the bank offers for a payment-offer request and emits them as one Success per
 * collection.
 */
package com.g3.core.repository.paymentoffer

import com.g3.core.data.model.offer.PaymentOfferRequest
import com.g3.core.data.model.offer.PaymentOfferResponse
import com.g3.core.data.remote.paymentoffer.PaymentOfferService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The bank offers an order's amount is eligible for. */
class PaymentOfferRepository(private val paymentOfferService: PaymentOfferService) {

    /**
     * The nullable request is passed to the service without checks. As in the other list fetches,
     * a null data becomes an empty list.
     */
    fun fetchPaymentOffers(request: PaymentOfferRequest?): Flow<NetworkResult<List<PaymentOfferResponse>>> =
        handleNetworkErrors(
            flow {
                emit(NetworkResult.Success(paymentOfferService.fetchPaymentOffers(request).data.orEmpty()))
            }
        )
}
