/*
 * Queries the payment-app eligibility service with a prepared request. It emits the list of
 * answers, which is empty when the service sends none.
 */
package com.g3.core.repository.paymentoffer

import com.g3.core.data.model.offer.cred.CredEligibilityRequest
import com.g3.core.data.model.offer.cred.CredEligibilityResponse
import com.g3.core.data.remote.paymentoffer.CredEligibilityService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Whether the user may pay with the payment app. */
class CredEligibilityRepository(private val credEligibilityService: CredEligibilityService) {

    /**
     * The request may be null and is forwarded as it is. Because of orEmpty, a missing data field
     * yields Success(emptyList()), so to callers an empty list and no answer look the same.
     */
    fun fetchCredEligibility(request: CredEligibilityRequest?): Flow<NetworkResult<List<CredEligibilityResponse>>> =
        handleNetworkErrors(
            flow {
                emit(NetworkResult.Success(credEligibilityService.fetchCredEligibility(request).data.orEmpty()))
            }
        )
}
