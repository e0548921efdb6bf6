/*
 * Fetches one page of photoslurp data for the given query parameters and emits the response data.
 */
package com.g3.core.repository.photoslurp

import com.g3.core.data.model.photoslurp.PhotoslurpResponse
import com.g3.core.data.remote.photoslurp.PhotoslurpService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A page of the user photos the query names. */
class PhotoslurpRepository(private val photoslurpService: PhotoslurpService) {

    /**
     * The map goes to the service exactly as the caller built it. This class adds no keys, so any
     * paging or filtering keys must already be in queryParams.
     */
    fun fetchPhotoslurpData(queryParams: HashMap<String, String>): Flow<NetworkResult<PhotoslurpResponse>> =
        handleNetworkErrors(
            flow {
                emit(NetworkResult.Success(photoslurpService.fetchPhotoSlurpData(queryParams).data))
            }
        )
}
