package com.ixdaro.ecommerce.v2.referral.models

import com.google.gson.annotations.SerializedName

/** A member's referrals: how many registered, how many only registered and who they are. */
class ReferralResponse(
    @SerializedName("data")
    val referralData: ReferralData? = null
)

class ReferralData(
    @SerializedName("totalRegistered")
    val totalRegistered: Int? = null,
    @SerializedName("onlyRegisteredCount")
    val onlyRegisteredCount: Int? = null,
    @SerializedName("onlyRegisteredConsumers")
    val onlyRegisteredConsumers: List<ReferralOnlyRegisteredConsumerResponse>? = null
)
