/*
 * Turns the repository's payment offers into one result listing the descriptions of every eligible
 * offer. Only the first non-loading value of the repository flow is read, so the returned flow
 * emits a single error or success, with handleNetworkErrors wrapping it.
 */
package com.g3.core.domain.paymentoffer

import com.g3.core.data.model.offer.OfferDescriptionResponse
import com.g3.core.data.model.offer.PaymentOfferRequest
import com.g3.core.domain.cred.GetCredEligibilityUseCase
import com.g3.core.repository.paymentoffer.PaymentOfferRepository
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** The descriptions of the bank offers the order is eligible for. */
class PaymentOfferUseCase(
    private val repository: PaymentOfferRepository,
    private val credEligibilityUseCase: GetCredEligibilityUseCase,
) {
    operator fun invoke(request: PaymentOfferRequest?): Flow<NetworkResult<List<OfferDescriptionResponse>>> =
        handleNetworkErrors(
            flow {
                val offers = repository.fetchPaymentOffers(request).first { it !is NetworkResult.Loading }
                if (offers is NetworkResult.Error) {
                    emit(NetworkResult.Error(offers.message.orEmpty(), offers.code))
                } else {
                    // Null data or null eligible lists count as empty, and offers without a
                    // description are dropped, so a success may hold an empty list.
                    emit(NetworkResult.Success(offers.data.orEmpty()
                        .flatMap { it.offers.eligible.orEmpty() }
                        .mapNotNull { it.offerDescription }))
                }
            }
        )
}
