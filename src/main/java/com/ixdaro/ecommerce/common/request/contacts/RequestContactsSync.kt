package com.ixdaro.ecommerce.common.request.contacts

import com.google.gson.annotations.SerializedName

/** The contacts a member invites (members-ms/sync-contacts): who sends them, the chosen numbers and from where. */
class RequestContactsSync(
    @SerializedName("memberId")
    val memberId: String?,
    @SerializedName("referrals")
    val referrals: List<Referral>,
    @SerializedName("forGamification")
    val forGamification: Boolean,
    @SerializedName("pageName")
    val pageName: String
)
