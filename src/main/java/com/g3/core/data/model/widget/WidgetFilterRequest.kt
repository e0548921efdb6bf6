/*
 * Wraps the optional widget filter criteria under the JSON key "where" for both Gson and
 * kotlinx.serialization.
 */
package com.g3.core.data.model.widget

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WidgetFilterRequest(
    @SerializedName("where") @SerialName("where") val widgetFilterWhereRequest: WidgetFilterWhereRequest?
)
