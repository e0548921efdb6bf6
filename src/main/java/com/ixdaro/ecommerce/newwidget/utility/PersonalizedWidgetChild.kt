/*
 * Holds one item of a personalized widget, built by Gson from JSON where each annotated property
 * maps to its key. The unannotated properties are presumably filled in by app code after parsing,
 * such as ranking scores, click routing, upsell data and tag data, though Gson would still match
 * them by field name if the JSON had those keys. The only behaviour is a shade-label helper that
 * falls back from the shade name to the item name.
 */
package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.data.local.model.WidgetMultimediaChildMeta
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.v2.cart.models.SpecialUpsellOfferData
import com.ixdaro.ecommerce.v2.cart.models.SpecialUpsellProductMetaData
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.TagsResponse

/**
 * All constructor properties, including the mutable ones such as viewCountIncreased and the ds
 * score fields, take part in the generated equals, hashCode and copy. Setting a score therefore
 * changes equality and the hash, so an instance should not be mutated while it is a key in a
 * hashed collection. Properties typed Any, such as actualItem and metaList, carry no type for
 * Gson, which will hand back generic maps, lists or primitives for them.
 */
data class PersonalizedWidgetChild(
    @SerializedName("name") val name: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("offerPrice") val offerPrice: Double? = null,
    @SerializedName("shadeName") val shadeName: String? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("ratingCount") val ratingCount: String? = null,
    @SerializedName("childSlug") val childSlug: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("widgetMeta") val widgetMeta: String? = null,
    @SerializedName("widgetType") val widgetDataType: WidgetDataType? = null,
    @SerializedName("shareUrl") val shareUrl: String? = null,
    @SerializedName("targetLink") val targetLink: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("productResponse") val productResponse: ProductResponse? = null,
    @SerializedName("asset") val asset: List<GenericAssetResponse>? = null,
    @SerializedName("categoryId") val categoryId: String? = null,
    @SerializedName("actualItem") val actualItem: Any? = null,
    @SerializedName("lookbookName") val lookbookName: String? = null,
    @SerializedName("publishDate") val publishDate: String? = null,
    @SerializedName("isTryOn") val isTryOn: Boolean? = null,
    @SerializedName("instantDiscount") val instantDiscount: Int? = null,
    @SerializedName("isTrial") val isTrial: Boolean = false,
    @SerializedName("category") val category: String? = null,
    @SerializedName("subCategory") val subCategory: String? = null,
    @SerializedName("isShades") val hasShades: Boolean? = false,
    @SerializedName("id") val id: String? = null,
    @SerializedName("viewCount") val viewCount: Int? = null,
    @SerializedName("showTimer") val showTimer: Boolean = false,
    @SerializedName("productTag") val productTag: String? = null,
    @SerializedName("discountCode") val discountCode: String? = null,
    @SerializedName("lockWidget") val lockWidget: Boolean = false,
    @SerializedName("isFromTrialCatalogue") val isFromTrialCatalogue: Boolean = false,
    @SerializedName("dynamicLabels") val dynamicLabels: List<String> = listOf(),
    @SerializedName("bestPrice") val bestPrice: Double? = null,
    @SerializedName("dsProductTags") val dsProductTags : List<String>? = null,
    val dsFixedPosition : Boolean? = null,
    var viewCountIncreased: Boolean = false,
    var dsManualRank: Int? = null,
    var dsFinalScore: Float? = null,
    var dsPersonalizedScore: Float? = null,
    var dsBannerScore: Float? = null,
    var bannerTagAffinityData : WidgetMultimediaChildMeta? = null,
    val productTagData: Pair<Boolean, TagsResponse>? = null,
    val destinationData: ClickListenerDestination? = null,
    val routingData: ClickListenerData? = null,
    val specialUpsellOfferData: SpecialUpsellOfferData? = null,
    val specialUpsellProductMetaData: SpecialUpsellProductMetaData? = SpecialUpsellProductMetaData(),
    val hasProductTags: Boolean = false,
    val displayable: Boolean? = null,
    val sortOrder: Int = 0,
    val metaList: Any? = null
) {
    /** Shade label: the shade name if present, else the first "-"-separated part of the name. */
    fun getShadeLabelFromName(): String {
        // With shadeName "Ruby" the result is "Ruby". With shadeName null or blank and name "Ruby
        // Red-Matte 5g", split gives ["Ruby Red", "Matte 5g"] and the result is "Ruby Red". A name
        // with no hyphen comes back whole, and the outer orEmpty makes the result "" rather than
        // null when neither field has text.
        return shadeName.letIfNotBlank { it }
            ?: name.letIfNotBlank { it.split("-").firstOrNull().orEmpty() }.orEmpty()
    }
}
