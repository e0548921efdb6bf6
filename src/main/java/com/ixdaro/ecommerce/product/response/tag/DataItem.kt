package com.ixdaro.ecommerce.product.response.tag

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.product.model.MediaItem

/** One item of a tag: its kind ("product", "lookbook", "page") and what it is. */
class DataItem(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("_source")
    val source: Source? = null
)

/** A tagged item's name, text, picture and share addresses. */
class Source(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("short_description")
    val shortDescription: String? = null,
    @SerializedName("images")
    val images: MediaItem? = null,
    @SerializedName("shareUrl")
    val shareUrl: String? = null,
    @SerializedName("shareUrlV1")
    val shareUrlV1: String? = null,
    @SerializedName("slug")
    val slug: String? = null
)
