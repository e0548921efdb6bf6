/*
 * Holds an optional description that Gson and kotlinx.serialization both read under the same key.
 */
package com.g3.core.data.model.widget

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * If the key is missing, the default leaves description null.
 */
@Serializable
data class Properties(
    @SerializedName(value = "description") val description: String? = null,
)
