package com.ixdaro.ecommerce.repository.bitesizedcontent

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContent
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContentTagListRequest
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContentTagListResponse
import io.reactivex.Single
import javax.inject.Inject

/** The bite-sized content list of one tag's way to the backend (the bite-size search). */
class BiteSizedContentTagListRepository @Inject constructor(
    private val remoteDataStore: V2RemoteDataStore
) {

    /** The contents of [tag] (every content for an empty tag). */
    @Suppress("UNCHECKED_CAST")
    fun fetchBiteSizedContents(tag: String): Single<List<BiteSizedContent>> =
        remoteDataStore.getBiteSizedContentTags(
            BiteSizedContentTagListRequest(where = tag.takeIf { it.isNotBlank() }?.let { BiteSizedContentTagListRequest.Where(it) })
        ).map { (it as ApiResponseProduct<BiteSizedContentTagListResponse?>).data?.data.orEmpty() }
}
