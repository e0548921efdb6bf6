// Stands in for the Lorsalix SDK's checkout and verify models (the SDK is not served): the fields
// LorsaLixActivity and UpiFragment read.
package com.lorsalix.sdk.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the merchant app hands to LorsaLixActivity under "checkout_data". */
@Parcelize
data class CheckoutData(
    @get:JvmName("getIsProduction") val isProduction: Boolean = false,
    val orderType: String? = null,
    val platform: String? = null,
    val mid: String? = null,
    val requestId: String? = null,
    val lorsalixOid: String? = null,
    val moid: String? = null,
    val upiApp: String? = null,
    val total: String? = null
) : Parcelable

/** The server's verdict on an order: who pays, and how a UPI app or the QR code reaches the payment. */
@Parcelize
data class VerifyOrderData(
    val authToken: String? = null,
    val phone: String? = null,
    val isMerchantUserVerified: Boolean = false,
    val otpVerified: String? = null,
    val uapp: List<String>? = null,
    val ulink: String? = null,
    val qrCode: String? = null
) : Parcelable
