/*
 * Carries a list of ids and a type string parsed from JSON.
 */
package com.g3.core.data.model.generic

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so an absent key leaves that field null.
 */
@Serializable
data class FreeProductsResponse(
    @SerializedName("ids", alternate = [])
    internal var ids: List<String>? = null,
    @SerializedName("type", alternate = [])
    internal var type: String? = null
)
