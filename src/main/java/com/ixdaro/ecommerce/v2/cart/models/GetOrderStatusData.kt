/*
 * Carries an order's status answer: the status id and code, order number, discount code, message,
 * variant and payment page link.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the answer stays null.
 */
data class GetOrderStatusData(
    @SerializedName("statusId")
    var statusId: String? = null,
    @SerializedName("variant")
    var variant: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("orderStatus")
    var orderStatus: Int? = null,
    @SerializedName("orderNumber")
    var orderNumber: String? = null,
    @SerializedName("discountCode")
    var discountCode: String? = null,
    @SerializedName("paymentUrl")
    var paymentUrl: String? = null
)
