package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetRepository
import javax.inject.Inject

class ChangeShadeBottomSheetViewModel @Inject constructor(
    private val productDetailBottomSheetRepository: ProductDetailBottomSheetRepository,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : BaseViewModel()
