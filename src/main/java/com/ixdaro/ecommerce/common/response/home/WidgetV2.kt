/*
 * WidgetV2 is a Gson-mapped home-screen widget, where each serialized name ties a JSON key to a
 * property and some keys are renamed, such as globalTags to filterTags, showTags to
 * shouldShowFilterTags, slug to widgetSlug and a media item's id to bannerId. Its derived getters
 * read the stored fields each time they are accessed. widgetType turns the type string into a
 * WidgetType, which isValidHomeScreenWidgetTag checks, and relationalData builds a map from the
 * raw JSON kept in commonDetails.descriptionData. multimediaDetails is the only var, so the media
 * list can be replaced after parsing, while every other field stays fixed.
 */
package com.ixdaro.ecommerce.common.response.home

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.data.local.model.WidgetMeta
import com.ixdaro.ecommerce.common.data.local.model.WidgetMultimediaChildMeta
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.newwidget.utility.WidgetType
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import com.orhanobut.logger.Logger

/**
 * Kotlin default values apply when the class is built in code: strings and lists start as null,
 * statusId starts at 0, and displayShareButton, isJsonOutput and showBestPrice start as false.
 */
data class WidgetV2(
    @SerializedName("commonDetails")
    val commonDetails: CommonDetails? = null,

    @SerializedName("customParam")
    val customParam: String? = null,

    @SerializedName("displayShareButton")
    val displayShareButton: Boolean = false,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("isJsonOutput")
    val isJsonOutput: Boolean = false,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("multimediaDetails")
    var multimediaDetails: List<MultimediaDetail>? = null,

    @SerializedName("meta")
    val meta: WidgetMeta? = null,

    @SerializedName("statusId")
    val statusId: Int = 0,

    @SerializedName("trackingParam")
    val trackingParam: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("visibility")
    val visibility: String? = null,

    @SerializedName("eventData")
    val eventData: EventsData? = null,

    @SerializedName("tags")
    val tags: List<String?>? = null,

    @SerializedName("tagsType")
    val tagsType: String? = null,

    @SerializedName("globalTags")
    val filterTags: List<String?>? = null,

    @SerializedName("showTags")
    val shouldShowFilterTags: Boolean? = null,

    @SerializedName("showBestPrice")
    val showBestPrice: Boolean = false,

    /** The widget's slug (the wall keys the slots it fills by it). */
    @SerializedName("slug")
    val widgetSlug: String? = null,

) {

    /** A placeholder widget holding a slot in a list, known by its custom parameter ("empty-widget"). */
    constructor(customParameter: String?) : this(customParam = customParameter)

    /**
     * Returns widgetSlug unchanged, so it is null whenever the JSON carries no "slug" key.
     */
    val slug: String? get() = widgetSlug

    /** Whether the home screen can show this widget: its type is one it knows. */
    fun isValidHomeScreenWidgetTag(): Boolean = widgetType != null

    /**
     * This is evaluated on each access, from the current value of "type".
     */
    val widgetType: WidgetType? get() = when {
        // Matching ignores case, so "Text" and "TEXT" both give TEXT, while a null, blank or
        // unknown type reaches the else branch and yields null.
        type.isNullOrBlank().not() && type.equals("text", true) -> WidgetType.TEXT
        type.isNullOrBlank().not() && type.equals("multimedia", true) -> WidgetType.MULTIMEDIA
        else -> null
    }

    /**
     * Returns meta as parsed, with no copy or default.
     */
    fun getMetaInfo(): WidgetMeta? = meta

    /**
     * descriptionData is kept as a raw JsonArray rather than a typed list, so the relationalData
     * getter can walk its JSON tree by hand.
     */
    data class CommonDetails(
        @SerializedName("description")
        val description: String? = null,

        @SerializedName("shortDescription")
        val shortDescription: String? = null,

        @SerializedName("subTitle")
        val subTitle: String? = null,

        @SerializedName("descriptionData")
        val descriptionData: JsonArray? = null,

        @SerializedName("title")
        val title: String? = null
    )

    /**
     * Start and end dates are kept as raw strings and are not parsed here, and bannerScore,
     * viewCount and statusId stay null when the JSON omits them.
     */
    data class MultimediaDetail(
        @SerializedName("id")
        val bannerId: String? = null,


        @SerializedName("assetDetails")
        val assetDetails: GenericAssetResponse? = null,

        @SerializedName("deepLinkPath")
        val deepLinkPath: String? = null,

        @SerializedName("footerText")
        val footerText: String? = null,

        @SerializedName("headerText")
        val headerText: String? = null,

        @SerializedName("sliderText")
        val sliderText: String? = null,

        @SerializedName("targetLink")
        val targetLink: String? = null,

        @SerializedName("url")
        val url: String? = null,

        @SerializedName("startDate")
        val startDate: String? = null,

        @SerializedName("endDate")
        val endDate: String? = null,

        @SerializedName("statusId")
        val statusId: Int? = null,

        @SerializedName("bannerScore")
        val bannerScore: Float? = null,

        @SerializedName("viewCount")
        val viewCount: Int? = null,

        @SerializedName("meta")
        val childMeta: WidgetMultimediaChildMeta? = null

    ) {

        // Returns childMeta, the item's "meta" object, as parsed.
        fun getChildMetaInfo() = childMeta
    }

    // Parses the "categoryId" or "products" map under "relationalData" of the first description entry
    val relationalData: HashMap<String, RelationalDataObjectResponse>
        get() {
            // A new map is built on every access, so changes a caller makes to it are not kept,
            // and the map is empty when no relational data is found.
            val relationalDataMap = HashMap<String, RelationalDataObjectResponse>()
            try {
                // The size check guards the descriptionData[0] reads below, so an empty array
                // gives an empty map instead of an index error.
                if (commonDetails != null && commonDetails.descriptionData != null && commonDetails.descriptionData.size() > 0) {
                    val descriptionData = commonDetails.descriptionData
                    // categoryId is tested first, so when relationalData holds both categoryId and
                    // products, only the categoryId entries are read.
                    if (descriptionData[0].asJsonObject.has("relationalData") && descriptionData[0].asJsonObject.get(
                            "relationalData"
                        ).asJsonObject.has("categoryId")
                    ) {
                        val spilt: JsonObject = descriptionData[0].asJsonObject.get(
                            "relationalData"
                        ).asJsonObject.get(
                            "categoryId"
                        ).asJsonObject

                        val o =
                            Gson().fromJson<RelationalDataObjectResponse>(
                                spilt,
                                RelationalDataObjectResponse::class.java
                            )

                        // Each key of the object becomes a map key with its value parsed on its
                        // own; for example, {"12": {...}, "15": {...}} gives two entries keyed
                        // "12" and "15".
                        val keys = spilt.keySet()
                        for (key in keys) {
                            val value =
                                Gson().fromJson<RelationalDataObjectResponse>(
                                    spilt[key],
                                    RelationalDataObjectResponse::class.java
                                )
                            relationalDataMap[key] = value
                        }
                    } else if (descriptionData[0].asJsonObject.has("relationalData") &&
                        descriptionData[0].asJsonObject.get(
                            "relationalData"
                        ).asJsonObject.has("products")
                    ) {

                        val spilt: JsonObject = descriptionData[0].asJsonObject.get(
                            "relationalData"
                        ).asJsonObject.get(
                            "products"
                        ).asJsonObject

                        // This is the same key-by-key parse as the categoryId branch, applied to
                        // the products object.
                        val keys = spilt.keySet()
                        for (key in keys) {
                            val value =
                                Gson().fromJson<RelationalDataObjectResponse>(
                                    spilt[key],
                                    RelationalDataObjectResponse::class.java
                                )
                            relationalDataMap[key] = value
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure, such as a first entry that is not a JSON object or a value Gson
                // cannot map, is logged at debug level, and entries already added before the
                // failure stay in the returned map.
                Logger.d(e.toString())
            }
            return relationalDataMap
        }
}
