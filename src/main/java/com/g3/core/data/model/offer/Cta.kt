/*
 * Holds separate, mutable app and web strings, both null when absent from JSON.
 */
package com.g3.core.data.model.offer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Cta(

    @SerializedName("app")
    var app: String? = null,
    @SerializedName("web")
    var web: String? = null
)
