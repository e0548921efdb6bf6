/*
 * Yields a flow that, each time it is collected, asks the shared product service for dynamic
 * content keyed by the two strings and emits that JSON as a success.
 */
package com.g3.core.repository.widget

import com.g3.core.shared.data.remote.getSharedProductService
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonElement

internal val fetchDynamicWidget: (String, String)->Flow<NetworkResult.Success<JsonElement>>
            get() = { first, second ->
                flow {
                    val productService = getSharedProductService()
                    // Exceptions from the call are not caught and pass straight to the collector.
                    emit(NetworkResult.Success(productService.fetchDynamicContent(first, second)))
                }
            }
