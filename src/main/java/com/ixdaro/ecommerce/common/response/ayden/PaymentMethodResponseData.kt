/*
 * Immutable value holding a name and type, a DetailsData list and a recurring-support flag.
 */
package com.ixdaro.ecommerce.common.response.ayden

data class PaymentMethodResponseData(
    val details: List<DetailsData>,
    val name: String,
    val type: String,
    val supportsRecurring: Boolean
)
