package com.g3.core.navigation.pdp

import com.g3.core.data.model.product.ProductShadesResponse
import com.g3.core.navigation.Destination
import com.g3.core.util.widget.ClickListenerData
import com.g3.core.util.widget.ClickListenerDestination

/**
 * Navigation arguments for the product detail page; only destination is required, and every other
 * field defaults so callers set just what their entry point needs. As a data class, equality and
 * copy() cover all fields, so adding a parameter changes both. Most indexes default to 0, but
 * indexOfPhotoslurpWidget defaults to -1, which keeps an unset value apart from the first
 * position. showMiniPDP and videoIndex are nullable yet default to false and 0, so null and the
 * default are different states.
 */
data class PDPNavigationData(
    val destination: Destination,
    val selectedBannerIndex: Int = 0,
    val isFreeProduct: Boolean = false,
    val productSlug: String = "",
    val searchQuery: String = "",
    val question: String = "",
    val normalReviewImageIndex: Int = 0,
    val imageReviewIndex: Int = 0,
    val reviewId: String? = null,
    val isNormalReview: Boolean = true,
    val widgetType: String? = null,
    val widgetTitle: String? = null,
    val widgetOrder: Int? = null,
    val widgetChildTitle: String? = null,
    val widgetChildOrder: Int? = null,
    val position: Int? = null,
    val widgetMeta: String? = null,
    val initialItemsJSON: List<Any>? = null,
    val clickCtaName: String? = null,
    val destinationData: ClickListenerDestination? = null,
    val routingData: ClickListenerData? = null,
    val actualItem: Any? = null,
    val showMiniPDP: Boolean? = false,
    val dsKeyValue: Pair<Any,Any>? = null,
    val tagKey: String? = null,
    val isFromTrialCatalogue: Boolean? = null,
    val algorithm: String? = null,
    val productId: String? = null,
    val hasShades: Boolean? = null,
    val mapObj: Map<Any, Any>? = null,
    val offerPrice: Double? = null,
    val isFree: Boolean? = null,
    val targetLink: String? = null,
    val isExpertReviewWidget: Boolean = false,
    val forOOS: Boolean = false,
    val shareUrl: String? = null,
    val shareImageUrl: String? = null,
    val shareTitle: String? = null,
    val shareSlug: String? = null,
    val shareWidgetType: String? = null,
    val videoUrl: String? = null,
    val indexOfComboProduct: Int = 0,
    val indexOfComboProductShade: Int = 0,
    val selectedComboProductID: String? = null,
    val listOfProductID: List<Any>? = null,
    val addProductToWishlist: Boolean = false,
    val productDetailsReadMoreIndex: Int = 0,
    val indexOfPhotoslurpWidget: Int = -1,
    val initialFirstVisibleItemIndex: Int = 0,
    val initialFirstVisibleItemScrollOffset: Int = 0,
    val videoTitle: String? = null,
    val videoIndex: Int? = 0,
    val paymentOfferIndex: Int = 0,
    val glammClubProductID: String? = null,
    val glammClubProductPreOrder: Boolean? = null,
    val shareDescription: String? = null,
    /** The screen the click came from, and where its item came from ("api", "recently-viewed", ...) with that source's data. */
    val sourceName: String? = null,
    val source: String? = null,
    val extraData: Map<String, Any?>? = null,
    val isAnimated: Boolean? = null,
    val isFromScroll: Boolean = false,
    /** A multimedia widget's click: the media's link it opens, and whether the app's click setting decides how. */
    val multimediaMeta: String? = null,
    val multimediaWidgetMeta: Boolean = false,
    /** The shade picked when all shades are shown. */
    val selectedShade: ProductShadesResponse? = null,
    /** A glamm club notify-me click: the brand's name and whether it redirects. */
    val brandName: String? = null,
    val isRedirect: Boolean? = null,
    /** The product page's (PdpScreen's) clicks: the shade's variant, a photoslurp page and album. */
    val variantId: String? = null,
    val page: Int = 0,
    val photoslurpAlbumId: String? = null,
    /** A text module's click: its ICID widget name (beside widgetTitle), its item's id and type, and how the item shows. */
    val icidWidgetName: String? = null,
    val childId: String? = null,
    val childType: String? = null,
    val isGridItem: Boolean = false,
    val isPersonalized: Boolean = false,
    val isCarousel: Boolean = false,
    val showPrice: Boolean = false,
    /** Similar products opened with the discount on (the price layout opens them once for an out-of-stock product). */
    val discountEnabled: Boolean = false,
    /** A multimedia widget's media kind (image, video) beside its link (multimediaMeta). */
    val mediaType: String? = null,
    /** A glamm club notify-me click: the product's sku beside its id (glammClubProductID). */
    val glammClubSku: String? = null,
) {
    val isAddProductToWishlist: Boolean get() = addProductToWishlist
}
