package com.g3.pdp_ui.composable

import com.g3.core.navigation.Destination
import com.g3.core.util.widget.ClickListenerData
import com.g3.core.util.widget.ClickListenerDestination

/** What a product page row passes along with the action it asks the page to take. */
open class PdpActionData

/** A row's action as its holder puts it on the clicked view: where the page is to go, with the action's data. */
data class PdpAction(val destination: Destination, val data: PdpActionData)

/** The glamm club "notify me" action: the product to be told about. */
data class PdpGlammNotifyMe(
    val productId: String? = null,
    val sku: String? = null,
) : PdpActionData()

/** A text module's item was picked or dropped: the item, its id and price, and its discount state. */
data class PdpTextModuleActionData(
    val gradId3dVisibility: Any? = null,
    val selected: Boolean = false,
    val childId: String = "",
    val offerPrice: Double? = null,
    val isPdpPageDiscountApplied: Boolean = false,
    val isTrialEnabled: Boolean = false,
    val icid: PdpIcidData? = null,
    val clickDestination: ClickListenerDestination? = null,
    val clickData: ClickListenerData? = null,
    val clickItem: Any? = null,
    val isGridItem: Boolean = false,
    val extraInfo: Map<String, Any?>? = null,
    val widgetTitle: String? = null,
    val isPersonalized: Boolean = false,
    val childType: String? = null,
    val isCarousel: Boolean = false,
    val queryParams: String? = null,
    val price: Double? = null,
    val showPrice: Boolean = false,
) : PdpActionData()

/** Where a widget click came from, for its ICID event: the widget and the item within it. */
data class PdpIcidData(
    val widgetName: String? = null,
    val widgetType: String? = null,
    val widgetPosition: Int? = null,
    val productName: String? = null,
    val productPosition: Int? = null,
)

/** The banner's image at [position] was tapped. */
data class PdpBannerActionData(val position: Int = 0) : PdpActionData()

/** A review's image was tapped: the [index] of the image, in an image review ([reviewId]) or a plain one. */
data class PdpReviewImageActionData(
    val isImageReview: Boolean = true,
    val index: Int = 0,
    val reviewId: String? = null,
) : PdpActionData()

/** The photoslurp carousel reached its end: the next [page] for this product and shade. */
data class PhotoslurpPaginationData(
    val page: Int = 0,
    val productId: String? = null,
    val variantId: String? = null,
) : PdpActionData()

/** A photoslurp photo was tapped: the photos shown, the tapped one's [position], its album and product. */
data class PdpPhotoSlurpActionData(
    val photos: List<Any>? = null,
    val position: Int? = null,
    val albumId: String? = null,
    val productId: String? = null,
) : PdpActionData()

/** A video widget's video is to be played. */
data class PdpVideoPlayActionData(
    val icid: PdpIcidData? = null,
    val tagKey: String? = null,
) : PdpActionData()

/** A widget's share button: what is shared. */
data class PdpVideoShareActionData(
    val icid: PdpIcidData? = null,
    val shareUrl: String? = null,
    val shareTitle: String? = null,
    val shareDescription: String? = null,
    val shareImage: String? = null,
    val shareType: String? = null,
) : PdpActionData()

/** A search tag (or the best seller tag) was tapped: what to search for. */
data class PdpSearchTagActionData(val searchQuery: String = "") : PdpActionData()

/** The frequently-bought-together products to add to the bag. */
data class PdpFbtAddToBagActionData(
    val icid: PdpIcidData? = null,
    val products: List<Any>? = null,
) : PdpActionData()

/** "Read more" on the product details: the tab at [position] opens. */
data class PdpProductDetailsActionData(val position: Int = 0) : PdpActionData()

/** The payment offer at [index] was tapped. */
data class PaymentOfferActionData(val index: Int = 0) : PdpActionData()

/** Similar products are to be shown. */
data class PdpViewSimilarActionData(val discountEnabled: Boolean = false) : PdpActionData()

/** A shade was picked: its product page's slug, product and variant. */
data class PdpSelectShadeActionData(
    val productSlug: String = "",
    val productId: String? = null,
    val variantId: String? = null,
) : PdpActionData()

/** The wishlist heart: whether the product is to be in the wishlist. */
data class PdpWishlistActionData(val isWishlisted: Boolean = false) : PdpActionData()

/** A multimedia widget's item was tapped: its media's link and kind. */
data class PdpMultiMediaModuleActionData(
    val icid: PdpIcidData? = null,
    val mediaUrl: String? = null,
    val mediaType: String? = null,
) : PdpActionData()

/** The question the user asked in the ask-question sheet. */
data class PdpAskQuestionActionData(val question: String = "") : PdpActionData()

/** A product video at [position] was played. */
data class PDPVideoClick(
    val videoUrl: String? = null,
    val position: Int? = null,
) : PdpActionData()

/** What the add-to-bag button shows: a loader while adding, and the bag's count. */
data class AddToBagButtonData(val showLoader: Boolean, val bagCount: Int)
