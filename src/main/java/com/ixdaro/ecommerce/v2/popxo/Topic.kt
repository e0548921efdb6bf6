package com.ixdaro.ecommerce.v2.popxo

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse

/** A topic of the community board, with its name in the shopper's language under [cms]. */
data class Topic(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cms")
    val cms: List<ProductCmsResponse> = emptyList(),
    @SerializedName("imageUrl")
    val imageUrl: String? = null
)

/** The board's topics a question or poll can be filed under. */
data class PopXoTopicTitleResponse(
    @SerializedName("topics")
    val topics: List<Topic>? = null
)
