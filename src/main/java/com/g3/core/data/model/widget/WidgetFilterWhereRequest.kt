/*
 * Holds nullable widget filter criteria sent under "where"; tag is a list of strings.
 */
package com.g3.core.data.model.widget

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization also uses these keys, since each matches its property name.
 */
@Serializable
data class WidgetFilterWhereRequest(
    @SerializedName("slugOrId") val slugOrId: String?,
    @SerializedName("items") val items: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("tag") val tag: List<String>?
)
