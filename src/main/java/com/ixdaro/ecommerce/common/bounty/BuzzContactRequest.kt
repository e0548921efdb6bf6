package com.ixdaro.ecommerce.common.bounty

import com.google.gson.annotations.SerializedName

/** The contact a member buzzes: their number and name. */
class BuzzContactRequest(
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("name")
    val name: String?
)
