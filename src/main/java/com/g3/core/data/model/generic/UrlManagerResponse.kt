/*
 * Holds url, id and slug strings from JSON, each null when absent; only url is reassignable.
 */
package com.g3.core.data.model.generic

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class UrlManagerResponse(
    @SerializedName("url") var url : String? = null,
    @SerializedName("id") val id : String? = null,
    @SerializedName("slug") val slug : String? = null,
)
