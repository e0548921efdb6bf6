/*
 * Holds one JSON object whose key, as and value fields Gson fills by their serialized names.
 */
package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * The backticks let the property use the Kotlin keyword as as its name.
 */
data class PersonalizedWidgetData(
    @SerializedName("key")
    var key: WidgetDataType?,
    @SerializedName("as")
    var `as`: WidgetDataType?,
    @SerializedName("value")
    val value: JsonArray?
)
