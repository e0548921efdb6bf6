/*
 * Holds image URLs keyed by size strings such as "200x200", plus a "url" string and integer "w"
 * and "h" values, all nullable. Gson maps each JSON key to its property through @SerializedName,
 * so property names can differ from keys: the "800x800" value lands in large.
 */
package com.g3.core.data.model.generic

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, and only x119 and x432 are var, so they alone can be reassigned
 * after parsing.
 */
@Serializable
data class ImageUrlResponse(

    @SerializedName("1200x1200", alternate = [])
    internal val _1200x1200: String? = null,


    @SerializedName("200x200", alternate = [])
    internal val _200x200: String? = null,

    @SerializedName("400x400", alternate = [])
    internal val _400x400: String? = null,

    @SerializedName("800x800", alternate = [])
    internal val large: String? = null,

    @SerializedName("600x600", alternate = [])
    internal val _600x600: String? = null,

    @SerializedName("1920x1920", alternate = [])
    internal val _1920x1920: String? = null,

    @SerializedName("1278x119", alternate = [])
    var x119: String? = null,

    @SerializedName("768x432", alternate = [])
    var x432: String? = null,

    @SerializedName("url", alternate = [])
    internal val photoSlurpImageUrl: String? = null,

    @SerializedName("w", alternate = [])
    internal val width: Int? = null,

    @SerializedName("h", alternate = [])
    internal val height: Int? = null
)
