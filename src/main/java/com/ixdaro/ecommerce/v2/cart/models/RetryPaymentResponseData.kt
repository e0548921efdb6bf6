package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** The answer to a payment retry: the order when it is paid, else the page to pay it on. */
class RetryPaymentResponseData(
    @SerializedName("success")
    private val success: Boolean? = null,
    @SerializedName("orderData")
    private val orderData: V2OrderDataResponse? = null,
    @SerializedName("paymentUrl")
    private val paymentUrl: String? = null
) {
    fun getSuccess(): Boolean? = success

    fun getOrderData(): V2OrderDataResponse? = orderData

    fun getPaymentUrl(): String? = paymentUrl
}
