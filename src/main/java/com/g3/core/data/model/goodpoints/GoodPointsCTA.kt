/*
 * Holds optional app and web strings, each null when its key is missing.
 */
package com.g3.core.data.model.goodpoints

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class GoodPointsCTA(
    @SerializedName("app")
    val app: String? = null,
    @SerializedName("web")
    val web: String? = null
)
