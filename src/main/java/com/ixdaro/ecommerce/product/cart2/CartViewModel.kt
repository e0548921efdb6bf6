package com.ixdaro.ecommerce.product.cart2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.UnlockSpecialUpsellAdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.hasCartItemType
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository
import com.ixdaro.ecommerce.product.productdetails.models.AddToBagProductMeta
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.cart.models.SurpriseGiftCartActionType
import com.ixdaro.ecommerce.v2.cart.models.firstProductTitle
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class CartViewModel(
    private val mPrefs: SharedPreferencesManager,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val promoCodeRepo: PromoCodeRepo,
    private val firebase: Firebase,
    private val getCartUseCase: GetCartUseCase,
    private val facebookAnalytics: FacebookAnalytics,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val verticalCheckoutRepository: VerticalCheckoutRepository,
    private val bundleProductShadeSelectionRepository: BundleProductShadeSelectionRepository,
    private val sessionManager: SessionManager,
    private val appLocalDataStore: AppLocalDataStore,
    private val giftCardRepository: GiftCardRepository,
) : BaseViewModel() {


    private var cartItems: List<CartItemNew>? = null
    private var couponInFlight = false
    private var cartLoaded2 = false
    private var isAddressSet = false
    private var appliedPromoCode = ""

    private var isGlammPointsApplied: Boolean? = null

    private val items = mutableListOf<CartItemNew>()

    private val bucketCache = hashMapOf<String, Any>()

    private val mutableLoadingFlow = MutableStateFlow(false)
    val viewState: StateFlow<Boolean> = mutableLoadingFlow

    private var selectedProduct: Product? = null
    private var isFirstLoad = true
    private var dsUpsellResponse: DSUpsellResponse? = null
    private var previousDsUpsellResponse: DSUpsellResponse? = null
    private var isUpsellVisible = false
    private var isUpsellRequested = false
    private var appliedCoupon: Coupon? = null
    private var isCouponSuggestionShown = false
    private var partnershipCouponCodePopupData: PartnershipCouponCodePopupData? = null
    private var isPartnershipPopupShown = false
    private var selectedAddress: AddressResponse? = null
    private var adobeEventData: AdobeEventData? = null
    private var isGiftCardApplied = false
    private var isCheckoutStarted = false
    private var recommendedProducts: List<Any>? = null
    private var availableCoupons: List<Any>? = null
    private var isFreeGiftAdded = false
    private var isCartTracked = false
    private var cartGrandTotal: Double? = null

    private var footerData: WidgetFooterData = WidgetFooterData()

    private val mutableCartCountLiveData = MutableLiveData<Any>()

    private val cartTextLiveData = MutableLiveData<String>()


    private val specialUpsellDialogState: MutableState<SpecialUpsellDataResponseNew?> = mutableStateOf(null)

    private val mutableCartLiveData = MutableLiveData<Any>()

    private val viewStateRelay = BehaviorRelay.create<ViewStateV2>()

    private val routerRelay = PublishRelay.create<Any>()

//cart specific variables

    private val mutableCollapsed = MutableStateFlow(false)
    /**
     * This is a read-only view of mutableCollapsed. Only this class changes the expanded state.
     */
    val cartStateFlow = mutableCollapsed as StateFlow<Boolean>

    private val cartEventRelay = BehaviorRelay.create<Any>()

    /**
     * The remote config value is read once, on first use. Later config updates do not change it
     * for the life of this ViewModel.
     */
    private val shouldShowSuggestedPaymentMethod by lazy {
        firebaseRemoteConfig.g0("showSuggestedPaymentMethodV2") == "1"
    }

    /**
     * This is parsed when the ViewModel is constructed. A stored value that is not valid JSON
     * makes the JSONObject constructor throw a JSONException.
     */
    private var partnershipCashbackOffers = JSONObject(
        mPrefs.getStringOrDefault("partnershipCashbackOffers", R.string.pdp_override_offer)
    )

    init {


        addV2ProductToCartUsecase.setDiscountEnabled(false)

    }

    private fun handleCartResponseV2(d: List<CartItemNew>) {
        viewModelScope.launch {
            loadingStateRelay().accept(BaseViewModel.LoadingViewState())
            // The checks below run in order and each one returns early, so only one outcome
            // happens per response: empty state, reload, expand, plain render, auto-remove,
            // auto-add, or full refresh.
            if (isLoadingCart()) {
                if (isRefreshPending()) setRefreshPending(false)
                viewStateRelay.accept(ViewStateV2(emptyCart = true))
                return@launch
            }
            // A reload is requested at most once while the refresh-pending flag is set. The flag
            // is cleared on every other path that renders the cart, so a later mismatch can
            // trigger a reload again. Without the flag check, each reloaded response would request
            // another reload.
            if (!mPrefs.shoppingCartMaster.firstProductTitle.isNullOrBlank() &&
                mPrefs.shoppingCartMaster.firstProductTitle != mPrefs.appliedCouponCode &&
                mPrefs.shoppingCartMaster.firstProductTitle !in App.cartCodes &&
                !isRefreshPending()
            ) {
                setRefreshPending(true)
                viewStateRelay.accept(ViewStateV2(reloadCart = true))
                return@launch
            }
            // While an update is in progress and the cart is collapsed, this response only toggles
            // the cart and is not rendered.
            if (isCartUpdating() && !cartStateFlow.value) {
                toggleExpanded()
                return@launch
            }
            // 1000, 1037 and 1016 are cart item type codes
            if (!isCartUpdating() || !d.hasCartItemType(1000)) {
                if (isRefreshPending()) setRefreshPending(false)
                emitViewState(d)
                toggleExpanded()
                return@launch
            }
            val addedProducts = cachedProducts
            val items = collectBelowThresholdProducts()
            // Auto-removal wins over auto-adding. If both lists are non-empty, the below-threshold
            // products are not added on this pass.
            when {
                addedProducts.isNotEmpty() -> {
                    addedProducts.forEach { autoRemovedProduct ->
                        cartViewState.cartItems
                            ?.firstOrNull { cartItemNew -> cartItemNew.product?.productIdText == autoRemovedProduct.productIdText }
                            ?.let { cartItem ->
                                getCartUseCase.removeItem(cartItem, true)
                            }
                    }
                    val ids = addedProducts.mapNotNull { it.productIdText }.toTypedArray()
                    // A quantity of -1 removes the upsell products. Each matching cart line has
                    // already been removed above. Products with no productIdText are removed from
                    // the cart but are left out of the ids.
                    updateSpecialUpsellProducts(
                        productIds = ids,
                        quantity = -1,
                        products = addedProducts.toTypedArray(),
                        upsellType = 2,
                        showLoader = false
                    )
                    toggleExpanded()
                    UnlockSpecialUpsellAdobeAnalytics.trackProductAutoRemoved()
                }

                items.isNotEmpty() -> {
                    val ids = items.mapNotNull { it.productIdText }.toTypedArray()
                    // A product without productIdText is keyed by an empty string. When keys
                    // repeat, associateBy keeps the last product's meta.
                    val meta = items.associateBy({ it.productIdText ?: "" }) {
                        AddToBagProductMeta(
                            milestoneQuantity = it.meta?.milestone
                        )
                    }
                    updateSpecialUpsellProducts(
                        productIds = ids,
                        quantity = 1,
                        products = items.toTypedArray(),
                        upsellType = 2,
                        showLoader = false,
                        metaMap = HashMap(meta)
                    )
                    toggleExpanded()
                    UnlockSpecialUpsellAdobeAnalytics.trackProductAutoAdded()
                }
                else -> {

                    if (isRefreshPending()) setRefreshPending(false)
                    val priceCode = cartSlug
                    Logger.c("Cart Slug : $priceCode")
                    refreshCartAfterResponse()
                    emitViewState(d)
                    cartTextLiveData.value = priceCode
                    // Each async is awaited at once, so the sync finishes before recommendations
                    // load, and both finish before the cart is toggled.
                    async(Dispatchers.IO) { syncCartAfterResponse() }.await()
                    async(Dispatchers.IO) { loadCartRecommendations() }.await()
                    toggleExpanded()

                    if (isCartUpdating()) {
                        val dynamicUpsellItem = d.firstOrNull { item ->
                            item.type == 1037 &&
                                item.surpriseGiftBannerData?.action?.type == SurpriseGiftCartActionType.SHOW_PRODUCTS_MODAL_DYNAMIC.type
                        }
                        if (dynamicUpsellItem != null) {
                            if (!isLoadingCart()) {
                                loadUpsellProducts(dynamicUpsellItem.surpriseGiftBannerData?.thresholdValue, true)
                            }
                        } else if (d.first().type != 1016) {
                            val cartDiscount = mPrefs.shoppingCartMaster?.data?.discounts?.cartDiscount
                            if (cartDiscount != null && !isLoadingCart()) {
                                // The amount still needed to reach the cart discount. For example,
                                // a rule amount of 999.0 and a discount of 600.5 give 398.5, which
                                // toInt truncates to 398. A missing value counts as 0.0.
                                val threshold = (cartDiscount.systemRules?.amount ?: 0.0) -
                                    (mPrefs.shoppingCartMaster?.data?.discounts?.discountAmount ?: 0.0)
                                loadUpsellProducts(threshold.toInt())
                            }
                        }
                    }

                    if (isCartUpdating() && mPrefs.isUserLoggedIn && !isAddressSet &&
                        firebaseRemoteConfig.l("autoApplyCouponFE")
                    ) {
                        if (mPrefs.appliedPromoCode == null || mPrefs.appliedPromoCode?.couponCode.isNullOrEmpty()) {
                            applyPromoCodeOnCart()
                        }
                        // This is set whenever the auto-apply conditions hold, even when a promo
                        // code was already applied and none was requested.
                        couponInFlight = true
                    }
                }
            }

        }

    }
    /**
     * This is recomputed on every read, so it follows the current login state, the applied code
     * and the remote config.
     */
    private val shouldShowPromoSuggestion: Boolean
        get() = (mPrefs.isUserLoggedIn &&
                mPrefs.appliedCouponCode.isNullOrBlank() &&
                firebaseRemoteConfig.g0("suggestPromoCodeOnCart").isNotBlank())

    companion object {
        // The match ignores case, and "promo code" is checked first. A message that names both
        // returns PROMOCODE, and a message that names neither returns null.
        fun toDiscountType(errorMessage: String): DiscountTypes? = when {
            errorMessage.contains("promo code", ignoreCase = true) -> {
                DiscountTypes.PROMOCODE
            }

            errorMessage.contains("glammpoints", ignoreCase = true) -> {
                DiscountTypes.GLAMMPOINTS
            }

            else -> null
        }
    }
}
