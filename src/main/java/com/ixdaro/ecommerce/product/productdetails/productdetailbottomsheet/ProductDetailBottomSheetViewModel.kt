package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

class ProductDetailBottomSheetViewModel @Inject constructor(
    private val productDetailBottomSheetRepository: ProductDetailBottomSheetRepository
) : BaseViewModel() {

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    companion object {
        /** The mini product page's load events as the remote config sets them ("miniPdpOnLoadEvents"); null when it sets none. */
        fun resolveFeatureFlag(firebaseRemoteConfig: FirebaseRemoteConfig): String? =
            firebaseRemoteConfig.getString("miniPdpOnLoadEvents").takeIf { it.isNotBlank() }
    }
}
