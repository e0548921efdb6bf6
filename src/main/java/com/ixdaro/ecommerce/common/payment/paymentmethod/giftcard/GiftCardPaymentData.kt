package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

import com.google.gson.annotations.SerializedName

/** A gift card paying part of an order: its number and the amount it pays. */
data class GiftCardPaymentData(
    @SerializedName("cardNumber")
    val cardNumber: String?,
    @SerializedName("amount")
    val amount: Double?
)
