/*
 * Holds the customer id, the single field sent in a payment offer request.
 */
package com.g3.core.data.model.offer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentOfferCustomerRequest(
    @SerializedName("id") val id: String
)
