package com.ixdaro.ecommerce.v2.community.models

import com.google.gson.annotations.SerializedName

data class InfluencersListItem(
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("profileImage")
    var profileImage: String? = null
)
