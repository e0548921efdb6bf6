package com.ixdaro.ecommerce.v2.article

import com.google.gson.annotations.SerializedName

/** An article category: its id, title (shown as the block's heading), slug and image. */
data class CategoryDetails(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null
)
