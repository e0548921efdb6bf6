/*
 * Searches the vendor's products by name. The call runs inside networkResultFlow, so collectors
 * get Loading first and then either the list or an Error.
 */
package com.g3.community_core.repository

import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.product.ProductResponse
import com.g3.community_core.data.remote.G3VendorApi
import com.g3.community_core.util.network.networkResultFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

/** The shop's products a post can be tagged with, found by name. */
class ProductRepository(private val g3VendorApi: G3VendorApi) {

    fun searchProduct(query: String): Flow<NetworkResult<List<ProductResponse>>> = networkResultFlow(flow {
        // Builds the filter as where → name → like → query. The query is inserted exactly as
        // given.
        val filter = JSONObject().put("where", JSONObject().put("name", JSONObject().put("like", query)))
        // A response without body or data still emits Success, holding null.
        emit(NetworkResult.Success(g3VendorApi.searchProducts(filter, "true").data?.data))
    })
}
