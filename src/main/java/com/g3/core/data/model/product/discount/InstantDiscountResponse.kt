/*
 * Holds an instant discount's optional coupon code and integer value, both null when absent.
 */
package com.g3.core.data.model.product.discount

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class InstantDiscountResponse(
    @SerializedName("couponCode")
    val couponCode: String? = null,
    @SerializedName("value")
    val value: Int? = null
)
