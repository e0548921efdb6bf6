/*
 * Holds one decoded result entry, pairing its caption, counts and media with linked products,
 * source and user. Every field is nullable and defaults to null, so any key absent from the
 * payload simply stays null.
 */
package com.g3.core.data.model.photoslurp

import com.g3.core.data.model.product.ProductResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Carries both kotlinx.serialization and Gson annotations; since each SerializedName matches its
 * property name, either decoder reads the same JSON keys. The images and videos fields share one
 * type.
 */
@Serializable
data class PhotoslurpResultResponse(
    @SerializedName("campaign")
    val campaign: Int? = null,
    @SerializedName("caption")
    val caption: String? = null,
    @SerializedName("counts")
    val counts: PhotoslurpCountResponse? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("images")
    val images: PhotoslurpImagesOrVideoResponse? = null,
    @SerializedName("products")
    val products: List<ProductResponse>? = null,
    @SerializedName("source")
    val source: PhotoslurpSourceResponse? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("user")
    val user: PhotoslurpUserResponse? = null,
    @SerializedName("videos")
    val videos: PhotoslurpImagesOrVideoResponse? = null
)
