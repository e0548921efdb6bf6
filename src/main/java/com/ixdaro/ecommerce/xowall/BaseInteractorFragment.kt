package com.ixdaro.ecommerce.xowall

import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.newwidget.photoslurpcarousel.PhotoslurpCarouselAdapter
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerData
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerDestination
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards.RedeemedRewardsBottomSheet
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.superMaria.models.OrderStreakBottomSheetData
import com.ixdaro.ecommerce.superMaria.models.SuperMariaThankYou
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/**
 * Base of the screens that show widget pages and answer their view holders' callbacks (the wall,
 * the widget pages, the cart, the product pages): it holds what the component injects for them, and
 * the widget callbacks, which do nothing unless the page overrides them.
 */
abstract class BaseInteractorFragment : BaseFragmentViewModel() {

    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    // The widgets' callbacks: a page answers those its widgets use; the others do nothing.

    open fun onWidgetItemClicked(clickListenerDestination: ClickListenerDestination, clickListenerData: ClickListenerData, actualItem: Any?, showMiniPDP: Boolean, widgetTitle: String, dsKeyValue: Pair<String, String>?, tagKey: String?, offerPrice: Double?, isFree: Boolean, calledFrom: MiniPDPCalledFrom?, isTrialProduct: Boolean, icid: IcidData?) {}

    open fun onAddToCartClicked(product: Product, widgetTitle: String, eventsData: EventsData?, icid: IcidData?) {}

    open fun onAddProductClicked(product: Product, widgetTitle: String) {}

    open fun onWishlistIconClicked(product: Product, widgetTitle: String, onComplete: (() -> Unit)?) {}

    open fun onLoginRequired(loginFrom: DrawerActivity.LOGIN_FROM, fragmentName: String?) {}

    open fun onLoginClicked() {}

    open fun onNotifyMeClicked(product: Product) {}

    open fun openCoupon(router: String, currentVendor: String?, entity: String?) {}

    open fun openRedeemedReward(router: String, currentVendor: String?) {}

    open fun openMysteryReward(router: String, currentVendor: String?) {}

    open fun onShareClicked(shareUrl: String?, imageUrl: String?, title: String?, slug: String?, widgetType: String?) {}

    open fun openGlammStudioViewAll(slug: String, title: String) {}

    open fun addFbtProducts(productIds: List<String>) {}

    open fun fetchPhotoSlurChildItem(widgetMeta: String?, adapter: PhotoslurpCarouselAdapter) {}

    open fun openPhotoslurpGallery(queryParams: String, title: String, shortDescription: String, photoslurpItem: List<*>, gridCount: Int) {}

    open fun openPhotoslurpDetails(position: Int, widgetMeta: String, initialItemsJSON: String) {}

    open fun onSuperMariaShake() {}

    open fun openContainerScreen() {}

    open fun openProductDetails(slug: String) {}

    open fun openBabyOnboarding() {}

    open fun onCouponCodeClicked(couponCode: String, deepLink: String) {}

    open fun onSearchClicked(searchQuery: String, searchWidgetTitle: String) {}

    open fun clearRecentSearches() {}

    open fun onOfferClicked(data: String) {}

    open fun openOffers() {}

    open fun onComboProductAddClicked(comboProductDataResponse: ComboProductDataResponse, comboProductMasterResponse: ProductResponse?, widgetTitle: String) {}

    open fun onProductPairSelected() {}

    open fun showOrderStreakBottomSheet(bottomSheetData: OrderStreakBottomSheetData) {}

    open fun showRedeemedRewardsBottomSheet(bottomSheet: RedeemedRewardsBottomSheet) {}

    open fun openSuperMariaThankYouPage(thankYouData: SuperMariaThankYou) {}

    open fun openMiniPdp(productResponse: ProductResponse, widgetTitle: String) {}

    open fun onMicrositePaymentMethodViewed() {}

    open fun onMicrositeAddToCartViewed() {}

    open fun onHowItWorksClicked() {}

    open fun onGamificationShareClicked() {}

    open fun onDiscountCodeCopied() {}

    open fun getAdobeEventData(): AdobeEventData? = null

    open fun getProduct(): Product? = null

    open fun openCart() {}
}
