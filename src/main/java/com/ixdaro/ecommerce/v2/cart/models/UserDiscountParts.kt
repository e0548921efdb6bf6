package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** One rule of a coupon's card restriction: its [name] ("bankName…", "binSeries…") and its value (a text or a list). */
data class BinSeriesResponse(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("value")
    val value: Any? = null
)

/** Whether the rules name a bank or card series to restrict to. */
fun List<BinSeriesResponse>.hasValidData(): Boolean = any { rule ->
    when (val value = rule.value) {
        is String -> value.isNotBlank()
        is List<*> -> value.isNotEmpty()
        else -> false
    }
}

/** Whether a user discount is switched on, and its code. */
data class DiscountValue(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("code")
    val code: String? = null
)

/** A payment method a coupon locks the cart to. */
data class PaymentLockingData(
    @SerializedName("paymentMethod")
    val paymentMethod: String? = null,
    @SerializedName("paymentMode")
    val paymentMode: String? = null
)
