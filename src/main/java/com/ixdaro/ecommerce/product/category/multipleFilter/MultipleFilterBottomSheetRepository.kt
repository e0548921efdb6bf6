/*
 * Passes the slug and openedFrom to V2RemoteDataStore.getFilters and returns its result unchanged.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore

class MultipleFilterBottomSheetRepository(
    private val v2RemoteDataStore: V2RemoteDataStore
) {

    fun fetchFilters(slug: String, openedFrom: String) = v2RemoteDataStore.getFilters(slug, openedFrom = openedFrom)

}
