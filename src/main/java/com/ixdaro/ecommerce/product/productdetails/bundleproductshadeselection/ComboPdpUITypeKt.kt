package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

import com.g3.core.util.firebase.FirebaseRemoteConfig.ComboPdpUIType

/** The "showNewComboUIOnPDP" remote config value that picks this combo shade UI. */
val ComboPdpUIType.value: String
    get() = type

/** The combo shade UI a "showNewComboUIOnPDP" value picks (an unknown or unset value keeps the pop-up). */
fun ComboPdpUIType.Companion.fromRemoteConfigValue(value: String?): ComboPdpUIType = ComboPdpUIType.fromValue(value)
