package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/**
 * A user-generated post (photo or video) of a product gallery: its caption and counts, the post's image and video,
 * the products tagged in it, where it was posted and by whom.
 */
data class Result(
    @SerializedName("caption")
    val caption: String? = null,
    @SerializedName("counts")
    val counts: Counts? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("images")
    val images: ImagesOrVideo? = null,
    @SerializedName("products")
    val products: List<Product>? = null,
    @SerializedName("source")
    val source: Source? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("user")
    val user: User? = null,
    @SerializedName("videos")
    val videos: ImagesOrVideo? = null
) {
    /** The post's video link (null for a photo), as the feed's rows play it. */
    val videoUrl: String?
        get() = videos?.url?.url
}
