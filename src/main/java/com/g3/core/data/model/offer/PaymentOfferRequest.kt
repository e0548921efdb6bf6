/*
 * Pairs customer and order details into one payload for a payment-offer request; neither part may
 * be null.
 */
package com.g3.core.data.model.offer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentOfferRequest(
    @SerializedName("customer") val customer: PaymentOfferCustomerRequest,
    @SerializedName("order") val order: PaymentOfferOrderRequest
)
