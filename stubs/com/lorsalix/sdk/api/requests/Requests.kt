// Stands in for the Lorsalix SDK's request bodies (the SDK is not served).
package com.lorsalix.sdk.api.requests

import com.lorsalix.sdk.api.models.CheckoutData

data class VerifyOrderRequest(val checkoutData: CheckoutData)

data class OrderStatusRequest(val checkoutData: CheckoutData, val authToken: String?, val phone: String?)
