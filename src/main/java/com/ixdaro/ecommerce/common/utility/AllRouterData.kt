package com.ixdaro.ecommerce.common.utility

import org.json.JSONObject

/**
 * Everything a route (a deep link, a notification, a widget's link JSON) may carry, read by Router and
 * getIntent to open its destination. Absent values are null, false or the listed default.
 */
data class AllRouterData(
    val slug: String? = null,
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    /** Text the route copies to the clipboard. */
    val code: String? = null,
    /** Comma separated ids ("ids"). */
    val bucketIds: String? = null,
    /** The route's url. */
    val link: String? = null,
    val shareUrl: String? = null,
    /** The community feed's name. */
    val socialLink: String? = null,
    /** A community post's id. */
    val plid: String? = null,
    /** A community user's id. */
    val pfid: String? = null,
    val queryParams: JSONObject? = null,
    val description: String? = null,
    val gridCount: Int = 2,
    val showProfileIcon: Boolean? = null,
    val destinationTab: String? = null,
    val navigationSlug: String? = null,
    val tag: String? = null,
    val identifier: String? = null,
    val displaySiteWide: Boolean? = null,
    val showDashboard: Boolean? = null,
    /** A free gift's page (uiType "Free"). */
    val isFree: Boolean = false,
    val section: String? = null,
    val canGoBack: Boolean = false,
    /** The vendor the route belongs to. */
    val categoryId: String? = null,
    val isVendorReceived: Boolean = false,
    val category: String? = null,
    val fromUrl: Boolean = false,
    val hideShopBottomBar: Boolean = false,
    val postType: String? = null,
    val margin: Int = 0,
    val design: String? = null,
    val priceRange: String? = null,
    val sortBy: String? = null,
    val decoyPriceId: String? = null,
    val productSubscriptionOptionId: String? = null,
    val quantity: Int? = null,
    val searchQuery: String? = null,
    val location: String? = null,
    val beginTimeInMillis: Long? = null,
    val endTimeInMillis: Long? = null,
    val limit: Long? = null,
    val icid: String? = null,
    val uiType: String? = null,
    val ds: String? = null,
    val mode: String? = null,
    /** The whole link the route came from. */
    val extras: String? = null,
    val bigBossTabName: String? = null,
    val isFromDeepLink: Boolean = false,
    val loginType: String? = null,
    val utmCampaign: String? = null,
    val utmSource: String? = null,
    val campaign: String? = null,
    val subSlug: String? = null,
    val timestamp: String? = null,
    val superMaria: String? = null,
    val deepLink: String? = null,
    val isPlp: Boolean? = null,
    val isAppInApp: Boolean = false,
    val categoryArray: String? = null,
    val collectionArray: String? = null,
    val variantId: String? = null,
    val kexType: String? = null,
    val kexValue: String? = null,
    val sectionId: String? = null,
    val target: String? = null,
    /** Comma separated SKUs. */
    val products: String? = null,
    val applyCode: String? = null,
    val tagId: String? = null,
    val tagName: String? = null,
    val pageTitle: String? = null,
    val urlType: String? = null,
    val gameId: String? = null,
    val feedId: String? = null,
    val feedType: String? = null,
    val feedUrl: String? = null,
    val feedSource: String? = null,
    val feedTitle: String? = null,
    val placeholderName: String? = null,
    val photoslurpId: String? = null,
    val filter: String? = null,
    val headerTitle: String? = null,
    val bigBossId: String? = null
)
