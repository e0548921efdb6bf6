/*
 * Models a widget payload that both kotlinx.serialization and Gson can decode, with defaults so
 * missing keys still produce an instance. The type string is matched case-insensitively to a
 * WidgetType. getRelationalDataMap reads the "relationalData" object of the first descriptionData
 * element and decodes each keyed child with getJson(). Category-id entries take precedence over
 * product entries, and any failure yields an empty map.
 */
package com.g3.core.data.model.widget

import com.g3.core.data.model.generic.RelationalDataResponse
import com.g3.core.shared.Logger
import com.g3.core.util.json.getJson
import com.g3.core.util.widget.EventsData
import com.g3.core.util.widget.WidgetDesign
import com.g3.core.util.widget.WidgetType
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

@Serializable
data class WidgetResponse(
    @SerialName("commonDetails") @SerializedName("commonDetails") val commonDetails: CommonDetails? = null,
    @SerialName("customParam") @SerializedName("customParam") val customParam: WidgetDesign? = null,
    @SerialName("displayShareButton") @SerializedName("displayShareButton") val displayShareButton: Boolean = false,
    @SerialName("id") @SerializedName("id") val id: String? = null,
    @SerialName("isJsonOutput") @SerializedName("isJsonOutput") val isJsonOutput: Boolean = false,
    @SerialName("label") @SerializedName("label") val label: String? = null,
    @SerialName("multimediaDetails") @SerializedName("multimediaDetails") val multimediaDetails: List<MultimediaDetailResponse>? = null,
    @SerialName("meta") @SerializedName("meta") val meta: WidgetMetaResponse? = null,
    @SerialName("statusId") @SerializedName("statusId") val statusId: Int = 0,
    @SerialName("trackingParam") @SerializedName("trackingParam") val trackingParam: String? = null,
    @SerialName("type") @SerializedName("type") val type: String? = null,
    @SerialName("visibility") @SerializedName("visibility") val visibility: String? = null,
    @SerialName("eventData") @SerializedName("eventData") val eventData: EventsData? = null,
    @SerialName("tags") @SerializedName("tags") val tags: List<String>? = null,
    @SerialName("tagsType") @SerializedName("tagsType") val tagsType: String? = null,
    @SerialName("globalTags") @SerializedName("globalTags") val filterTags: List<String>? = null,
    @SerialName("showTags") @SerializedName("showTags") val shouldShowFilterTags: Boolean? = null,
    @SerialName("showBestPrice") @SerializedName("showBestPrice") val showBestPrice: Boolean? = null
) {
    // Computed on each access from type, with no backing field; "TEXT" or "Text" gives TEXT, while
    // null, blank or any other string gives null.
    val widgetType: WidgetType?
        get() = when {
        type.isNullOrBlank().not() && type.equals("text", true) -> {
            WidgetType.TEXT
        }
        type.isNullOrBlank().not() && type.equals("multimedia", true) -> {
            WidgetType.MULTIMEDIA
        }
        else -> null
    }

    // Keys come straight from the JSON object; e.g. relationalData {"categoryId":{"12":{...}}}
    // yields one entry "12", and "products" is read only when "categoryId" is absent.
    fun getRelationalDataMap(): HashMap<String, RelationalDataResponse> {
        var map = HashMap<String, RelationalDataResponse>()
        try {
            // jsonObject throws if the first element is not a JSON object; the catch below turns
            // that into an empty map.
            val descriptionObject = commonDetails?.descriptionData?.firstOrNull()?.jsonObject
            // Entries keyed by category id take precedence over product entries
            if (descriptionObject != null && descriptionObject.containsKey("relationalData") &&
                descriptionObject["relationalData"]?.jsonObject?.containsKey("categoryId") == true
            ) {
                val categoryIds = commonDetails?.descriptionData?.firstOrNull()?.jsonObject
                    ?.get("relationalData")?.jsonObject?.get("categoryId")?.jsonObject
                (categoryIds?.keys ?: emptySet()).forEach { key ->
                    categoryIds?.get(key)?.let {
                        // Each value is decoded as a RelationalDataResponse; one malformed entry
                        // throws and discards every entry already added.
                        map[key] = getJson().decodeFromJsonElement(it)
                    }
                }
            } else if (descriptionObject != null && descriptionObject.containsKey("relationalData") &&
                descriptionObject["relationalData"]?.jsonObject?.containsKey("products") == true
            ) {
                val products = commonDetails?.descriptionData?.firstOrNull()?.jsonObject
                    ?.get("relationalData")?.jsonObject?.get("products")?.jsonObject
                (products?.keys ?: emptySet()).forEach { key ->
                    products?.get(key)?.let {
                        map[key] = getJson().decodeFromJsonElement(it)
                    }
                }
            }
        } catch (ex: Throwable) {
            // Replacing the partial map means callers get either all entries or none.
            map = HashMap()
            Logger.d(ex)
        }
        return map
    }
}
