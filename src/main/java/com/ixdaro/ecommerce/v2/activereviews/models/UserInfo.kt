package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName

/**
 * The member who asked a product question: name and avatar.
 */
data class UserInfo(
    @SerializedName("userName")
    var name: String? = null,
    @SerializedName("userImage")
    var imageUrl: String? = null
)
