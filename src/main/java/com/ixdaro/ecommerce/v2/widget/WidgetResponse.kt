/*
 * Gson model of a widget API response: a code, message, name and status flag, plus a data block
 * whose widget list getWidgets returns, or null when data is absent.
 */
package com.ixdaro.ecommerce.v2.widget

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.response.home.WidgetData
import com.ixdaro.ecommerce.common.response.home.WidgetV2

data class WidgetResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val data: WidgetData?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("status")
    val status: Boolean?
) {
    /** The page's widgets, in order. */
    fun getWidgets(): List<WidgetV2>? = data?.widgets
}
