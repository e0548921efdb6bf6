package com.ixdaro.ecommerce.product.share.looksshare

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore

/** The presenter of the looks to share (ShareShareFragment's), over the remote store. */
class LooksSharePresenter(private val v2RemoteDataStore: V2RemoteDataStore)
