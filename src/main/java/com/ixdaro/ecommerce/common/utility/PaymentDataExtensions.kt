package com.ixdaro.ecommerce.common.utility

import com.ixdaro.ecommerce.v2.request.CreateOrderRequest

/** The pages the gateway returns to when the payment succeeds or is cancelled. */
fun CreateOrderRequest.PaymentData.injectSuccessAndFailureUrls(successUrl: String, cancelUrl: String) {
    successURL = successUrl
    cancelURL = cancelUrl
}
