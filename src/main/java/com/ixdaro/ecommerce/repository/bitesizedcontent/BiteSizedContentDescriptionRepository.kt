package com.ixdaro.ecommerce.repository.bitesizedcontent

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContent
import io.reactivex.Single
import javax.inject.Inject

/** One bite-sized content item's way to the backend (the bite-size index by id). */
class BiteSizedContentDescriptionRepository @Inject constructor(
    private val remoteDataStore: V2RemoteDataStore
) {

    /** The content item [id]. */
    fun fetchBiteSizedContent(id: String): Single<BiteSizedContent> =
        remoteDataStore.getBiteSizedContentById(id).map { it.data?.data ?: BiteSizedContent() }
}
