package com.ixdaro.ecommerce.photoslurp

import androidx.lifecycle.ViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import javax.inject.Inject

/** The photo feed's shared state between its list and its detail pager, for the vendor given. */
class PhotoslurpViewmodel(private val vendorCode: String?) : ViewModel() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var addV2ProductToCartUsecase: AddV2ProductToCartUsecase

    init {
        App.appComponent().injectPhotoslurpViewmodel(this)
    }
}
