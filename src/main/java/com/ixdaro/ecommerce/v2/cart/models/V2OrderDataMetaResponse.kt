/*
 * Gson model of an order's client metadata: browser, device type, IP address, referral code, four
 * UTM fields and membership level. All are nullable mutable strings defaulting to null, under JSON
 * keys identical to their property names.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

data class V2OrderDataMetaResponse(
    @SerializedName("browser")
    var browser: String? = null,
    @SerializedName("deviceType")
    var deviceType: String? = null,
    @SerializedName("ipAddress")
    var ipAddress: String? = null,
    @SerializedName("referralCode")
    var referralCode: String? = null,
    @SerializedName("utmCampaign")
    var utmCampaign: String? = null,
    @SerializedName("utmContent")
    var utmContent: String? = null,
    @SerializedName("utmMedium")
    var utmMedium: String? = null,
    @SerializedName("utmSource")
    var utmSource: String? = null,
    @SerializedName("currentMembershipLevel")
    var currentMembershipLevel: String? = null
)
