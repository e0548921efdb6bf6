/*
 * Gson serializes this request with its nested Meta; every top-level field is nullable, while Meta
 * needs both a mobile number and a user name.
 */
package com.ixdaro.ecommerce.v2.creditpoints.request

import com.google.gson.annotations.SerializedName

/** Credits points to the signed-in user for an action (module/activity/platform name what was done). */
data class V2CreditPointsRequest(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("meta") val meta: Meta?,
    @SerializedName("module") val module: String?,
    @SerializedName("activity") val activity: String?,
    @SerializedName("platform") val platform: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("vendorCode") val vendorCode: String?,
    @SerializedName("source") val source: String?
) {
    /**
     * Both fields are non-null, so a Meta cannot be built without a mobile number and a user name.
     */
    data class Meta(
        @SerializedName("mobileNumber") val mobileNumber: String,
        @SerializedName("userName") val userName: String
    )
}
