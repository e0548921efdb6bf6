package com.ixdaro.ecommerce.v2.profile.models

import com.google.gson.annotations.SerializedName

/** One uploaded picture: where it is served from. */
class ProfilePictureUploadResponse(
    @SerializedName("url")
    val url: String? = null
)
