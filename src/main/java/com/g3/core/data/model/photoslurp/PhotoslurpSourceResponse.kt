/*
 * Holds one source record decoded from JSON, with both Gson and kotlinx.serialization annotations
 * mapping the same keys.
 */
package com.g3.core.data.model.photoslurp

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so an absent key decodes as null.
 */
@Serializable
data class PhotoslurpSourceResponse(

    @SerializedName("created_at") @SerialName("created_at") val created_at: String? = null,
    @SerializedName("id") @SerialName("id") val id: String? = null,
    @SerializedName("provider") @SerialName("provider") val provider: String? = null,
    @SerializedName("url") @SerialName("url") val url: String? = null

)
