/*
 * Holds one widget's data parsed from JSON, with both Gson and kotlinx.serialization annotations
 * so either library can read it. Most keys match the Kotlin property names, but designId,
 * dsFilterTags and shouldShowTags map to "designID", "globalTags" and "showTags", and slug also
 * accepts "customParam" in both libraries. The var properties, such as actualItem, eventData, the
 * profile fields, productResponse and viewCountIncreased, can be set after parsing. Because this
 * is a data class, those mutable values also count in equals, hashCode and copy.
 */
package com.g3.core.util.widget

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.generic.RelationalDataResponse
import com.g3.core.data.model.offer.ActiveOffersResponse
import com.g3.core.data.model.photoslurp.PhotoslurpResultResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.widget.CommonDetails
import com.g3.core.data.model.widget.WidgetMetaResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonObject

/**
 * Properties with no default, such as id, title, relationalDataResponse and g3Theme, must be
 * passed when building one in code. kotlinx.serialization fills absent keys that have defaults
 * with those values, for example 0 for both scroll fields and false for showBestPrice. subtitle
 * and viewCountIncreased have no Gson annotation, so Gson uses their property names as keys.
 */
@Serializable
data class PersonalizedWidget(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("shortDescription")
    val shortDescription: String?,
    @SerializedName("items")
    val items: List<PersonalizedWidgetChild>?,
    @SerializedName("ctaName")
    val ctaName: String?,
    @SerializedName("designID")
    @SerialName("designID")
    val designId: WidgetDesign?,
    @SerializedName("commonDetails")
    val commonDetails: CommonDetails?,

    // Also accepted under the name "customParam"
    @SerializedName(value = "slug", alternate = ["customParam"])
    @JsonNames("customParam")
    val slug: String?,
    @SerializedName("widgetMeta")
    val widgetMeta: String?,
    @SerializedName("meta")
    val meta: WidgetMetaResponse?,
    @SerializedName("widgetType")
    val widgetType: WidgetType?,
    @SerializedName("photoslurpItem")
    val photoslurpItem: List<PhotoslurpResultResponse>? = null,
    @SerializedName("additionalDataMap")
    val additionalDataMap: JsonObject? = null,
    @SerializedName("relationalDataResponse")
    val relationalDataResponse: HashMap<String, RelationalDataResponse>?,

    // Not serialized
    @Transient
    var actualItem: Any? = null,

    @SerializedName("offers")
    val offers: List<ActiveOffersResponse>? = null,

    @SerializedName("eventData")
    var eventData: EventsData? = null,

    // Required to store Profile data
    @SerializedName("profileName")
    var profileName: String? = null,
    @SerializedName("profileImage")
    var profileImage: String? = null,

    // Required to store product data
    @SerializedName("productResponse")
    var productResponse: ProductResponse? = null,
    var viewCountIncreased: Boolean = false,
    @SerializedName("tags")
    var tags: List<String>? = null,
    @SerializedName("tagsType")
    var tagsType: String? = null,
    @SerializedName("globalTags")
    @SerialName("globalTags")
    var dsFilterTags: List<String>? = null,

    @SerializedName("showTags")
    @SerialName("showTags")
    var shouldShowTags: Boolean? = null,

    @SerializedName("initialFirstVisibleItemIndex")
    val initialFirstVisibleItemIndex: Int = 0,
    @SerializedName("initialFirstVisibleItemScrollOffset")
    val initialFirstVisibleItemScrollOffset: Int = 0,
    @SerializedName("showBestPrice")
    val showBestPrice: Boolean = false,
    @SerializedName("g3Theme")
    val g3Theme: com.g3.core.data.model.config.BrandModePayload?,
    val subtitle: String? = null,
)
