package com.g3.community_core.data.model.generic

import com.google.gson.annotations.SerializedName

/**
 * The envelope every community and vendor endpoint answers in; the payload sits in data.
 */
data class BaseApiResponse<T>(
    @SerializedName("data") val data: T? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("statusCode") val statusCode: Int? = null
)
