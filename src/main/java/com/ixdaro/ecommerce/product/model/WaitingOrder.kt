package com.ixdaro.ecommerce.product.model

import com.ixdaro.ecommerce.common.payment.paymentmethod.PGMode
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import org.json.JSONObject

/** An order whose payment was under way when the checkout went to the background: resumed when it comes back. */
data class WaitingOrder(
    val order: V2OrderResponse,
    val pgMode: PGMode?,
    val payload: JSONObject?
)
