// Stands in for the Lorsalix SDK's analytics events (the SDK is not served): each names its event and
// type and carries the order's identifiers.
package com.lorsalix.sdk.api.requests.analytics

data class NonGkOrderRequest(
    val event: String, val type: String, val orderId: String?, val mid: String?, val requestId: String?,
    val appVersion: String?, val platform: String?
)

data class CodLoadRequest(
    val event: String, val type: String, val orderId: String?, val mid: String?, val lorsalixOid: String?,
    val requestId: String?, val appVersion: String?, val platform: String?
)

data class UpiAppClickRequest(
    val event: String, val type: String, val orderId: String?, val mid: String?, val lorsalixOid: String?,
    val requestId: String?, val appVersion: String?, val platform: String?
)

data class UpiLoadRequest(
    val event: String, val type: String, val count: String, val orderId: String?, val mid: String?,
    val lorsalixOid: String?, val requestId: String?, val appVersion: String?, val platform: String?
)
