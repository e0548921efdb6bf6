/*
 * Loads the navigation entries for a slug as a flow that emits a single result.
 */
package com.g3.core.repository.navigation

import com.g3.core.data.model.navigation.NavigationResponse
import com.g3.core.data.remote.navigation.NavigationService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The navigation entries a slug names. */
class NavigationRepository(private val navigationService: NavigationService) {

    fun fetchNavigation(slug: String?): Flow<NetworkResult<List<NavigationResponse>>> =
        handleNetworkErrors(
            flow {
                // Two nulls are absorbed here: a null service response and a null data both become
                // an empty list. Callers therefore see Success with no entries, never a null.
                emit(NetworkResult.Success(navigationService.fetchNavigation(slug)?.data.orEmpty()))
            }
        )
}
