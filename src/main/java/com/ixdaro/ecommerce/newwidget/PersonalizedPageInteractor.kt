/*
 * Declares the callbacks that personalized-page widgets use to ask their host to navigate, open
 * sheets and pages, change the cart, share, and switch between progress, error and empty states.
 * It extends BasePageInteractor, so one host implements both sets. Only onCouponCtaClick and
 * transferOfferDescription have bodies here: the first forwards to navigateCouponWidget and the
 * second only writes a debug log. Every other member is abstract.
 */
package com.ixdaro.ecommerce.newwidget

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.newwidget.photoslurpcarousel.PhotoslurpCarouselAdapter
import com.ixdaro.ecommerce.newwidget.photoslurpgridtwo.PhotoSlurpGridTwoChildAdapter
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerData
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerDestination
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards.RedeemedRewardsBottomSheet
import com.ixdaro.ecommerce.product.cart2.AddSpecialUpsellProductSource
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.DailyTipResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import com.ixdaro.ecommerce.xowall.BasePageInteractor

interface PersonalizedPageInteractor : BasePageInteractor {

    /**
     * The caller passes its refresh step as a lambda instead of an adapter, so its list is redrawn
     * only if the implementation invokes updateAdapter.
     */
    fun updateProductAdapter(
        product: Product,
        widgetTitle: String?,
        updateAdapter: () -> Unit,
    )

    fun navigateToRouter(router: String, currentVendor: String?)
    /**
     * Vendor and entity default to null, so a call with only a router link compiles;
     * onCouponCtaClick always passes all three.
     */
    fun navigateCouponWidget(router: String, currentVendor: String? = null, entity: String? = null)

    /** A coupon card's button: its router link, the coupon's vendor and the entity, opened as [navigateCouponWidget] does. */
    fun onCouponCtaClick(router: String, currentVendor: String?, entity: String?) =
        navigateCouponWidget(router, currentVendor, entity)
    /**
     * The analytics extras eventsData and icid are optional and default to null when a widget has
     * none.
     */
    fun addDsProductToCart(
        product: Product,
        widgetTitle: String?,
        eventsData: EventsData? = null,
        icid: IcidData? = null
    )

    fun dismissDialog()
    fun bottomSheetLogin(loginFrom: DrawerActivity.LOGIN_FROM, fragmentName: String? = null)
    fun shareWidget(
        shareUrl: String?,
        imageUrl: String?,
        title: String?,
        slug: String?,
        widgetType: String?
    )

    fun showRedeemedRewards(bottomSheet: RedeemedRewardsBottomSheet)
    fun refreshWidgets()
    fun showErrorState()
    fun showEmptyState()
    fun showProgress()
    fun hideProgress()
    fun openProductPage(product: Product)

    /**
     * photoslurpItem is untyped, so the implementation must know which item class the calling
     * widget passes.
     */
    fun openPhotoslurpGrid(
        queryParams: String?,
        title: String?,
        shortDescription: String?,
        photoslurpItem: List<Any>,
        gridCount: Int,
    )

    fun navigateToVendorRouter(router: String, currentVendor: String?)
    fun reloadWidgets()
    fun showProductResponse(productResponse: ProductResponse, widgetTitle: String?)
    /**
     * childWidgetPosition is the tapped item's index within its widget, and
     * assetTypeFromInternalMeta is passed through as given.
     */
    fun addSpecialUpsellProduct(
        comboProduct: Product,
        widgetTitle: String?,
        source: AddSpecialUpsellProductSource,
        childWidgetPosition: Int,
        assetTypeFromInternalMeta: String?
    )

    fun navigateToSearch(searchQuery: String, searchWidgetTitle: String?)
    fun openCart()
    fun openComboProduct(
        comboProductDataResponse: ComboProductDataResponse,
        comboProductMasterResponse: ProductResponse?,
        widgetTitle: String?,
    )

    /**
     * The default body does nothing but log, so a host that needs the offer text must override
     * this method.
     */
    fun transferOfferDescription(data: String) {
        Logger.d("This method is currently only implemented in NewWidgetFragment for transferring offer description")
    }

    fun clearWidgets()
    fun openWishlist()
    fun openShopPage(slug: String, title: String?)
    fun applyCoupon(couponCode: String, deepLink: String?)
    fun openWidgetAtPosition(position: Int, widgetMeta: String?, initialItemsJSON: String?)
    fun showPhotoSlurpGrid(
        widgetMeta: String?,
        adapter: PhotoSlurpGridTwoChildAdapter
    )

    fun showPhotoslurpCarousel(widgetMeta: String?, adapter: PhotoslurpCarouselAdapter)
    /**
     * Every parameter has a default, and widgetTitle defaults to the literal "NA" rather than
     * null, so a call that omits it still sends that string.
     */
    fun openGenericBottomSheet(
        productId: String? = null,
        productSlug: String? = null,
        widgetTitle: String = "NA",
        dsKeyValue: Pair<String, String>? = null,
        tagValue: String? = null,
        offerPrice: Double? = null,
        isFree: Boolean = false,
        calledFrom: MiniPDPCalledFrom? = null,
        isTrialProduct: Boolean = false,
        product: Product? = null,
        icid: IcidData? = null,
    )
    fun closeBottomSheet()
    fun showProductDetails(product: Product, widgetTitle: String?)
    fun showDailyTip(dailyTip: DailyTipResponse)
    fun hideKeyboard()
    fun openProductById(productId: String)
    fun onTopicChipClick(topic: String, widgetTitle: String)
}
