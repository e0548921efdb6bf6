package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName

/**
 * The answer to a product question: who answered, their avatar and the text.
 */
data class Answer(
    @SerializedName("userName")
    var userName: String? = null,
    @SerializedName("userImage")
    var avatar: String? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("createdAt")
    var createdAt: String? = null
)
