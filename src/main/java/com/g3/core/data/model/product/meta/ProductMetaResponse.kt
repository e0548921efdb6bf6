/*
 * Holds product metadata decoded from JSON by either Gson or kotlinx.serialization, with every key
 * named for both libraries. Most fields are nullable or have defaults, so a response that leaves
 * out a key still decodes. Three computed properties turn raw fields into values that are ready to
 * use. preferredTheme also reads remote config and the configured theme list each time it is
 * accessed, so its result can change while the object stays the same.
 */
package com.g3.core.data.model.product.meta

import com.g3.core.data.model.product.ProductPreOrderDetailsResponse
import com.g3.core.data.model.product.discount.InstantDiscountResponse
import com.g3.core.util.config.Config
import com.g3.core.util.constants.StringConstants
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each key appears in both a SerializedName and a SerialName annotation, so renaming a key means
 * changing both. Some property names differ from their keys: tryItOn reads "isTryOn" and
 * subscriptionText reads "enableSubscriptionText".
 */
@Serializable
data class ProductMetaResponse(
    @SerializedName("isPreOrder") @SerialName("isPreOrder") var isPreOrder: Boolean? = null,
    @SerializedName("preOrderDetails") @SerialName("preOrderDetails") var preOrderDetails: ProductPreOrderDetailsResponse? = null,
    @SerializedName("isTryOn") @SerialName("isTryOn") var tryItOn: Boolean? =false,
    @SerializedName("maxAllowedQuantityInCart") @SerialName("maxAllowedQuantityInCart") var maxAllowedQuantityInCart: Int? = null,
    @SerializedName("displaySiteWide") @SerialName("displaySiteWide") var displaySiteWide: Boolean? = null,
    @SerializedName("inStock") @SerialName("inStock") val inStock: Boolean? = null,
    @SerializedName("isFreeProduct") @SerialName("isFreeProduct") val isFreeProduct: Boolean? = null,
    @SerializedName("isPreProduct") @SerialName("isPreProduct") val isPreProduct: Boolean? = null,
    @SerializedName("shadeCount") @SerialName("shadeCount") val shadeCount: Int? = null,
    @SerializedName("allowShadeSelection") @SerialName("allowShadeSelection") val allowShadeSelection: Boolean? = null,
    @SerializedName("instantDiscount") @SerialName("instantDiscount") val instantDiscount: InstantDiscountResponse? = null,
    @SerializedName("marketplaceRatings") @SerialName("marketplaceRatings") var marketplaceRatings: List<MarketplaceRatings> = emptyList(),
    @SerializedName("isOfferAvailable") @SerialName("isOfferAvailable") val isOfferAvailable: Boolean? = null,
    @SerializedName("tags") @SerialName("tags") var tags: List<TagsResponse> = emptyList(),
    @SerializedName("enableSubscriptionText") @SerialName("enableSubscriptionText") var subscriptionText: String? = null,
    @SerializedName("isVirtualProduct") @SerialName("isVirtualProduct") var isVirtualProduct : Boolean = false,
    @SerializedName("perfect") @SerialName("perfect") var perfect : MakeupSdkType? = MakeupSdkType.NONE,
    @SerializedName("isTrial") @SerialName("isTrial") val isTrial : Boolean = false,
    @SerializedName("dynamicLabel") @SerialName("dynamicLabel") val dynamicLabel : String? = null,
    @SerializedName("giftCardSku") @SerialName("giftCardSku") var giftCardSku: String? = null,
    @SerializedName("productInsightData") @SerialName("productInsightData") var productInsightData: List<ProductInsightResponse>?=null,
    @SerializedName("memberTypeLevel") @SerialName("memberTypeLevel") val memberTypeLevel: List<String>? =emptyList<String>(),
    @SerializedName("isGiftCard") @SerialName("isGiftCard") val isGiftCard :Boolean = false,
    @SerializedName("isGCPWP") @SerialName("isGCPWP") val isGCPWP :Boolean = false,
    @SerializedName("theme") @SerialName("theme") val theme: List<String> = listOf(StringConstants.defaultTheme),
    @SerializedName("isGlammClubDiscount") @SerialName("isGlammClubDiscount") val isGlammClubDiscount : Boolean = false,
    @SerializedName("glammClubDiscountType") @SerialName("glammClubDiscountType") val glammClubDiscountType: DiscountType?= null,
    @SerializedName("glammClubGlammStarDiscount") @SerialName("glammClubGlammStarDiscount") val glammClubGlammStarDiscount: Double? = null,
    @SerializedName("glammClubGlammVIPDiscount") @SerialName("glammClubGlammVIPDiscount") val glammClubGlammVIPDiscount: Double? = null,
    @SerializedName("glammClubGlammLegendDiscount") @SerialName("glammClubGlammLegendDiscount") val glammClubGlammLegendDiscount: Double? = null,
    @SerializedName("glammClubGlammStarPrice") @SerialName("glammClubGlammStarPrice") val glammClubGlammStarPrice: Double? = null,
    @SerializedName("glammClubGlammVIPPrice") @SerialName("glammClubGlammVIPPrice") val glammClubGlammVIPPrice: Double? = null,
    @SerializedName("glammClubGlammLegendPrice") @SerialName("glammClubGlammLegendPrice") val glammClubGlammLegendPrice: Double? = null,
    @SerializedName("excludeInBMGM") @SerialName("excludeInBMGM") val excludeInBMGM: Boolean = false,
    @SerializedName("addToBagEnabled") @SerialName("addToBagEnabled") val addToBagEnabled: Boolean? = null,
    @SerializedName("mrp") @SerialName("mrp") val mrp: Double? = null,
    @SerializedName("minSalePrice") @SerialName("minSalePrice") val minSalePrice: Double? = null,
    @SerializedName("maxSalePrice") @SerialName("maxSalePrice") val maxSalePrice: Double? = null
) {
    // A null memberTypeLevel becomes an empty list, so callers never handle null. toList returns a
    // new list, so callers do not share the stored one.
    val memberTypeLevelList: List<String> get() = (memberTypeLevel ?: emptyList()).toList()
    // Gives 0 when instantDiscount is absent or its value is null. For example, a missing
    // "instantDiscount" key yields 0 instead of null.
    val instantDiscountValue: Int
        get() = instantDiscount?.value ?: 0
    // First configured theme (other than the default one) that this product carries, else the default theme.
    val preferredTheme: String get() {
        // When the remote flag is off, the default theme is returned whatever the product's theme
        // list holds.
        if (!FirebaseRemoteConfig.isEnableTheme) return StringConstants.defaultTheme
        // toMutableList makes a copy, so the remove on the next line does not change
        // Config.availableThemes.
        val allTags = Config.availableThemes.toMutableList()
        // Removing the default lets a product tagged with both the default and another configured
        // theme resolve to the other theme. remove drops only the first occurrence of the default.
        allTags.remove(StringConstants.defaultTheme)
        // Priority follows the order of Config.availableThemes, not the product's own order. With
        // configured [default, A, B] and product themes [B, A], the result is A. Product themes
        // missing from the configured list are ignored, and an empty product list yields the
        // default.
        return allTags.firstOrNull { theme.contains(it) } ?: StringConstants.defaultTheme
    }
}
