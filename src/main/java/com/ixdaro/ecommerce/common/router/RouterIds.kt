package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

/**
 * The generated equals and hashCode compare the id array by reference, not by its contents.
 */
data class RouterIds(
        val id: Array<String>?,
        val referralCode: String? = null,
        val couponCode: String? = null,
        val vendorCode: String? = null,
        val decoyPriceId: String? = null,
        val subscriptionId: String? = null,
        val quantity: Int? = null,
        val icidData: IcidData? = null
) : RouterData(vendorCode, icidData)
