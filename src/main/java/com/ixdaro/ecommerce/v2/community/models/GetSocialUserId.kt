package com.ixdaro.ecommerce.v2.community.models

import com.google.gson.annotations.SerializedName

/** The community SDK's user id that goes with an app user (an influencer's author id). */
data class GetSocialUserId(
    @SerializedName("getSocialUserId")
    val socialUserId: String? = null
)
