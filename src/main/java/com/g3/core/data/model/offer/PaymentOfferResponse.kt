/*
 * Models a payment-offer reply: a required offers payload plus two optional payment method fields.
 */
package com.g3.core.data.model.offer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Without a default, offers must appear in JSON read by kotlinx.serialization; the null defaults
 * let both method fields be absent.
 */
@Serializable
data class PaymentOfferResponse(
    @SerializedName("offers") val offers: PaymentOfferDataResponse,
    @SerializedName("payment_method_reference") @SerialName("payment_method_reference") val paymentMethodReference: PaymentMethodType? = null,
    @SerializedName("payment_method_type") @SerialName("payment_method_type") val paymentMethodType: PaymentMethodType? = null
)
