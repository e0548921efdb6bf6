/*
 * Fetches the lookbook entries for a product id. It builds the service's query object, then emits
 * the response data once per collection.
 */
package com.g3.core.repository.lookbook

import com.g3.core.data.model.lookbook.LookBookBaseResponse
import com.g3.core.data.model.lookbook.LookBookRequest
import com.g3.core.data.model.lookbook.LookBookWhereRequest
import com.g3.core.data.remote.lookbook.LookBookService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The looks a product is worn in. */
class LookBookRepository(private val lookBookService: LookBookService) {

    fun fetchLookBook(productId: String): Flow<NetworkResult<LookBookBaseResponse>> =
        handleNetworkErrors(
            flow {
                // The where clause filters on the product id. The include list names "products",
                // the relation this request asks the service to attach.
                val request = LookBookRequest(where = LookBookWhereRequest(productId), include = listOf("products"))
                emit(NetworkResult.Success(lookBookService.fetchLookBook(request).data))
            }
        )
}
