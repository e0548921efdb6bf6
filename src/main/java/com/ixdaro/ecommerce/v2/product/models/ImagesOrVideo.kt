package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** A gallery post's image or video: the normal size, the thumbnail and the original. */
data class ImagesOrVideo(
    @SerializedName("normal")
    val normal: ImageUrlResponse? = null,
    @SerializedName("thumbnail")
    val thumbnail: ImageUrlResponse? = null,
    @SerializedName("url")
    val url: ImageUrlResponse? = null
)
