/*
 * Carries the arguments for a slug-based route as one immutable value. Every property has a
 * default, so callers name only the fields a screen needs and the rest stay null or at a fixed
 * default. The vendor code and ICID data are overridden here and passed to the RouterData
 * constructor, so the parent holds the same two values the child exposes.
 */
package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

/**
 * Only four properties are non-null: hideShopBottomBar and isAppInApp default to false,
 * widgetSpacing to 0 and limit to 4L. So RouterSlug(slug = "x") reads those values rather than
 * null. Equality and copy() cover every primary-constructor property, including the bucketIds
 * list.
 */
data class RouterSlug (
    val slug : String? = null,
    val referralCode : String? = null,
    val title : String? = null,
    val subtitle : String? = null,
    val url : String? = null,
    val filterTag : String? = null,
    val displaySiteWide : Boolean? = null,
    val isSurveyFreeProduct : Boolean? = null,
    override val vendorCode : String? = null,
    val hideShopBottomBar : Boolean = false,
    val widgetSpacing : Int = 0,
    val priceFilterList : String? = null,
    val sortModel : String? = null,
    val limit : Long = 4L,
    override val icidData: IcidData? = null,
    val uiType: String? = null,
    val dsImpl: String? = null,
    val identifier: String? = null,
    val mode: String? = null,
    val id: String? = null,
    val productId: String? = null,
    val description: String? = null,
    val destination: String? = null,
    val widgetId: String? = null,
    val pageType: String? = null,
    val isBeingViewed: Boolean? = null,
    val showVideoCalling: Boolean? = null,
    val shouldRouteBack: Boolean? = null,
    val canGoBack: Boolean? = null,
    val showCloseButton: Boolean? = null,
    val isAppInApp: Boolean = false,
    val bucketIds: List<String>? = null,
    val utmCampaign: String? = null,
    val timestamp: String? = null,
    val subSlug: String? = null,
    val superMaria: String? = null,
    val categoryId: String? = null,
    val deepLink: String? = null,
    val isPlp: Boolean? = null,
    val category: String? = null,
    val categoryArray: String? = null,
    val variantId: String? = null,
    val kexValue: String? = null,
    val collectionArray: String? = null,
    val sectionId: String? = null,
    val target: String? = null,
    val kexType: String? = null,
    /** The opened screen goes on the back stack (the bag's shop-now keeps the bag to come back to). */
    val shouldAddToBackStack: Boolean? = null
) : RouterData(vendorCode, icidData) {
    /** A screen opened by its slug, [stringAlias] (the wishlist's continue shopping opens the shop's category so). */
    constructor(stringAlias: String?, launchedBySlug: Boolean) : this(slug = stringAlias)
}
