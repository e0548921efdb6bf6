package com.ixdaro.ecommerce.common.request.contacts

import com.google.gson.annotations.SerializedName

/** One contact number a member chose to invite. */
data class Referral(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("isSelected")
    var isSelected: Boolean
)
