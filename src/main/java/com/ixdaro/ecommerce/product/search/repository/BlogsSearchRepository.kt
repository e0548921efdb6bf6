package com.ixdaro.ecommerce.product.search.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The blog search's way to the backend. */
class BlogsSearchRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore)
