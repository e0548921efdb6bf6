package com.ixdaro.ecommerce.common.bounty

import com.google.gson.annotations.SerializedName

/** The synced contacts that are not members yet: the contacts to buzz. */
class BountyNonRegisteredResponse(
    @SerializedName("members")
    val members: List<BountyNonRegisteredMember>? = null
)
