package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.product.cart2.BucketProductsInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

/**
 * What every mini-PDP screen takes from its opener, whichever child (frequently bought, change shade,
 * combo shades) the wrapper shows; the callbacks are the wrapper's (login, the glamm club pricing sheet).
 * The product page's combo flow also passes its add-to-cart request, its luxe flag as [isFirstLoad] (the
 * wrapper's theme follows it as [isParentLuxe]), its screen name and the widget's event data.
 */
data class CommonMiniPdpParams(
    val adobeEventData: AdobeEventData? = null,
    val comboProductId: String? = null,
    val isProductId: Boolean = false,
    val isParentLuxe: Boolean = false,
    val calledFrom: MiniPDPCalledFrom? = null,
    val productResponse: ProductResponse? = null,
    val miniPDPInteractor: MiniPDPInteractor? = null,
    val freeGiftBottomSheetInteractor: FreeGiftBottomSheetInteractor? = null,
    val onDismissListener: (() -> Unit)? = null,
    val listOfProductId: List<String> = emptyList(),
    val discountCode: String? = null,
    val unlockPayableString: String? = null,
    val updatedOfferPrice: Boolean = false,
    val offerAvailable: Boolean = false,
    val freeProductCallback: (() -> Unit)? = null,
    val isActiveVariant: Boolean = false,
    val onLoginRequired: () -> Unit = {},
    val onGlammClubPricingClick: (String, String, String) -> Unit = { _, _, _ -> },
    val addToCart: Boolean = false,
    val isFirstLoad: Boolean = false,
    val screenName: String? = null,
    val eventData: com.g3.core.util.widget.EventsData? = null,
    val adobeOfferEventData: com.g3.core.data.model.analytics.AdobeEventData? = null,
    /** Opened from the product page itself (its combo's change of shade), for the main product of [sku]. */
    val isFromPDP: Boolean = false,
    val sku: String? = null,
    /** Opened from the bag (its change of shade, its upsells): the row's sku, whether a widget opened it, the widget's analytics; a bucket product's add is told to [bucketProductsInteractor]. */
    val productSku: String? = null,
    val isFromCart: Boolean = false,
    val isFromWidget: Boolean = false,
    val bucketProductsInteractor: BucketProductsInteractor? = null,
    val widgetAnalytics: HashMap<String, String>? = null
)
