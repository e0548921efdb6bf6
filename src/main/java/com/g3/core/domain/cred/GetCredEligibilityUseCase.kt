/*
 * Asks the repository once for the eligibility list and emits one result holding only its first
 * entry.
 */
package com.g3.core.domain.cred

import com.g3.core.data.model.offer.cred.CredEligibilityRequest
import com.g3.core.data.model.offer.cred.CredEligibilityResponse
import com.g3.core.repository.paymentoffer.CredEligibilityRepository
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** The payment app's answer for the user: the first entry of the eligibility check, if any. */
class GetCredEligibilityUseCase(private val repository: CredEligibilityRepository) {
    operator fun invoke(): Flow<NetworkResult<CredEligibilityResponse?>> =
        handleNetworkErrors(
            flow {
                // Skips Loading and takes the first settled result; the repository flow is then no
                // longer collected.
                val result = repository.fetchCredEligibility(CredEligibilityRequest()).first { it !is NetworkResult.Loading }
                if (result is NetworkResult.Error) {
                    // Rebuilt so the error fits this flow's type; a null message becomes empty.
                    emit(NetworkResult.Error(result.message.orEmpty(), result.code))
                } else {
                    // An empty or missing list gives Success with null.
                    emit(NetworkResult.Success(result.data?.firstOrNull()))
                }
            }
        )
}
