/*
 * Gson request body pairing a correlation id with a mobile number.
 */
package com.ixdaro.ecommerce.v2.otp.models

import com.google.gson.annotations.SerializedName

data class SilentAuthRequest(
        @SerializedName("correlationId") val correlationId: String?,
        @SerializedName("mobile") val mobile: String?
)
