/*
 * Describes one child item of a personalized widget, such as a product, banner or lookbook entry,
 * with every field in a single data class and most of them optional. Each property can be read by
 * Gson through @SerializedName and by kotlinx.serialization through @Serializable, so the same
 * shape decodes with either library. The immutable fields carry catalogue, pricing, rating, theme
 * and routing data. The var fields (view-count flag, ds scores, banner affinity meta) can be
 * changed after construction, so a caller can update an instance that is already built.
 */
package com.g3.core.util.widget

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.generic.AssetResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.meta.TagsResponse
import com.g3.core.data.model.widget.WidgetMultimediaChildMetaResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class PersonalizedWidgetChild(

    @SerializedName(value = "name", alternate = arrayOf())
    val name: String? = null,

    @SerializedName(value = "price", alternate = arrayOf())
    val price: Double? = null,

    @SerializedName(value = "offerPrice", alternate = arrayOf())

    val offerPrice: Double? = null,

    @SerializedName(value = "priceWithCurrency", alternate = arrayOf())
    val priceWithCurrency: String? = null,

    @SerializedName(value = "offerPriceWithCurrency", alternate = arrayOf())
    val offerPriceWithCurrency: String? = null,

    @SerializedName(value = "shadeName", alternate = arrayOf())
    val shadeName: String? = null,

    @SerializedName(value = "rating", alternate = arrayOf())
    val rating: String? = null,

    @SerializedName(value = "ratingCount", alternate = arrayOf())
    val ratingCount: String? = null,

    @SerializedName(value = "childSlug", alternate = arrayOf())
    val childSlug: String? = null,

    @SerializedName(value = "image", alternate = arrayOf())
    val image: String? = null,

    @SerializedName(value = "description", alternate = arrayOf())
    val description: String? = null,

    @SerializedName(value = "widgetMeta", alternate = arrayOf())
    val widgetMeta: String? = null,

    @SerializedName(value = "widgetType", alternate = arrayOf())
    @SerialName("widgetType")
    val widgetDataType: WidgetDataType? = null,

    @SerializedName(value = "shareUrl", alternate = arrayOf())
    val shareUrl: String? = null,

    @SerializedName(value = "targetLink", alternate = arrayOf())
    val targetLink: String? = null,

    @SerializedName(value = "url", alternate = arrayOf())
    val url: String? = null,

    @SerializedName(value = "productResponse", alternate = arrayOf())
    val productResponse: ProductResponse? = null,

    @SerializedName(value = "asset", alternate = arrayOf())
    val asset: List<AssetResponse>? = null,

    @SerializedName(value = "categoryId", alternate = arrayOf())
    val categoryId: String? = null,

    @Transient
    @SerializedName(value = "actualItem", alternate = arrayOf())
    val actualItem: Any? = null,//to fill the actual item type

    @SerializedName(value = "lookbookName", alternate = arrayOf())
    val lookbookName: String? = null,

    @SerializedName(value = "publishDate", alternate = arrayOf())
    val publishDate: String? = null,

    @SerializedName(value = "isTryOn", alternate = arrayOf())
    val isTryOn: Boolean? = null,

    @SerializedName(value = "instantDiscount", alternate = arrayOf())
    val instantDiscount: Int? = null,

    @SerializedName(value = "isTrial", alternate = arrayOf())
    val isTrial: Boolean = false,

    @SerializedName(value = "category", alternate = arrayOf())
    val category: String? = null,

    @SerializedName(value = "subCategory", alternate = arrayOf())
    val subCategory: String? = null,

    @SerializedName(value = "isShades", alternate = arrayOf())
    @SerialName("isShades")
    val hasShades: Boolean? = false,

    @SerializedName(value = "id", alternate = arrayOf())
    val id: String? = null,

    @SerializedName(value = "viewCount", alternate = arrayOf())
    val viewCount: Int? = null,

    @SerializedName(value = "showTimer", alternate = arrayOf())
    val showTimer: Boolean = false,

    @SerializedName(value = "productTag", alternate = arrayOf())
    val productTag: String? = null,

    @SerializedName(value = "discountCode", alternate = arrayOf())
    val discountCode: String? = null,

    @SerializedName(value = "lockWidget", alternate = arrayOf())
    val lockWidget: Boolean = false,

    @SerializedName(value = "dynamicLabels", alternate = arrayOf())
    val dynamicLabels: List<String> = emptyList(),

    @SerializedName(value = "differenceAmount", alternate = arrayOf())
    val differenceAmount: Int = 0,

    @SerializedName(value = "dsProductTags", alternate = arrayOf())
    val dsProductTags: List<String>? = null,

    @SerializedName(value = "bestPrice", alternate = arrayOf())
    val bestPrice: String? = null,

    @SerializedName(value = "isFromTrialCatalogue", alternate = arrayOf())
    val isFromTrialCatalogue: Boolean = false,

    @SerializedName( alternate = arrayOf(),value = "g3Theme",)
    val g3Theme: BrandModePayload?,

    @SerializedName( alternate = arrayOf(),value = "store")
    val store: String?,

    val isPreOrder: Boolean? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val width: Float? = null,
    val height: Float? = null,
    val dsFixedPosition: Boolean? = null,
    var viewCountIncreased: Boolean = false,
    var dsManualRank: Int? = null,
    var dsFinalScore: Float? = null,
    var dsPersonalizedScore: Float? = null,
    var dsBannerScore: Float? = null,
    var bannerTagAffinityData: WidgetMultimediaChildMetaResponse? = null,
    val productTagData: Pair<Boolean,TagsResponse>?=null,
    val destinationData: ClickListenerDestination? = null,
    val routingData: ClickListenerData?=null,
    val title:String?=null,

    val isThemeEnabled: Boolean,
    val category2: String? = null,
    val commaSeparatedValues: String? = null,
    val isAvailable: Boolean? = null,
    val hasSeen: Boolean? = null,
    val pollId: String? = null,
    val expertReviewLogo: String? = null,
    val multimediaActionLink: Boolean = false,
)
