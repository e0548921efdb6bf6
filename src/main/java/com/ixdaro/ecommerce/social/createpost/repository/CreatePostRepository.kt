package com.ixdaro.ecommerce.social.createpost.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.community.models.YoutubeDetail
import io.reactivex.Single

/**
 * Only keeps the v2 remote data store; this class makes no calls with it.
 */
class CreatePostRepository(
    private val v2RemoteDataStore: V2RemoteDataStore
) {
    /** The title and thumbnail of the YouTube link a new post carries. */
    fun getYoutubeDetail(youtubeUrl: String): Single<YoutubeDetail> = v2RemoteDataStore.getYoutubeDetail(youtubeUrl)
}
