package com.ixdaro.ecommerce.v2.popxo

import com.google.gson.annotations.SerializedName

/** A question posted to the community board, under a topic, optionally anonymous, with its image tags. */
data class PostQuestionRequest(
    @SerializedName("topic")
    val topic: String,
    @SerializedName("isAnonymous")
    val isAnonymous: Boolean,
    @SerializedName("question")
    val question: String,
    @SerializedName("tags")
    val tags: List<String>?,
    @SerializedName("vendorCode")
    val vendorCode: String?,
    @SerializedName("countryCode")
    val countryCode: String
) {
    /** The question's pictures: the uploaded images' urls it is tagged with. */
    val images: List<String>?
        get() = tags
}
