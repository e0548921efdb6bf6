/*
 * Holds an order's amount, currency and payment channel as nullable strings for either Gson or
 * kotlinx.serialization.
 */
package com.g3.core.data.model.offer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both annotations map paymentChannel to the payment_channel key.
 */
@Serializable
data class PaymentOfferOrderRequest(
    @SerializedName("amount") val amount: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("payment_channel") @SerialName("payment_channel") val paymentChannel: String?
)
