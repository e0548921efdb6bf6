/*
 * Fetches the bite-sized content tabs from the remote store and hands back the reply's data, which
 * may be null.
 */
package com.ixdaro.ecommerce.repository.bitesizedcontent

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContentTagResponse
import io.reactivex.Single
import javax.inject.Inject

/** The bite-sized content tabs (the tags the tag screen pages through). */
class BiteSizedContentTagRepository @Inject constructor(
    private val remoteDataStore: V2RemoteDataStore
) {

    /**
     * Only the raw ApiResponseProduct class is checked at runtime; a reply of another class fails
     * the Single with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchBiteSizedContentTags(): Single<BiteSizedContentTagResponse?> =
        remoteDataStore.getBiteSizedTabs().map { (it as ApiResponseProduct<BiteSizedContentTagResponse?>).data }
}
