/*
 * Carries a scanned QR code as a Gson JSON body, keyed by the @SerializedName names.
 */
package com.ixdaro.ecommerce.product.request

import android.annotation.SuppressLint

import com.google.gson.annotations.SerializedName

/**
 * Omitted arguments default to null, except deviceType and deviceId, which share one default
 * string.
 */
@SuppressLint("ParcelCreator")
data class ScanQRRequest(
        @SerializedName("deviceType") val deviceType: String = "android_ecom",
        @SerializedName("mobileNumber") val mobileNumber: String? = null,
        @SerializedName("qrCode") val qrCode: String? = null,
        @SerializedName("version") val version: String? = null,
        @SerializedName("deviceId") val deviceId:String? = "android_ecom"
)
