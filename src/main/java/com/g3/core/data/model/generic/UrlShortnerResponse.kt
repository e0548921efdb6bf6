/*
 * Holds a slug, a short URL and two longer URL fields, all nullable and reassignable, defaulting
 * to null when absent.
 */
package com.g3.core.data.model.generic

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class UrlShortnerResponse (
    @SerializedName("slug")
    var slug : String? = null,
    @SerializedName("shortUrl")
    var shortUrl : String? = null,
    @SerializedName("url")
    var url : String? = null,
    @SerializedName("longUrl")
    var longUrl : String? = null
)
