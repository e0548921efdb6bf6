/*
 * Carries a gift card as Gson reads it: the repository maps the balance call's payload into it,
 * the sheet shows its message on error, and the applied list shows its number and used amount.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a missing key stays null, and equals compares
 * all eight fields.
 */
data class GiftCardData(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("cardNumber")
    var cardNumber: String? = null,
    @SerializedName("pin")
    var pin: String? = null,
    @SerializedName("used")
    var used: Double? = null,
    @SerializedName("balance")
    var balance: Double? = null,
    @SerializedName("giftCardState")
    var giftCardState: GiftCardState? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("errorType")
    var errorType: GiftCardErrorType? = null
)
