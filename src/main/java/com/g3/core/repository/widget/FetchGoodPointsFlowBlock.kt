/*
 * Wraps the good points lookup for one string argument in a cold flow that emits the response body
 * once as a success. Nothing is fetched until the flow is collected.
 */
package com.g3.core.repository.widget

import com.g3.core.data.model.goodpoints.GoodPointsDataResponse
import com.g3.core.shared.data.remote.getSharedProductService
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal val fetchGoodPoints: (String)->Flow<NetworkResult.Success<GoodPointsDataResponse>>
        get() = {
            flow {
                // The service is looked up inside the flow, so each collection makes a fresh call.
                val productService = getSharedProductService()
                val response = productService.getGoodPoints(
                    it
                ).data
                // Any exception from the call reaches the collector instead.
                emit(NetworkResult.Success(response))
            }
        }
