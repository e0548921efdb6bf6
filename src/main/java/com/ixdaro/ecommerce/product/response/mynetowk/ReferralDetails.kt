package com.ixdaro.ecommerce.product.response.mynetowk

import com.google.gson.annotations.SerializedName

/** One member of the referral network: their name and when they registered. */
class ReferralDetails(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("registeredOn")
    var registeredOn: String? = null
)
