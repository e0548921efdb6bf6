/*
 * Gson response model with an optional code, details and message, all null by default.
 */
package com.ixdaro.ecommerce.v2.otp.models

import com.google.gson.annotations.SerializedName

data class BureauInitiateResponse(
        @SerializedName("code") var code: Int? = null,
        @SerializedName("details") var details: String? = null,
        @SerializedName("message") var message: String? = null

)
