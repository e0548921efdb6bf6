package com.ixdaro.ecommerce.product.cart2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.base.SnackString
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.GiftCardOnPaymentAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.UnlockSpecialUpsellAdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.toDoubleOrZero
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.buildProductResponse
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CartViewModel(
    /*
     * App Dependencies
     */
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val promoCodeRepo: PromoCodeRepo,
    private val firebase: Firebase,
    private val getCartUseCase: GetCartUseCase,
    private val facebookAnalytics: FacebookAnalytics,
    private val remoteConfig: FirebaseRemoteConfig,
    private val checkoutRepository: VerticalCheckoutRepository,
    private val bundleShadeRepository: BundleProductShadeSelectionRepository,
    private val sessionManager: SessionManager,
    private val localDataStore: AppLocalDataStore,
    private val giftCardRepository: GiftCardRepository
) : BaseViewModel() {

    private val bucketCache: HashMap<String, Any> = HashMap()

    /*
     * View States
     */
    private val mutableLoadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val loadingFlow: StateFlow<Boolean> = mutableLoadingFlow
    private val cartItemsLiveData: MutableLiveData<List<CartItemNew>> = MutableLiveData()
    private val cartTextLiveData: MutableLiveData<String> = MutableLiveData()
    private val mutableCollapsed: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val cartStateFlow: StateFlow<Boolean> = mutableCollapsed

    /*
     * Temporary References
     */
    private var appliedPromoCode: String? = null
    private var selectedAddress: AddressResponse? = null
    private var cartUpdating: Boolean = false
    private var addressChanged: Boolean = false
    private var cartLoaded: Boolean = false
    private var isPromoValid: Boolean? = null
    private var shouldReloadCart: Boolean = false

    private var pendingUpsellResponse: DSUpsellResponse? = null
    private var selectedProduct: Product? = null

    data class RouterState(val router: Router)

    fun trackAddToCart(
        product: Product,
        viewType: Int?,
        isFreeProduct: Boolean,
        shouldCallEventForMilestoneProduct: Boolean
    ) {
        val cartMaster = sharedPreferencesManager.shoppingCartMaster
        val products = CheckoutCartProductsModel.buildProductString(product, true, isFreeProduct)
        val isCombo: String = (viewType == 1016).toString()
        val items = cartMaster?.data?.cart?.totalItemCount ?: 0
        val cartAmount: String = cartMaster?.data?.cart?.let {
            AdobeAnalytics.getCartAmount(it, sharedPreferencesManager).toString()
        } ?: "0"
        val netPayable: String = cartMaster?.data?.cart?.let {
            AdobeAnalytics.getCartNetPayable(it).toString()
        } ?: "0"
        val discount: String = cartMaster?.data?.let {
            AdobeAnalytics.getCartDiscount(it).toString()
        } ?: "0"
        val coupons: String = cartMaster?.data?.let { AdobeAnalytics.getCartCoupon(it).toString() } ?: "0"
        val quickPayAvailable = cartMaster?.data?.cart?.let {
            // Quick pay counts as available when no cart data is cached. The amount fields fall
            // back to "0" in that case.
            AdobeAnalytics.getCartOfferAvailable(it)
        } ?: true
        val couponCode = sharedPreferencesManager.appliedCouponCode
        val checkoutCartProductsModel = CheckoutCartProductsModel(
            products,
            coupon_id = couponCode.orEmpty(),
            original_amount = cartAmount,
            payableAmount = netPayable,
            items = items.toString(),
            coins = sharedPreferencesManager.appliedGlammpoints.toString(),
            quickPayAvailable = quickPayAvailable,
            is_combo = isCombo,
            discount_amount = discount,
            coupons = coupons
        )

        AdobeAnalytics.trackCartView(
            cartProductModel = checkoutCartProductsModel,
            autoApplySubscriptionOn = remoteConfig.getString("autoApplySubscriptionOnCart"),
            cartAmount = IxdaRoUtility.formatAmount(getCartAmount()).toString()
        )

        /**
         * The remove-from-bag event needs both the caller's flag and a product that has a special
         * upsell unlock.
         */
        if (shouldCallEventForMilestoneProduct && product.hasSpecialUpsellUnlock()) {
            UnlockSpecialUpsellAdobeAnalytics.trackRemoveFromBag()
        }
    }

    /**
     * The key joins the applied promo code with the inverted eligibility flag. For example,
     * "SAVE10" on a cart not eligible for offers gives "SAVE10-true". With no promo code or a
     * blank one, the key is null.
     */
    fun getComboKey() : String? {
        return if (!appliedPromoCode.isNullOrBlank()) {
            "$appliedPromoCode-${!isCartEligibleForOffers()}"
        } else {
            null
        }
    }

    /**
     * Increases the quantity of the cart item at [position] unless it already reached its max allowed quantity
     */
    fun increaseQuantity(position: Int, quantityToIncrease: Int) {
        Logger.c("asdl Inside increaseQuantity : $position")

        val product = if (position >= 0) {
            if (position <= (getCartItems().value?.size ?: 0)) {
                getCartItem(position)?.product
            } else {
                null
            }
        } else {
            null
        }

        // The fallback caps apply when the product sets no limit of its own: 2 for a product with
        // the meta flag set (read from its pre-order details), 10 otherwise. For example, an item
        // at quantity 10 with no maxAllowedQuantityInCart gets the max-quantity snack and no add
        // request.
        val maxAllowedQuantity = product?.let {
            if (it.isMetaFlagSet) {
                it.effectiveMeta?.preOrderDetails?.maxAllowedQuantity ?: 2
            } else it.effectiveMeta?.maxAllowedQuantityInCart ?: 10
        }

        // The limit is checked only when a product was found. Without a product, nothing further
        // happens because the block below is skipped too.
        if (product != null && maxAllowedQuantity != null && product.quantity >= maxAllowedQuantity) {
            snackBarRelay().accept(
                SnackString(
                    sharedPreferencesManager.getLocalizedString(
                        key = "maxQuantityReached",
                        valueId = com.ixdaro.ecommerce.R.string.max_quantity_product
                    )
                )
            )
            return
        }

        product?.let {
            // The meta flag selects identifier 3 instead of 1. Any product type other than 2 is
            // sent as type 1.
            val idType = if (it.isMetaFlagSet) 3 else 1
            val productType = if (it.type == 2) 2 else 1
            val id = it.productIdText
            val childIds = it.childProducts?.mapNotNull { child -> child?.productIdText } ?: listOf()
            val label = it.metaLabel
            if (id != null) {
                loadingRelay.accept(BaseViewModel.LoadingViewState(isLoading = true))
                // The product counts as quick-buy when its before-offer price reads as zero or
                // below, so a missing price also marks it quick-buy.
                val isQuickBuy = it.effectiveMeta?.beforeOfferPrice.toDoubleOrZero() <= 0.0
                val cartProduct = it.copy(isQuickBuyProduct = isQuickBuy)
                addV2ProductToCartUsecase.addProductToCartWithIgnoredDiscounts(
                    productId = id,
                    quantity = quantityToIncrease,
                    identifier = idType,
                    productType = productType,
                    isGuest = false,
                    product = cartProduct,
                    prebookingComboMap = if (childIds.isNotEmpty() && it.type == 2) {
                        hashMapOf(it.productIdText.orEmpty() to childIds)
                    } else null,
                    offerId = it.offerIdOrEmpty.ifBlank { null },
                    variantValue = it.variantValue?.ifBlank { null },
                    metaLabel = label,
                ).m(getCartUseCase.getCart(true)).u(Schedulers.b()).n(
                    AndroidSchedulers.mainThread()
                ).subscribe({ carts ->
                    verifyCouponAfterQuantityChange(carts)
                    // The coupon is re-verified against the refreshed carts before the local
                    // quantity update is applied.
                    applyQuantityUpdate(it, idType, productType)
                }, { error ->
                    handleError(error)
                })
            }
        }
    }

    fun setPendingFlag(flag: Boolean?) {
        isPromoValid = flag
    }

    fun getCartKey(): String =
        resolveCartKey(sharedPreferencesManager, remoteConfig)

    fun setNeedsRefresh(value: Boolean) {
        cartUpdating = value
    }

    fun toggleExpanded() {
        // A completed load is used up by a single toggle, which resets the flag and shows loading
        // again. With no load pending, loading is cleared. The collapsed state flips in both
        // cases.
        if (cartLoaded) {
            cartLoaded = false
            mutableLoadingFlow.value = true
        } else {
            mutableLoadingFlow.value = false
        }
        mutableCollapsed.value = !cartStateFlow.value
    }

    /**
     * Loads shade availability for the given skus and marks the matching cart items
     */
    fun loadShadeAvailability(skusForShades: List<String>) {
        addDisposable(getCartUseCase.fetchShades(skusForShades).subscribe({
            it.shadeMap?.let { map ->
                val cartItems = currentV2ViewState.cartItems
                Logger.c("Mapped CartItems : $cartItems, ${cartItems?.size}")
                if (cartItems != null) {
                    // Only the first cart item whose sku matches a key gets the shade flag. Later
                    // items with the same sku are left unchanged because of the break.
                    for (key in map.keys) {
                        for (cartItem in cartItems) {
                            if (cartItem.product?.sku == key) {
                                cartItem.product?.hasShades = map[key]
                                break
                            }
                        }
                    }
                }
                viewStateV2Relay.accept(
                    currentV2ViewState.copy(
                        cartItems = cartItems,
                        transientFlag = if (currentV2ViewState.transientFlag == true) null else currentV2ViewState.transientFlag
                    )
                )
            }
        }, { throwable -> throwable.printStackTrace() }))
    }

    /**
     * @return Suggested Payment Method shows when the user is logged in,
     * remote config flag is provided,
     * a valid address is selected,
     * the user doesn't have a subscription
     */
    fun shouldShowSuggestedPayment(): Boolean =
        sharedPreferencesManager.isUserLoggedIn &&
                remoteConfig.getString("showSuggestedPaymentMethodV2").isNotBlank() &&
                this.selectedAddress != null && !hasSubscription()

    fun changeComboProductChildShade(
        comboProductId: String,
        comboProductSKU: String,
        childProductId: String,
        childProductSKU: String,
        shadePosition: Int,
        childHashKey: String,
    ) {
        loadingRelay.accept(
            BaseViewModel.LoadingViewState(
                isLoading = true
            )
        )
        bundleShadeRepository.loadChildProduct(comboProductSKU, childProductId) { childProductResponse ->
            loadingRelay.accept(
                BaseViewModel.LoadingViewState()
            )
            // With no data, or when no product response can be built, no route or snack is
            // emitted. The loading state has already been cleared by then.
            childProductResponse.data?.let {
                buildProductResponse(
                    it[shadePosition],
                    childProductSKU
                )?.let { productResponse ->
                    productResponse.variants?.let {
                        // At least one variant opens the shade picker. An empty variant list shows
                        // the generic error snack instead.
                        if (it.size >= 1)
                            eventsRelay.accept(
                                RouterState(
                                    router = MiniPDPForComboChildChangeShade(
                                        childComboProductId = childProductId,
                                        childComboProductSku = childProductSKU,
                                        comboProductId = comboProductId,
                                        shadeList = productResponse,
                                        cartItemId = childHashKey
                                    )
                                )
                            )
                        else
                            snackBarRelay().accept(
                                SnackString(
                                    string = sharedPreferencesManager.getLocalizedString(
                                        key = "somethingWentWrong",
                                        valueId = com.ixdaro.ecommerce.R.string.something_went_wrong
                                    )
                                )
                            )
                    }
                }
            }
        }
    }

    fun selectDefaultAddress() {
        val address = sharedPreferencesManager.addresses?.addresses
        // Selection order is: the app-wide selected address if it is still among the saved ones
        // (it is stored again as the selection), then the default address, then the first saved
        // address. An empty or missing list selects null.
        val defaultAddress = if (address.isNullOrEmpty()) {
            null
        } else {
            App.selectedAddress?.let { current ->
                address.find { it.getId() == current.getId() }
            }?.apply {
                App.setSelectedAddress(
                    addressResponse = this
                )
            } ?: getDefaultAddress() ?: address.firstOrNull()
        }
        // Only a change of zipcode or city id raises addressChanged. It is never reset here, so it
        // stays true once set.
        if (selectedAddress?.getZipcode() != defaultAddress?.getZipcode() ||
            selectedAddress?.getCityId() != defaultAddress?.getCityId()
        ) {
            addressChanged = true
        }
        selectedAddress = defaultAddress
        // This runs even when the result is null, which clears the app-wide selection.
        App.setSelectedAddress(
            addressResponse = defaultAddress
        )
    }

    fun checkAndAddPhase2GiftCard() {
        viewModelScope.launch {
            loadingRelay.accept(
                BaseViewModel.LoadingViewState(isLoading = true)
            )
            val product = selectedProduct ?: return@launch
            val addPhase2GiftCardJob = async(context = Dispatchers.b()) {
                giftCardRepository.addPhase2GiftCard(product)
            }
            // The await keeps the rest of the launch waiting until the gift card call finishes.
            val needToFetchData = addPhase2GiftCardJob.await()
            loadingRelay.accept(
                BaseViewModel.LoadingViewState()
            )
            // Analytics and coupon re-verification run only when the repository reports that data
            // must be fetched again.
            if (needToFetchData) {
                val pricePair = product.getPricePair(sharedPreferencesManager)
                // The second analytics value is true when the price pair holds a non-null e()
                // value.
                val (value, second) = pricePair.f() to (pricePair.e() != null)
                GiftCardOnPaymentAnalytics.trackContinueGiftCard(value, second)
                // Passing null re-checks the coupon without freshly loaded carts.
                verifyCouponAfterQuantityChange(null)
            }
        }
    }
}
