package com.ixdaro.ecommerce.product.search.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The look search's way to the backend: the looks a text finds. */
class LooksSearchRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    fun searchLooks(searchText: String) = v2RemoteDataStore.searchLookbook(searchText)
}
