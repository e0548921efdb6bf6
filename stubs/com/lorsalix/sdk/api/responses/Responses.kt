// Stands in for the Lorsalix SDK's server replies (the SDK is not served).
package com.lorsalix.sdk.api.responses

import com.lorsalix.sdk.api.models.VerifyOrderData

data class VerifyOrderResponse(val statusCode: Int = 0, val statusMessage: String? = null, val data: VerifyOrderData? = null)

data class CaptureOrderResponse(val statusCode: Int = 0, val statusMessage: String? = null, val data: CaptureOrderData? = null)

data class CaptureOrderData(val paymentStatus: String? = null, val orderId: String? = null)

data class AnalyticsResponse(val statusCode: Int = 0, val statusMessage: String? = null)
