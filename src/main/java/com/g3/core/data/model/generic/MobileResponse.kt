/*
 * Carries five nullable strings, one per size key, from a JSON payload; Gson maps each by its
 * SerializedName key, and kotlinx serialization is also enabled.
 */
package com.g3.core.data.model.generic

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class MobileResponse(
    @SerializedName("large") private val large: String?,
    @SerializedName("micro") private val micro: String?,
    @SerializedName("banner") private val banner: String?,
    @SerializedName("medium") private val medium: String?,
    @SerializedName("thumbnail") private val thumbnail: String?
)
