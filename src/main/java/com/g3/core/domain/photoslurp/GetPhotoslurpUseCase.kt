package com.g3.core.domain.photoslurp

import com.g3.core.data.model.photoslurp.PhotoslurpResponse
import com.g3.core.repository.photoslurp.PhotoslurpRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The page [page] of the photos a widget's query names: each key of the query is sent as a query
 * parameter (strings as they are, anything else as its JSON text), the page under "page".
 */
class GetPhotoslurpUseCase(private val repository: PhotoslurpRepository) {
    operator fun invoke(queryParams: JsonObject, page: Int): Flow<NetworkResult<PhotoslurpResponse>> {
        val params = HashMap<String, String>()
        queryParams.forEach { (key, value) ->
            params[key] = (value as? JsonPrimitive)?.takeIf { it.isString }?.content ?: value.toString()
        }
        params[PAGE] = page.toString()
        return repository.fetchPhotoslurpData(params)
    }

    private companion object {
        const val PAGE = "page"
    }
}
