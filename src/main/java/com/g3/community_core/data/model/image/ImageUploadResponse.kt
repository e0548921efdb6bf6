package com.g3.community_core.data.model.image

import com.google.gson.annotations.SerializedName

/** One uploaded file and where it is served from. */
data class ImageUploadResponse(
    @SerializedName("url") val url: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("size") val size: ImageSize? = null
)

data class ImageSize(
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null
)

/** The kinds of uploaded media, by their wire type. */
enum class MediaType(val type: String) {
    IMAGE("image"),
    VIDEO("video")
}
