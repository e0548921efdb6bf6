package com.ixdaro.ecommerce.product.cart2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.base.CustomSnackBar
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.doubleOrZero
import com.ixdaro.ecommerce.common.utility.findCartItemByType
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.newwidget.UnlockSpecialUpsellMilestoneState
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.cart.models.hasBinSeries
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CartViewModel(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val promoCodeRepo: PromoCodeRepo,
    private val firebase: Firebase,
    private val getCartUseCase: GetCartUseCase,
    private val facebookAnalytics: FacebookAnalytics,
    private val remoteConfig: FirebaseRemoteConfig,
    private val checkoutRepository: VerticalCheckoutRepository,
    private val bundleShadeRepository: BundleProductShadeSelectionRepository,
    private val sessionManager : SessionManager,
    private val localDataStore : AppLocalDataStore,
    private val giftCardRepository : GiftCardRepository
) : BaseViewModel() {
    companion object {
        fun getDiscountType(errorMessage: String): DiscountTypes? {
            // Matching ignores case. "promo code" is tested first, so a message naming both gives
            // PROMOCODE. A message naming neither gives null.
            return if (errorMessage.contains("promo code", true)) DiscountTypes.PROMOCODE
            else if (errorMessage.contains("glammpoints", true)) DiscountTypes.GLAMMPOINTS
            else null
        }
    }

    private var cartProducts: List<CartItemNew>? = null
    private var cartLoaded: Boolean = false
    private var cartLoaded2: Boolean = false
    private var cartUpdating: Boolean = false
    private var isCartLoaded: Boolean = false
    private var cartFlag: Boolean? = null
    private var coupon: Coupon? = null
    private val items: List<CartItemNew>
    private val bucketCache: HashMap<String, Any>
    private var footerData: WidgetFooterData
    private var cachedDiscountAmount: Double? = null
    private val cartTextLiveData: MutableLiveData<Any>
    private val mutableCartLiveData: MutableLiveData<List<CartItemNew>>
    private val viewStateRelay: BehaviorRelay<ViewStateV2>
    private var upsellResponse: DSUpsellResponse? = null
    private var pendingUpsellResponse: DSUpsellResponse? = null
    private var isUpsellShown: Boolean = false

    // Whether a partnership coupon is currently applied.
    private var hasPartnershipCoupon: Boolean = false
    // Cached data for the partnership CouponCodePopup.
    private var partnershipCouponPopupData: PartnershipCouponCodePopupData? = null

    private var addressChanged: Boolean = false
    private var selectedAddress: AddressResponse? = null

    data class RouterState(val router: Router)

    private val viewState: StateFlow<CartViewState>
    private  var cashbackFlag : Boolean = false

    private val routerRelay: PublishRelay<RouterState>

    init {
        viewStateRelay = BehaviorRelay.create()
        mutableCartLiveData = MutableLiveData()
        routerRelay = PublishRelay.create()
        cartTextLiveData = MutableLiveData()
        bucketCache = hashMapOf()
        items = ArrayList()
        footerData = WidgetFooterData()
        viewState = MutableStateFlow(CartViewState())
    }

    fun hasSubscription() : Boolean {
        // False when no cart master or cart data is cached.
        return (sharedPreferencesManager.shoppingCartMaster?.data?.run { hasBinSeries(this) } ?: false )
    }

    /**
     * Returns true if the `paymentMethodLockingVariant` remote config param has a non-blank value.
     */
    val isPaymentMethodLocked: Boolean
        get() = remoteConfig.getString("paymentMethodLockingVariant").isNotBlank()

    fun applyFooterNavigation(slug : String){
        // Label and widgetId change only when navigation JSON exists for this slug. optString
        // yields "" for a missing key.
        sharedPreferencesManager.getShowCartNavigation(slug)?.let { jsonObject ->
            footerData.label = jsonObject.optString("navigationText")
            footerData.widgetId = jsonObject.optString("navigationId")
        }

    }

    /**
     * Returns the products of the current cart items whose errorFlag is true.
     */
    fun getAvailableProducts(): List<Product> {
        val products = ArrayList<Product>()
        getCurrentV2ViewState().cartItems?.forEach { cartItem ->
            val product = cartItem.product
            if (product != null && product.errorFlag == true) {
                products.add(product)
            }
        }
        return products
    }

    /**
     * Returns true if the partnership popup data says to show it and partnership
     * cashback is enabled in remote config.
     */
    fun shouldShowPartnershipPopup(): Boolean {
        val popupData = partnershipCouponPopupData ?: return false
        // A null shouldShow counts as false. Both the popup data and the remote config must agree.
        return popupData.shouldShow == true && isPartnershipCashbackEnabled(remoteConfig)
    }

    /**
     * Fetches the subscription offer for the cart when neither the cart master nor the
     * cart items already carry a subscription, then either auto-applies it or updates
     * the subscription item in place.
     */
    fun checkForSubscriptions(cartItems: MutableList<CartItemNew>){

        val response = sharedPreferencesManager.shoppingCartMaster

        // No fetch when the cached cart master already carries valid subscription details.
        if(response?.data?.validSubscriptionDetails != null) return
        // skip the subscription fetch if the cart already has a subscription item
        if (findCartItemByType(cartItems, 1033) != null) return

        // Falls back from the user id to the stored hash, and then to an empty string. The fetch
        // therefore runs even with no signed-in user.
        val userId = sharedPreferencesManager.getUser()?.id ?: sharedPreferencesManager.hash ?: ""
        // toInt() drops the fraction, so a payable amount of 499.99 is sent as 499.
        val totalAmount = calculatePayableAmountDefaults(sharedPreferencesManager).toInt()
        addDisposable(
            getCartUseCase.fetchSubscriptions(userId, totalAmount)
                .subscribe({ cartMasterResponse ->
                    val subData = cartMasterResponse.subscriptionData
                    subData?.let {
                        AdobeAnalytics.trackSubscriptionWidget(it.couponCode ?: "",remoteConfig.getString("autoApplySubscriptionOnCart"))
                    }
                    // Auto-apply needs both the remote config flag and a subscriptionId. Otherwise
                    // the offer is only shown on the existing subscription item.
                    if (isSubscriptionAutoApplyEnabled(remoteConfig) && subData?.subscriptionId != null) {
                        // Auto-apply the subscription coupon
                        val couponCode = subData?.couponCode.toString()
                        updateCartProductWithDefault(couponCode, true)
                    } else {
                        // Don't auto-apply: update local cart items with new subscription details
                        val subIndex = findCartItemByType(cartItems, 1031)
                        // If the cart has no item of type 1031, the response is dropped and no
                        // view state is emitted.
                        subIndex?.let {
                            // The details are set on a copy, which then replaces the entry at the
                            // same index in cartItems.
                            val updatedItem = it.second.copy()
                            updatedItem.setSubscriptionDetails(subData)
                            cartItems[it.first] = updatedItem
                            // Re-emits the current state with the changed list so observers pick
                            // up the new subscription details.
                            viewStateRelay.accept(getCurrentV2ViewState().copy(
                                cartItems = cartItems
                            ))
                        }
                    }
                }, { throwable ->
                    handleError(throwable)
                })
        )
    }

    fun buildMilestoneKey(unlockSpecialUpsellMilestoneStates: List<UnlockSpecialUpsellMilestoneState>): String? {
        // An empty list gives null rather than an empty key.
        if (unlockSpecialUpsellMilestoneStates.isEmpty()) return null
        // Joins each milestone as id:state, with ':' between milestones. For ("a", "locked") then
        // ("b", "open") the key is "a:locked:b:open". The separator is skipped only while the
        // accumulator is still blank.
        return unlockSpecialUpsellMilestoneStates.fold("") { acc, milestone ->
            val prefix = if (acc.isBlank()) "" else ":"
            "$acc$prefix${milestone.milestoneId}:${milestone.state.state}"
        }
    }
    /**
     * Shows a snackbar when a flash sale promo code can't be removed from the cart.
     */
    fun showFlashPromoRemoveError() {
        snackBarRelay().accept(
            CustomSnackBar(
                sharedPreferencesManager.getLocalizedString(
                    "flashPromoRemoveError",
                    R.string.flash_sale_promo_remove_error
                )
            )
        )
    }

    fun getComboUiKey(): String? {
        val strategyKey = remoteConfig.getString("showNewComboUIOnCart")
        val hasBundles = hasBundleProducts(sharedPreferencesManager)
        // An empty config string yields no key. Otherwise the key pairs the strategy with the
        // bundle flag, e.g. "v2-true".
        return if (strategyKey == "") null else "$strategyKey-$hasBundles"
    }

    fun hasPartnershipPopup(): Boolean = partnershipCouponPopupData != null

    fun emitFreeProduct(position: Int, shouldMoveToNextScreen: Boolean, shouldUpdateMessage: Boolean) {
        // All four missing-free-product fields must be non-null. The reason is 4 when the meta
        // flag is set, otherwise 2.
        getCartItem(position)?.product?.let { cartProduct ->
            if(cartProduct.missingFreeProductIds != null
                && cartProduct.missingFreeProductType != null
                && cartProduct.missingFreeProductQuantity != null
                && cartProduct.productIdText != null){
                routerRelay.accept(RouterState(FreeProduct(
                    productIds = cartProduct.missingFreeProductIds!!,
                    productIdText = cartProduct.productIdText,
                    freeProductTitle = cartProduct.missingFreeProductType!!,
                    quantity = cartProduct.missingFreeProductQuantity!!,
                    buttonText = App.getSharedPreferencesManager()?.getLocalizedString("addProductFree",R.string.add_product_free_product),
                    reason = if (cartProduct.isMetaFlagSet) 4 else 2
                )))
            }
        }
        // This check runs on its own after the product check above. One position can emit two
        // FreeProduct routes.
        getCartItem(position)?.cartDiscount?.discountValue?.freeProducts?.let {
            // Needs a non-empty product list plus a title and a quantity. The fallbacks below are
            // never reached for these fields.
            if((it.products.isNullOrEmpty().not()) && it.title != null && it.quantity != null)
                routerRelay.accept(
                    RouterState(
                        FreeProduct(
                            productIds = it.products ?: listOf(),
                            freeProductTitle = it.title ?: "",
                            quantity = it.quantity ?: 0,
                            buttonText = App.getSharedPreferencesManager()?.getLocalizedString("addCartFree",R.string.add_cart_free_product),
                            shouldMoveToNextScreen = shouldMoveToNextScreen,
                            freeProductMessage = if (shouldUpdateMessage) {
                                // The message is the first CMS entry of the main discount. It is
                                // only looked up when shouldUpdateMessage is true.
                                sharedPreferencesManager.shoppingCartMaster?.data?.discounts?.mainDiscount?.cms?.firstOrNull()?.content?.text
                            } else null
                        )
                    )
                )
        }
    }

    fun getCartLiveData(): LiveData<List<CartItemNew>> {
        return mutableCartLiveData
    }

    fun hasUserSpecificDiscount() : Boolean {
        return sharedPreferencesManager.shoppingCartMaster?.data?.userSpecificDiscount?.paymentLockingData != null
    }

    fun emitViewState(cartItems: MutableList<CartItemNew>) {
        viewStateRelay.accept(
            ViewStateV2(
                cartItems = cartItems,
                amount = calculatePayableAmountDefaults(sharedPreferencesManager, isAmountLoading = !cartLoaded),
                promoCodeFreeGiftData = sharedPreferencesManager.shoppingCartMaster?.data?.userSpecificDiscount,
                shouldShowFreeGiftBottomSheet = sharedPreferencesManager.isFreeGiftSheetShown,
                showCouponAutoAppliedDialog = shouldShowCouponAutoAppliedDialog(),
                previousCartAmount  = cachedDiscountAmount,
                showPartnershipCouponCodePopup = this.hasPartnershipCoupon,
                partnershipCouponCodePopupData = this.partnershipCouponPopupData
            )
        )
        // Subscriptions are checked only when the feature is enabled and a cart update is in
        // progress.
        if(remoteConfig.isFeatureEnabled() && cartUpdating){
            checkForSubscriptions(cartItems)
        }
        // Commission is fetched only when the cart holds an item of type 1022.
        if (findCartItemByType(cartItems, 1022) != null) {
            getCommission(cartItems)
        }
    }

    fun getPartnershipCode(): String = partnershipCouponPopupData?.couponCode ?: ""

    fun isProductInCatalog(groupPosition: Int): Boolean {
        var isInCatalog = false
        // -1 means no position, and the item is reported as not in the catalog. It is also false
        // when the item has no cart product id or no catalog ids are cached.
        if (groupPosition != -1) {
            val item = getCartItem(groupPosition)
            item?.product?.run {
                productIdForCart?.let {
                    isInCatalog = App.getCatalogProductIds()?.contains(it) == true
                }
            }
        }
        return isInCatalog
    }

    /**
     * Shows RemoveProductBottomsheet for the product at [groupPosition];
     * an item without a product goes to addProductAtPosition instead.
     */
    fun showRemoveProductBottomsheet(groupPosition: Int,productType: Int, upsellProductList: List<Product>) {
        // Position -1 is ignored. A real position whose item has no product goes to
        // addProductAtPosition.
        if (groupPosition != -1) {
            getCartItem(groupPosition)?.product?.let { product ->
                routerRelay.accept(
                    RouterState(
                        RemoveProductBottomsheet(
                            product = product,
                            listPosition = groupPosition,
                            productType = productType,
                            availableProducts = upsellProductList
                        )
                    )
                )
            } ?: addProductAtPosition(groupPosition, productType)
        }
    }

    fun decreaseProductQuantity(position: Int, quantityToDecrease: Int) {
        Logger.c("asdl Inside decreaseQuantity : $position")
        // A negative position never reaches getCartItem.
        val cartItem = if (position < 0) null else {
            getCartItemsLiveData().value.let {
                if ((it?.size ?: 0) >= position) {
                    getCartItem(position)
                } else {
                    null
                }
            }
        }
        val product = cartItem?.product
        product?.let {
            // Items with the meta flag are sent as product type 3, all others as 1.
            val metaFlag = if (product.isMetaFlagSet) 3 else 1
            // Elvis binds tighter than ==, so this reads (type ?: 0) == 2. A null type counts as 0
            // and gives comboType 1; only type 2 gives comboType 2.
            val comboQuantity = if (it.type ?: 0 == 2) 2 else 1
            // Without a productIdText nothing is sent and no loading state is shown.
            product.productIdText?.let { offerSkuId ->

                val offerDepdency = product.childProducts?.mapNotNull { it?.productIdText } ?: emptyList<String>()
                val promo_code_ref = product.metaLabel

                loadingStateRelay().accept(BaseViewModel.LoadingViewState(isLightProgress = true))
                // The cart is refetched after the change so verifyCouponAfterQuantityChange checks
                // the updated totals. isOfferPriceUpdated is true when beforeOfferPrice is not
                // positive. Dependent products are sent only for type 2 items that have child ids.
                addV2ProductToCartUsecase
                    .addProductToCartWithIgnoredDiscounts(
                        productId = offerSkuId,
                        quantity = quantityToDecrease,
                        productType = metaFlag,
                        comboType = comboQuantity,
                        shouldOverrideExistingItem = false,
                        product = product.copy(
                            isOfferPriceUpdated = product.effectiveMeta?.beforeOfferPrice.doubleOrZero() <= 0
                        ),
                        dependentProducts = if (offerDepdency.isNotEmpty() && product.type == 2) hashMapOf(
                            (product.productIdText ?: "") to offerDepdency
                        ) else null,
                        offerId = product.offerIdOrEmpty.takeIf { it.isNotBlank() },
                        variantId = product.variantValue?.takeIf { it.isNotBlank() },
                        promoCodeRef = promo_code_ref,
                    )
                    .andThen(getCartUseCase.fetchCart(true))
                    .u(Schedulers.b())
                    .n(AndroidSchedulers.mainThread())
                    .subscribe({
                        verifyCouponAfterQuantityChange(it)
                        // Out of stock is inferred from the error message containing "stock"; the
                        // match is case-sensitive.
                        val hasOutofStock = product.errorMessage?.contains("stock") == true
                        PrepareAnalyticsMap.outOfStockMap(product, hasOutofStock, metaFlag).run {
                            WebEngageAnalytics.trackProductRemovedFromCart(this)
                        }
                    }, {
                        // Both the add and the refetch report their failures here.
                        handleError(it)
                    })
            }
        }
    }

    // ── Partnership popup data accessors ──
    fun getPartnershipSubtitle(): String = getPartnershipExperimentString(
        sharedPreferencesManager, remoteConfig, hasPartnershipCoupon = partnershipCouponPopupData != null
    )


    /**
     * Returns the partnership popup's title and subtitle, or null when there is no popup data.
     */
    fun getPartnershipDiscountInfo(): Pair<String, String>? {
        return partnershipCouponPopupData?.let { Pair(it.title, it.subtitle) }
    }

    /**
     * Reads the shipping-charges flag of the cached cart master; false when there is no cart data.
     */
    fun isCartEligibleForOffers(): Boolean {
        val data = sharedPreferencesManager.shoppingCartMaster?.data
        return (data?.hasShippingCharges == true)
    }

}
