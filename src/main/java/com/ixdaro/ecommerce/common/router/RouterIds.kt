/*
 * Carries the arguments for a route that targets several ids at once, with optional coupon,
 * subscription and quantity data beside the shared RouterData fields.
 */
package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

/**
 * id has no default and may be null; as an Array, generated equals and hashCode compare it by
 * reference, not by contents.
 */
data class RouterIds(
        val id: Array<String>?,
        val referralCode: String? = null,
        val couponCode: String? = null,
        override val vendorCode: String? = null,
        val decoyPriceId: String? = null,
        val subscriptionId: String? = null,
        val quantity: Int? = null,
        override val icidData: IcidData? = null,
        val source: String? = null,
        val applyCode: String? = null
) : RouterData(vendorCode, icidData)
