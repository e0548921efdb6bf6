/*
 * Holds user details decoded from JSON, annotated so that Gson and kotlinx.serialization read
 * identical key names.
 */
package com.g3.core.data.model.photoslurp

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any missing key leaves its field at the null default.
 */
@Serializable
data class PhotoslurpUserResponse(

    @SerializedName("avatar") @SerialName("avatar") val avatar: String? = null,
    @SerializedName("url") @SerialName("url") val url: String? = null,
    @SerializedName("username") @SerialName("username") val username: String? = null

)
