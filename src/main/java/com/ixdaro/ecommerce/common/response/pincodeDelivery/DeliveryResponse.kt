/*
 * Pairs a status code with a list of delivery quote entries.
 */
package com.ixdaro.ecommerce.common.response.pincodeDelivery

data class DeliveryResponse(
    val statusCode: Int,
    val responseData: List<DeliveryResponseData>
)
