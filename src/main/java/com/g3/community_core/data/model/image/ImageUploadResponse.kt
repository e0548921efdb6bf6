package com.g3.community_core.data.model.image

import com.google.gson.annotations.SerializedName

/** One uploaded file and where it is served from. */
data class ImageUploadResponse(
    @SerializedName("url") val url: String? = null,
    @SerializedName("name") val name: String? = null
)
