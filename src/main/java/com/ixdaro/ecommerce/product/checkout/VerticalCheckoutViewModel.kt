/*
 * A view model that Dagger builds through its constructor from the checkout repository,
 * preferences, remote config and add-to-cart use case, all kept as private properties; its base
 * class receives one more value by field injection.
 */
package com.ixdaro.ecommerce.product.checkout

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import javax.inject.Inject

class VerticalCheckoutViewModel @Inject constructor(
    private val verticalCheckoutRepository: VerticalCheckoutRepository,
    private val mPrefs: SharedPreferencesManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase
) : BaseViewModel()
