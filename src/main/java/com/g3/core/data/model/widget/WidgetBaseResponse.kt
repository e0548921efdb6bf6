/*
 * Maps a widget JSON payload for both Gson and kotlinx.serialization, and every property has a
 * default, so absent keys decode to null, or 0 for statusId. Because data is this same type, one
 * class decodes both an outer envelope and the body nested in it.
 */
package com.g3.core.data.model.widget

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WidgetBaseResponse(

    @SerializedName("country")
    val country: String? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("data")
    val data: WidgetBaseResponse? = null,

    @SerializedName("widget")
    @SerialName("widget")
    val widgets: List<WidgetResponse>? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("languages")
    val languages: List<String?>? = null,

    @SerializedName("properties")
    val properties: Properties? = null,

    @SerializedName("slug")
    val slug: String? = null,

    @SerializedName("source")
    val source: String? = null,

    @SerializedName("statusId")
    val statusId: Int = 0,

    @SerializedName("tag")
    val tag: String? = null,

    @SerializedName("updatedAt")
    val updatedAt: String? = null,

    @SerializedName("vendorCode")
    val vendorCode: String? = null,

    @SerializedName("count")
    val count: Int? = null

)
