package com.ixdaro.ecommerce.social.createpost.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore

/**
 * Only keeps the v2 remote data store; this class makes no calls with it.
 */
class CreatePostRepository(
    private val v2RemoteDataStore: V2RemoteDataStore
) {
}
