package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

class ProductDetailBottomSheetViewModel @Inject constructor(
    private val productDetailBottomSheetRepository: ProductDetailBottomSheetRepository
) : BaseViewModel() {

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
}
