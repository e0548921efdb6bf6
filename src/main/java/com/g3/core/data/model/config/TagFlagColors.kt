/*
 * Maps the JSON keys color1 and color2 onto a tag flag's background and name-text colors, each
 * null when absent.
 */
package com.g3.core.data.model.config

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TagFlagColors(
    @SerializedName("color1", alternate = [])
    @SerialName("color1")
    val tagFlagBgColor: String? = null,

    @SerializedName("color2", alternate = [])
    @SerialName("color2")
    val tagFlagNameTextColor: String? = null
)
