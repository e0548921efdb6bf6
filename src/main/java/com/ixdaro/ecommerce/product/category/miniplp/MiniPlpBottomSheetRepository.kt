package com.ixdaro.ecommerce.product.category.miniplp

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The mini listing sheet's way to the backend. */
class MiniPlpBottomSheetRepository @Inject constructor(private val remoteDataSource: V2RemoteDataStore)
