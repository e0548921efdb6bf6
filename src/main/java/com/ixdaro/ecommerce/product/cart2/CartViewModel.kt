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
import com.ixdaro.ecommerce.v2.cart.models.getFirstProductTitle
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.google.gson.JsonObject
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.v2.cart.models.CartDataResponse
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.utility.formatDoubleTrimmed
import com.ixdaro.ecommerce.common.utility.remoteconfig.CartWidgetFRCModel
import com.ixdaro.ecommerce.common.utility.remoteconfig.Price
import com.ixdaro.ecommerce.common.utility.remoteconfig.PriceComparisonType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.LiveData
import com.ixdaro.ecommerce.base.SnackId
import com.ixdaro.ecommerce.product.cart.AddToCartData
import com.ixdaro.ecommerce.v2.cart.models.BestOffer
import com.ixdaro.ecommerce.v2.cart.models.CommonOfferData
import io.reactivex.Observable
import com.ixdaro.ecommerce.base.SnackString
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.GiftCardOnPaymentAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.utility.toDoubleOrZero
import com.ixdaro.ecommerce.v2.product.models.buildProductResponse
import com.ixdaro.ecommerce.base.CustomSnackBar
import com.ixdaro.ecommerce.common.utility.doubleOrZero
import com.ixdaro.ecommerce.common.utility.findCartItemByType
import com.ixdaro.ecommerce.newwidget.UnlockSpecialUpsellMilestoneState
import com.ixdaro.ecommerce.v2.cart.models.hasBinSeries
import com.ixdaro.ecommerce.base.CustomToast
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.utility.findCartItemByType
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility.getImageUrl
import com.ixdaro.ecommerce.common.utility.isNotNullOrEmpty
import com.ixdaro.ecommerce.common.utility.safeLet
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.getCartCouponCode
import com.ixdaro.ecommerce.v2.cart.models.getCartAmountInt
import com.ixdaro.ecommerce.v2.cart.models.hasCartFlag
import com.ixdaro.ecommerce.v2.cart.models.hasPositiveAmount
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Deferred
import androidx.lifecycle.liveData
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.v2.cart.models.FreeProductsResponse
import com.ixdaro.ecommerce.v2.checkout.AddressServiceableData
import io.reactivex.disposables.Disposable
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.utility.getProductDisplayName
import com.ixdaro.ecommerce.common.utility.normalizeSku
import com.ixdaro.ecommerce.product.cart.AddToCartSource
import com.ixdaro.ecommerce.product.productdetails.trackProductDetails
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.categoryNameFor
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.ixdaro.ecommerce.common.utility.findCartItemByType
import io.reactivex.SingleObserver
import com.ixdaro.ecommerce.common.utility.findCartItemByType
import com.ixdaro.ecommerce.common.utility.splitAnyIntoSubstrings
import com.ixdaro.ecommerce.v2.cart.models.calculateCommission
import com.ixdaro.ecommerce.v2.cart.models.getFreeProductCouponCode
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodData
import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse


/**
 * Every collaborator comes in through the constructor: the preferences manager doubles as the
 * store of the current cart, applied coupon and addresses, the two use cases carry the cart calls,
 * and the repositories serve coupons, checkout, combo shades and gift card upsells.
 */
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
    private val sessionManager: SessionManager,
    private val localDataStore: AppLocalDataStore,
    private val giftCardRepository: GiftCardRepository,
) : BaseViewModel() {



    private var cartItems: List<CartItemNew>? = null
    /**
     * Raised when the bag's answer starts the auto-apply coupon step; together with the auto-apply
     * flag it makes shouldShowCouponAutoAppliedDialog true, and applyPromoCode clears it when a
     * code is applied without its popup.
     */
    private var couponInFlight = false
    private var cartLoaded2 = false
    /**
     * Read and cleared by consumeWidgetRefreshRequest; while it is true the auto-apply coupon step
     * in handleCartResponseV2 is skipped.
     */
    private var isAddressSet = false
    /**
     * The code of the coupon this model last applied or read from the cart widget config;
     * resolveWidgetPriceCode overwrites it with the config's promoCode (or "" when absent) and
     * onPromoCodeApplied sets it after each apply.
     */
    private var appliedPromoCode = ""

    /**
     * Only its being exactly true counts: isGlammPointsApplied reads null and false alike as not
     * applied.
     */
    private var isGlammPointsApplied: Boolean? = null

    /**
     * The special unlock products already shown, filled by addShownSpecialUnlockProducts;
     * filterNewUnlockedProducts compares against it by id, so a product shown once is not reported
     * as new again.
     */
    private val items = mutableListOf<PersonalizedWidgetChild>()

    /**
     * Payment method data locked to coupon codes, keyed by the pieces setLockedMethodForPromo
     * splits a code into; a key stored with a null value still counts as present in
     * getAppliedCouponStatus.
     */
    private val bucketCache = hashMapOf<String, PaymentMethodData?>()

    /**
     * The one loading flag behind viewState, loadingFlow and loadingStateFlow; toggleExpanded and
     * resetLoadingState write it, and getCoinDiscountAmount reads it.
     */
    private val mutableLoadingFlow = MutableStateFlow(false)
    val viewState: StateFlow<Boolean> = mutableLoadingFlow

    /**
     * The product checkAndAddPhase2GiftCard adds; while it is null that method returns before
     * adding anything.
     */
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

    /**
     * The footer's navigation label, widget id and row position; applyFooterNavigation fills the
     * label and id, updateStarWidgetPosition the position.
     */
    private var footerData: WidgetFooterData = WidgetFooterData()

    private val mutableCartCountLiveData = MutableLiveData<Any>()

    /**
     * Carries the cart widget price code that handleCartResponseV2 resolves; both
     * getCartTextLiveData and getUpsellWidgetSlug hand out this same LiveData.
     */
    private val cartTextLiveData = MutableLiveData<String>()


    /**
     * Compose state, so a composable that reads it through getSpecialUpsellDialogState is redrawn
     * when setSpecialUpsellDialogState changes it.
     */
    private val specialUpsellDialogState: MutableState<SpecialUpsellDialogState?> = mutableStateOf(null)

    private val mutableCartLiveData = MutableLiveData<Any>()

    /**
     * A BehaviorRelay keeps the latest ViewStateV2, so getCurrentV2ViewState can read it back and
     * build copies, and any new subscriber gets the current state at once.
     */
    private val viewStateRelay = BehaviorRelay.create<ViewStateV2>()

    /**
     * A PublishRelay, so a navigation is delivered only to subscribers present when it is emitted
     * and is not replayed to a screen that subscribes later.
     */
    private val routerRelay = PublishRelay.create<RouterState>()

//cart specific variables

    private val mutableCollapsed = MutableStateFlow(false)
    /**
     * A read-only view of mutableCollapsed; toggleExpanded flips it and handleCartResponseV2 reads
     * it to decide whether to flip it before drawing.
     */
    val cartStateFlow = mutableCollapsed as StateFlow<Boolean>

    /**
     * Receives each row list updateCartItems gets and, being a BehaviorRelay, replays the last one
     * to a new subscriber of getCartUpdates.
     */
    private val cartEventRelay = BehaviorRelay.create<Any>()

    /**
     * Evaluated once, on first read, from the remote config string; only the exact value "1"
     * counts as on.
     */
    private val shouldShowSuggestedPaymentMethod by lazy {
        remoteConfig.getString("showSuggestedPaymentMethodV2") == "1"
    }

    /**
     * Parsed from the stored string at construction; JSONObject throws a JSONException when the
     * text is not a JSON object, which would fail construction of the model.
     */
    private var partnershipCashbackOffers = JSONObject(
        sharedPreferencesManager.getStringOrDefault("partnershipCashbackOffers", R.string.pdp_override_offer)
    )

    init {


        // Runs once when the model is built, before any cart call goes through the add-to-cart use
        // case.
        addV2ProductToCartUsecase.setDiscountEnabled(false)

    }

    /**
     * Decides what to do with a fresh answer of rows: an empty stored cart shows the empty state,
     * an unexpected first product title asks the screen for one reload, and otherwise the rows are
     * drawn, with the special upsell sync, gift cards, upsell products and auto-applied coupon
     * added on the bag's own screen.
     */
    private fun handleCartResponseV2(d: List<CartItemNew>) {
        // Launched in viewModelScope so the gift card steps below can suspend and be awaited in
        // order without blocking the main thread.
        viewModelScope.launch {
            // The loader is reset before any branch, so every early return leaves no loader
            // showing.
            loadingStateRelay().accept(BaseViewModel.LoadingViewState())
            // Emptiness is judged from the stored cart's four product lists, not from d, so a row
            // list with only banners still counts as an empty cart.
            if (isCartEmpty()) {
                // A reload that was asked for has now been answered, so the pending mark is
                // dropped before the empty state is shown.
                if (isCartRefreshPending) setCartRefreshPending(false)
                viewStateRelay.accept(ViewStateV2(emptyCart = true))
                return@launch
            }
            // A first product title that is neither the applied coupon code nor one of
            // App.cartCodes makes the screen reload the cart once; e.g. title "X", applied code
            // "Y" and no match in cartCodes sets the pending mark, and the reloaded answer then
            // passes this check because the mark is set.
            if (!sharedPreferencesManager.shoppingCartMaster.getFirstProductTitle().isNullOrBlank() &&
                sharedPreferencesManager.shoppingCartMaster.getFirstProductTitle() != sharedPreferencesManager.getAppliedCouponCode() &&
                sharedPreferencesManager.shoppingCartMaster.getFirstProductTitle() !in App.cartCodes &&
                !isCartRefreshPending
            ) {
                // Set before the reload request so the next answer does not ask again and loop.
                setCartRefreshPending(true)
                viewStateRelay.accept(ViewStateV2(reloadCart = true))
                return@launch
            }
            // On the bag's screen a collapsed cart is expanded before the answer is drawn (nothing else expands
            // it, and the answer dropped here left every other answer of the bag undrawn).
            if (isCartUpdating() && !cartStateFlow.value) {
                toggleExpanded()
            }
            // 1000, 1037 and 1016 are cart item type codes
            if (!isCartUpdating() || !d.hasCartItemType(1000)) {
                if (isCartRefreshPending) setCartRefreshPending(false)
                emitViewState(d.toMutableList())
                // Each call flips cartStateFlow, so how many calls a path makes decides the value
                // the screen ends on.
                toggleExpanded()
                return@launch
            }
            // Products whose milestone is above the coin discount amount are taken out and those
            // below it are put in; the removal is checked first, so one answer does only one of
            // the two, and the add or remove answer comes back through updateCartItems and passes
            // through here again.
            val addedProducts = collectAboveThresholdProducts()
            val items = collectBelowThresholdProducts()
            when {
                addedProducts.isNotEmpty() -> {
                    // Each product is matched to a shown row by productIdText and removed through
                    // the use case; a product with no matching row is only in the bulk call below.
                    addedProducts.forEach { autoRemovedProduct ->
                        getCurrentV2ViewState().cartItems
                            ?.firstOrNull { cartItemNew -> cartItemNew.product?.productIdText == autoRemovedProduct.productIdText }
                            ?.let { cartItem ->
                                getCartUseCase.removeItem(cartItem, true)
                            }
                    }
                    // Products without a productIdText are left out of the ids but stay in the
                    // products array passed along.
                    val ids = addedProducts.mapNotNull { it.productIdText }.toTypedArray()
                    // A quantity of -1 takes one of each id out of the cart, with upsell type 2
                    // and the silent loader.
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
                    // Keyed by productIdText with "" for a missing id, so two products without an
                    // id share one entry and the later one wins.
                    val meta = items.associateBy({ it.productIdText ?: "" }) {
                        AddToBagProductMeta(
                            milestoneQuantity = it.meta?.milestone
                        )
                    }
                    // A quantity of 1 puts one of each id into the cart, with each product's
                    // milestone carried as its add-to-bag meta.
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

                    // The pending reload mark is cleared here as well, since this answer is being
                    // drawn.
                    if (isCartRefreshPending) setCartRefreshPending(false)
                    // Besides returning the widget price code, resolveWidgetPriceCode stores the
                    // config's promo code in appliedPromoCode and its price rules in
                    // cachedProducts.
                    val priceCode = resolveWidgetPriceCode()
                    Logger.d("Cart Slug : $priceCode")
                    // Popup data is worked out before emitViewState, which copies
                    // showPartnershipCouponPopup and partnershipCouponPopupData into the new
                    // state.
                    updatePartnershipCouponPopup()
                    emitViewState(d.toMutableList())
                    cartTextLiveData.value = priceCode
                    // Phase 1 is awaited before phase 2 starts because addPhase2GiftCard reads the
                    // upsell key and variant from the phase 1 answer in upsellResponse.
                    async(Dispatchers.IO) { fetchPhase1GiftCardIfNeeded() }.await()
                    async(Dispatchers.IO) { fetchPhase2GiftCardIfNeeded() }.await()
                    toggleExpanded()

                    if (isCartUpdating()) {
                        // A row of type 1037 whose surprise gift action is the dynamic products
                        // modal supplies the threshold for the upsell products, fetched and sorted
                        // with the highest price first.
                        val dynamicUpsellItem = d.firstOrNull { item ->
                            item.type == 1037 &&
                                item.surpriseGiftBannerData?.action?.type == SurpriseGiftCartActionType.SHOW_PRODUCTS_MODAL_DYNAMIC.type
                        }
                        if (dynamicUpsellItem != null) {
                            if (!isCartEmpty()) {
                                getUpsellProducts(dynamicUpsellItem.surpriseGiftBannerData?.thresholdValue, true)
                            }
                        } else if (d.first().type != 1016) {
                            val cartDiscount = sharedPreferencesManager.shoppingCartMaster?.getData()?.discounts?.cartDiscount
                            if (cartDiscount != null && !isCartEmpty()) {
                                // e.g. a rule amount of 1000 with 600 already discounted gives
                                // 400, passed as 400; with 650 discounted the 350.0 would be
                                // passed as 350, and a discount above the rule amount gives a
                                // negative start price.
                                val threshold = (cartDiscount.systemRules?.amount ?: 0.0) -
                                    (sharedPreferencesManager.shoppingCartMaster?.getData()?.discounts?.discountAmount ?: 0.0)
                                getUpsellProducts(threshold.toInt())
                            }
                        }
                    }

                    // Only for a logged-in member on the bag's screen, with no address just set
                    // and the "autoApplyCouponFE" remote flag on.
                    if (isCartUpdating() && sharedPreferencesManager.isUserLoggedIn && !isAddressSet &&
                        remoteConfig.getBoolean("autoApplyCouponFE")
                    ) {
                        // A coupon is fetched to auto-apply only when no promo code is stored, or
                        // the stored one has an empty code.
                        if (sharedPreferencesManager.getAppliedPromoCode() == null || sharedPreferencesManager.getAppliedPromoCode()?.couponCode.isNullOrEmpty()) {
                            getPromoCodeToAutoApplyOnCart()
                        }
                        // Raised even when a code was already stored, so the auto-applied dialog
                        // can show for the next drawn state when the auto-apply preference is on.
                        couponInFlight = true
                    }
                }
            }

        }

    }
    /**
     * A getter, so it is evaluated anew on each read against the current login, applied code and
     * remote config.
     */
    private val shouldShowPromoSuggestion: Boolean
        get() = (sharedPreferencesManager.isUserLoggedIn &&
                sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank() &&
                remoteConfig.getString("suggestPromoCodeOnCart").isNotBlank())

    companion object {
        // Matched case-insensitively and in order: e.g. "Invalid promo code" gives PROMOCODE, "Not
        // enough GlammPoints" gives GLAMMPOINTS, a message naming both gives PROMOCODE, and any
        // other message gives null.
        fun toDiscountType(errorMessage: String): DiscountTypes? = when {
            errorMessage.contains("promo code", ignoreCase = true) -> {
                DiscountTypes.PROMOCODE
            }

            errorMessage.contains("glammpoints", ignoreCase = true) -> {
                DiscountTypes.GLAMMPOINTS
            }

            else -> null
        }
        // Same mapping and the same order of checks as toDiscountType.
        fun getDiscountType(errorMessage: String): DiscountTypes? {
            return if (errorMessage.contains("promo code", true)) {
                DiscountTypes.PROMOCODE
            } else if (errorMessage.contains("glammpoints", true)) {
                DiscountTypes.GLAMMPOINTS
            } else {
                null
            }
        }
    }
    private val cartRelay = BehaviorRelay.create<Any>()
    /**
     * A second read-only view of mutableLoadingFlow; it changes together with viewState and
     * loadingStateFlow.
     */
    val loadingFlow: StateFlow<Boolean> = mutableLoadingFlow.asStateFlow()

    // ── Existing state fields ─────────────────────────────────────────────────
    private var isCartLoaded: Boolean = false
    /**
     * Set by setPendingFlag and handed back by getUpsellUnlockResult; it stays null until the
     * first set.
     */
    private var isPromoValid: Boolean? = null
    private var shouldRemoveCartPromo: Boolean = false

    /**
     * The result of buildWidgetHolder: widgets the cart page draws itself, and widgets whose label
     * is a URL, keyed by their index in the source list.
     */
    private inner class AllWidgetHolder {
        val widgets: MutableList<WidgetDisplay<Any>> = ArrayList()
        val thirdPartyWidgets: HashMap<Int, WidgetDisplay<Any>> = HashMap()
    }


    /**
     * A missing cart master or cart counts as empty, because each null list passes isNullOrEmpty.
     */
    private fun isCartEmpty(): Boolean {
        val cart = sharedPreferencesManager.shoppingCartMaster?.getData()?.cart
        return cart?.products.isNullOrEmpty()
                && cart?.preOrderProducts.isNullOrEmpty()
                && cart?.freeProducts.isNullOrEmpty()
                && cart?.miscellaneousProduct.isNullOrEmpty()
    }

    /**
     * Looks only at the free products nested under each product and pre-order product; the cart's
     * own freeProducts list is not part of this check.
     */
    private fun hasFreeProductsInCart(): Boolean {
        return sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.products?.any {
            !it.freeProducts.isNullOrEmpty()
        } == true
                || sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.preOrderProducts?.any {
            !it.freeProducts.isNullOrEmpty()
        } == true
    }

    /**
     * False whenever no country is selected; otherwise true when the app's country code differs
     * from the cart's.
     */
    private fun isCountryMismatch(): Boolean {
        return App.getSelectedCountry() != null && App.getCountryCode() != getCartCountryCode(sharedPreferencesManager)
    }

    private fun trackRemovedProduct(
        product: Product,
        productType: Int,
        viewType: Int?,
        shouldCallEventForMilestoneProduct: Boolean = false
    ) {
        // Out of stock is judged by the word "stock" in the product's error message, and that flag
        // goes into the removal analytics map.
        val isOutOfStock = product.errorMessage?.contains("stock") == true
        val outOfStockMap = PrepareAnalyticsMap.outOfStockMap(product, isOutOfStock, productType)
        WebEngageAnalytics.trackProductRemovedFromCart(outOfStockMap.toMutableMap())
        val id = product.productKey ?: ""
        val name = product.name ?: ""
        val variant = product.shadeLabel ?: ""
        // The price is truncated to a whole number for the removal event, e.g. 199.99 is sent as
        // 199.
        val price = product.price?.toInt() ?: 0
        val quantity = product.quantity.toInt()
        val category = product.brandName
        firebase.trackRemoveFromCart(id, name, variant, price, quantity, category)
        // Afterwards the cart view event is sent from the stored cart, with the milestone removal
        // event when the caller asks for it.
        trackAddToCart(
            product,
            viewType,
            shouldCallEventForMilestoneProduct = shouldCallEventForMilestoneProduct
        )
    }

    // ── User actions ──────────────────────────────────────────────────────────
    private fun proceedToCheckout() {
        // The items are logged before routing; with no items in the stored cart the model reloads
        // the cart instead of opening checkout.
        logCartItemsToFacebook(getCurrentV2ViewState().cartItems)
        if (getCartItemCount() > 0) {
            routerRelay.accept(RouterState(Checkout(null)))
        } else {
            refreshCart(null)
        }
    }

    /**
     * Fetches the phase 1 gift card when it is enabled, not fetched yet and the cart is
     * eligible for offers.
     */
    private suspend fun fetchPhase1GiftCardIfNeeded(): Unit? = suspendCoroutine { continuation ->
        viewModelScope.launch {
            // && binds tighter than ||, so the last clause means a country is selected and matches
            // the cart's; the fetch runs only when phase 1 is on, nothing was fetched yet, the
            // cart is eligible for offers, and no selected country matches.
            if (!isPhase1GiftCardEnabled(sharedPreferencesManager) || upsellResponse != null ||
                !isCartEligibleForOffers() || App.getSelectedCountry() != null && !isCountryMismatch()
            ) {
                // Both branches resume exactly once, which the suspended caller needs in order to
                // go on.
                continuation.resume(null)
            } else {
                val phase1GiftCardJob = async { giftCardRepository.fetchGiftCardUpsell(true) }
                // A null answer leaves upsellResponse null, so the next call fetches again; a
                // non-null one makes later calls skip the fetch.
                upsellResponse = phase1GiftCardJob.await()
                continuation.resume(null)
            }
        }
    }

    private fun logCartItemsToFacebook(cartItems: List<CartItemNew>?) {
        // Collects one JSON string per reported row; ArrayList.toString then joins them as "[a,
        // b]" for the event.
        val items = ArrayList<String>()
        val ids = ArrayList<String>()

        cartItems?.forEach {
            // Only cart items of type 1002 are reported
            if (it.type == 1002) {
                val jsonObject = JsonObject()
                val fbJsonObject = JsonObject()
                // Rows without a product still add an empty JSON object and an empty id, so the
                // count below still counts them.
                it.product?.let { product ->
                    fbJsonObject.addProperty(FacebookAnalytics.idKey, product.sku)
                    jsonObject.addProperty(FacebookAnalytics.idKey, product.sku)
                    jsonObject.addProperty(FacebookAnalytics.quantityKey, product.quantity)
                    jsonObject.addProperty(
                        FacebookAnalytics.itemPriceKey,
                        IxdaRoUtility.roundAmount(product.price ?: 0.0)
                    )
                }
                ids.add(it.product?.sku ?: "")
                items.add(jsonObject.toString())
            }
        }
        // The value sent is getTotalDiscount(), which returns the view state's amount when it has
        // one, and the count is the number of reported rows.
        facebookAnalytics.logInitiatedCheckout(
            getTotalDiscount(),
            items.toString(),
            ids.toString(),
            sharedPreferencesManager.consumerId ?: "",
            ids.size
        )
    }

    /**
     * Fetches the phase 2 gift card and, when the cart does not hold it yet, adds it to the cart.
     * Resumes with the result of the add, or false when nothing was added.
     */
    private suspend fun fetchPhase2GiftCardIfNeeded(): Boolean = suspendCoroutine { continuation ->
        viewModelScope.launch {
            // Skipped when phase 2 is off or already fetched, and, unlike phase 1, also when the
            // cart is eligible for offers.
            if (!isPhase2GiftCardEnabled(sharedPreferencesManager) || pendingUpsellResponse != null || isCartEligibleForOffers()) {
                continuation.resume(false)
                return@launch
            }
            val phase2GiftCardFetchJob = async(Dispatchers.IO) { giftCardRepository.fetchGiftCardUpsell(false) }
            pendingUpsellResponse = phase2GiftCardFetchJob.await()
            // The first product of the answer becomes the gift card, forced to a quantity of one
            // before it is posted to the cart use case.
            lastProduct = pendingUpsellResponse?.products?.firstOrNull()
            lastProduct?.quantity = 1.0
            getCartUseCase.postValue(lastProduct)
            // A cart holding an item at double quantity gets no gift card added.
            if (sharedPreferencesManager.shoppingCartMaster?.hasDoubleQuantityItem() == true) {
                continuation.resume(false)
            } else {
                lastProduct?.let { product ->
                    val cartMaster = sharedPreferencesManager.shoppingCartMaster
                    // No stored cart, or a cart already holding the gift card's sku, resumes with
                    // false, so the card is not added twice.
                    if (cartMaster == null || cartMaster.hasCartItemWithSku(product.sku)) {
                        continuation.resume(false)
                    } else {
                        // Resumes with the add's own result: true only when the add request
                        // succeeded.
                        val addPhase2GiftCardJob = async(Dispatchers.IO) { addPhase2GiftCard(product) }
                        continuation.resume(addPhase2GiftCardJob.await())
                    }
                } ?: continuation.resume(false)
            }
        }
    }

    private fun trackProductAdded(
        product: Product,
        type: Int,
        subType: Int
    ) {
        // Builds the added-product payload with "Cart" as the source and the product marked as not
        // free.
        val payload = PrepareAnalyticsMap.productMap(
            product,
            sharedPreferencesManager.inviteCode,
            "Cart",
            mPrefs = sharedPreferencesManager,
            isFreeProduct = false
        )
        WebEngageAnalytics.trackProductAddedToCart(payload.toMutableMap())
    }

    /**
     * Returns the rounded net amount, or 0.0 when the answer, its cart or its net amount is
     * missing.
     */
    private fun roundedNetAmount(responseCart2: CartDataResponse?): Double {
        return if (responseCart2?.cart?.netAmount != null) {
            IxdaRoUtility.roundAmount(responseCart2?.cart?.netAmount ?: 0.0)
        } else {
            0.0
        }
    }

    private fun trackBeginCheckoutEvents() {
        // Both trackers get the same four values; the third is null when there is no stored cart,
        // and the fourth looks only at free products nested under products.
        WebEngageAnalytics.trackBeginCheckout(
            getTotalDiscount(),
            getCartItemCount(),
            sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.freeProducts?.isNotEmpty(),
            hasFreeProductsInCart()
        )
        firebase.trackBeginCheckout(
            getTotalDiscount(),
            getCartItemCount(),
            sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.freeProducts?.isNotEmpty(),
            hasFreeProductsInCart()
        )
    }

    /**
     * Widgets with neither title nor subtitle are dropped; e.g. [A with a title, B with a title
     * and a URL label, C with nothing] gives widgets [A] and third party widgets {1: B}.
     */
    private fun buildWidgetHolder(
        widgets: List<WidgetV2>?
    ): AllWidgetHolder {
        val widgetHolder = AllWidgetHolder()
        widgets?.let { safeWidgets ->
            for (i in safeWidgets.indices) {
                val widget = safeWidgets[i]
                val widgetDisplay = WidgetDisplay<Any>(gson, widget)
                // Only widgets with something to show are kept.
                if (widgetDisplay.title != null || widgetDisplay.subtitle != null) {
                    // A non-empty label that is a valid URL marks a widget whose content loads
                    // from elsewhere.
                    if (widgetDisplay.label != null && widgetDisplay.label.isNotEmpty() && Constants.isValidUrl(
                            widgetDisplay.label
                        )
                    ) {
                        widgetHolder.thirdPartyWidgets[i] = widgetDisplay
                    } else {
                        widgetHolder.widgets.add(widgetDisplay)
                    }
                }
            }
        }
        return widgetHolder
    }

    // ── State types ───────────────────────────────────────────────────────────

    /**
     * Navigation target emitted through [routerRelay].
     */
    data class RouterState(val router: Router)
    /**
     * The phase 1 gift card answer; addPhase2GiftCard sends its upsell key and variant value with
     * the add request.
     */
    private var upsellResponse: DSUpsellResponse? = null
    /**
     * The phase 2 gift card answer; once it is set, fetchPhase2GiftCardIfNeeded skips the fetch.
     */
    private var pendingUpsellResponse: DSUpsellResponse? = null
    private var hasPartnershipCoupon = false
    private var partnershipCouponPopupData: PartnershipCouponCodePopupData? = null

    // Price rules read from the cart widget config
    private var cachedProducts: List<Price>? = null

    private var productList: List<Any>? = null

    private var isRefreshRequired: Boolean = false

    private var cachedFlag: Boolean? = null

    data class CartWidgets(val widgets: List<WidgetDisplay<Any>>?)
    
    // ======================== Helper Methods ========================
    
    private fun getPromoCodeToAutoApplyOnCart(isCoinCleared: Boolean = true) {
        /**
         * The cached coupon, or "" when none, is sent with the request; with isCoinCleared true
         * (the default, as handleCartResponseV2 calls it) the first available coupon is applied at
         * once, otherwise it is only kept as the suggestion shown on the rows.
         */
        val cacheCoupon = sharedPreferencesManager.getAppliedCouponCode()
        val disposable = promoCodeRepo.fetchPromoCode(cacheCoupon ?: "", showRewards = false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ couponList ->
                val coupon = couponList.availableCouponList?.firstOrNull()
                // With isCoinCleared true and no coupon available, nothing changes.
                if (coupon != null) {
                    if (isCoinCleared) {
                        // Apply the first available code directly instead of only storing it
                        applyPromoCode(coupon.couponCode.toString(), false, true)
                    } else {
                        appliedCoupon = coupon
                        publishSuggestedPromo()
                    }
                } else {
                    // Without an available coupon, the suggestion shown on the rows is cleared.
                    if (!isCoinCleared) {
                        appliedCoupon = null
                        publishSuggestedPromo()
                    }
                }
            }, { error -> handleError(error) })
        addDisposable(disposable)
    }
    
    private fun processWidgets(widgets: List<WidgetV2>) {
        // The holder is built on the computation scheduler and delivered on the main thread, where
        // the relay and loader are updated.
        val disposable = Single.fromCallable {
                buildWidgetHolder(widgets)
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { allWidgetHolder, throwable ->
                throwable?.let {
                    handleError(it)
                } ?: run {
                    loadingStateRelay().accept(BaseViewModel.LoadingViewState())
                    
                    // Only a non-empty list is published; an empty result leaves the last
                    // published widgets in place.
                    if (!allWidgetHolder.widgets.isNullOrEmpty()) {
                        cartWidgetsRelay.accept(CartWidgets(allWidgetHolder.widgets))
                    }
                    
                    if (!allWidgetHolder.thirdPartyWidgets.isNullOrEmpty()) {
                        Logger.d("cart widget response has third party widgets. please load them")
                    }
                }
            }
        
        addDisposable(disposable)
    }
    
    private fun publishSuggestedPromo() {
        // Only the exact config value "1" turns the suggestion on; the current state is copied so
        // that nothing but its rows changes.
        if (remoteConfig.getString("suggestPromoCodeOnCart") == "1") {
            val currentState = getCurrentV2ViewState()
            viewStateRelay.accept(currentState.copy(
                cartItems = applySuggestedCouponToItems(currentState.cartItems, appliedCoupon)
            ))
        }
    }
    
    /**
     * Reads the cart widget config and picks its price code: with no price comparison, the first
     * rule's code; with price comparison, the first rule whose inclusive [minAmount, maxAmount]
     * range holds the payable amount, else the last rule's code; any other type gives null.
     */
    private fun resolveWidgetPriceCode(): String? {
        try {
            val gson = Gson()
            val priceRule = remoteConfig.getJson("wgCart")
            
            // A malformed config, or a missing price list under price comparison, throws; the
            // catch below then turns it into a null code.
            val cartWidgetData =
                gson.fromJson(priceRule.toString(), CartWidgetFRCModel::class.java)
            
            // Set before the type check, so even a config that yields no code replaces the applied
            // promo code, with "" when the config has none.
            appliedPromoCode = cartWidgetData.promoCode.orEmpty()
            if (cartWidgetData.priceComparisonType == PriceComparisonType.NO_PRICE_COMPARISON.value) {
                return cartWidgetData.prices?.firstOrNull()?.code
            } else if (cartWidgetData.priceComparisonType == PriceComparisonType.PRICE_COMPARISON.value) {
                
                // The payable amount without the discount; e.g. rules [0..499 → A, 500..999 → B]
                // and an amount of 700 give B, while an amount of 1500 matches nothing and falls
                // to the last rule, B.
                val netAmount = calculatePayableAmountDefaults(sharedPreferencesManager, includeDiscount = false)
                cachedProducts = cartWidgetData.prices
                
                // First rule whose [min, max] range contains the payable amount
                for (price in cartWidgetData.prices!!) {
                    // A missing bound counts as 0, so a rule without maxAmount matches only
                    // amounts of 0 or less.
                    if (netAmount >= (price.minAmount ?: 0) &&
                        netAmount <= (price.maxAmount ?: 0)
                    ) {
                        return price.code
                    }
                }
                
                // With no range matched, the last rule's code is used; an empty list gives null.
                return if (cartWidgetData.prices!!.isEmpty().not()) {
                    cartWidgetData.prices!!.lastOrNull()?.code
                } else {
                    null
                }
            }
        } catch (ex: Exception) {
        }
        
        return null
    }

    /**
     * Reports a just-set address only once: the first call after isAddressSet was set returns true
     * and clears it, and later calls return false.
     */
    private fun consumeWidgetRefreshRequest(): Boolean {
        var reFetch = false
        if (isAddressSet) {
            reFetch = true
            isAddressSet = false
        }
        return reFetch
    }
    
    /**
     * Builds the key sku_position_bucket_shipping, with _variant appended when there is a variant;
     * e.g. sku S1, position 3, no bucket, shipping text 49 and variant V give S1_3__49_V.
     */
    private fun buildCartItemKey(product: Product, dsVariant: String?): String {
        val sku = product.sku
        val position = product.position
        // The bucket is the upper bound of the upsell bucket that holds the cart value, null when
        // none applies.
        val priceType = getCartValueBucket(dsVariant)
        val shippingCharge =
            IxdaRoUtility.roundOff(
                sharedPreferencesManager.shoppingCartMaster?.getData()?.shippingCharges ?: 0.0).formatDoubleTrimmed()
        
        return buildString {
            append(sku)
            append("_")
            append(position)
            append("_")
            // A null bucket leaves its segment empty, but the separators are still written, so
            // every key has the same number of parts.
            priceType?.let { append(it) }
            append("_")
            append(shippingCharge)
            
            // Add suffix if available
            if (!dsVariant.isNullOrBlank()) {
                append("_$dsVariant")
            }
        }
    }
    
    /**
     * Cart products whose milestone value is below the coin discount amount
     */
    private fun collectBelowThresholdProducts(): List<Product> {
        val listOfProducts = mutableListOf<Product>()
        val cartItems = getCartUseCase.getCartItems()
        
        if (cartItems.isNotEmpty()) {
            // Products whose milestone is below the coin discount amount; e.g. with 300 as the
            // amount and milestones 200, 300 and 400, only 200 qualifies, and 300 lands in neither
            // this list nor the above-threshold one.
            val maxAllowedAmount = getCoinDiscountAmount()
            
            val allProducts =  cartItems.mapNotNull { it.product }
            // A product without a milestone counts as 0, so it is below any positive amount.
            val belowThreshold = allProducts.filter {
                (it.meta?.milestone?.toDouble() ?: 0.0) < maxAllowedAmount
            }
            listOfProducts.addAll(belowThreshold)
        }
        
        return listOfProducts
    }
    
    /**
     * Cart products whose milestone value is above the coin discount amount
     */
    private fun collectAboveThresholdProducts(): List<Product> {
        val reduceProductList = mutableListOf<Product>()
        // Reads the active products of the stored cart, while the below-threshold list reads the
        // use case's rows.
        val cartResponse = sharedPreferencesManager.shoppingCartMaster
        
        cartResponse?.getData()?.cart?.let { cart ->
            val products = cart.activeProducts ?: return reduceProductList
            
            if (products.isNotEmpty()) {
                for (product in products) {
                    // A strict comparison; a product without a milestone counts as 0 and never
                    // qualifies.
                    if ((product.meta?.milestone ?: 0) > getCoinDiscountAmount()) {
                        reduceProductList.add(product)
                    }
                }
            }
        }
        
        return reduceProductList
    }
    
    private fun resetPartnershipState() {

        // Clears the popup data and the coupon flag; showPartnershipCouponPopup is left as it was.
        partnershipCouponPopupData = null
        hasPartnershipCoupon = false

    }
    /**
     * Another name for routerRelay: emissions here reach the subscribers of getRouterStream.
     */
    private val  eventRelay= routerRelay

    private fun getComboProductsDataForBucketUpsell(
        specialUpsellProduct: Product,
        position: String,
        upsellType: String,
        upsellSource: AddSpecialUpsellProductSource? = null,
        data: AddToCartData? = null
    ) {
        // Fetches the child products of the combo and opens the mini product page that fits them;
        // a product without child skus only gets the server error snackbar.
        specialUpsellProduct.childSkus?.let { specialSkus ->
            addDisposable(getCartUseCase.getProductsByIds(specialSkus).subscribe({ response ->
                val list = response.products
                // A missing or empty product list ends with the server error snackbar and no
                // navigation.
                if (list == null) {
                    snackBarRelay().accept(SnackId(R.string.server_error))
                    return@subscribe
                }

                if (list.isEmpty()) {
                    snackBarRelay().accept(SnackId(R.string.server_error))
                    return@subscribe
                }
                // The child whose tag equals the configured shipping product SKU is the
                // discountable one, and it is put last in the sku list.
                val compareSku = sharedPreferencesManager.getLocalizedString("shippingProductSKU", R.string.invalidChildProductSKU)
                val productFromSpecialList = list.filter { it.productTag == compareSku }
                // Exactly one tagged product is needed; e.g. child skus [A, B] with A tagged give
                // [B, A] and the bucket combo page, while [A, B, C] with A tagged give [B, C, A]
                // and the multi-product combo page for the parent sku.
                if (productFromSpecialList.isNotEmpty() && productFromSpecialList.size == 1){
                    val discountable = productFromSpecialList.first().sku ?: ""
                    val skusRequired = ArrayList<String>().apply {
                        addAll(specialSkus.filter { it != discountable })
                        add(discountable)
                    }
                    if (skusRequired.size == 2) {
                        eventRelay.accept(
                            RouterState(
                                MiniPDPForBucketCombo(
                                    sku = specialUpsellProduct.sku,
                                    skusInCombo = skusRequired,
                                    description = specialUpsellProduct.hasDescription,
                                    specialUpsellProduct = specialUpsellProduct,
                                    position = position,
                                    upsellType = upsellType,
                                    upsellSource = upsellSource,
                                    addToCartData = data
                                )
                            )
                        )
                    } else {
                        eventRelay.accept(
                            RouterState(
                                MiniPDPForSpecialUpsellMultiProductCombo(
                                    skusInCombo = arrayListOf(specialUpsellProduct.parentSku),
                                    header = "",
                                    position = upsellType,
                                    shouldCallAddToCart = true,
                                    specialUpsellProduct = specialUpsellProduct,
                                    upsellSource = upsellSource,
                                    addToCartData = data
                                )
                            )
                        )
                    }
                    return@subscribe
                }
                if (list.size == 1) {
                    // specialSkus filter
                    val discountable = specialSkus.filterNot { it == list.first().sku }.firstOrNull() ?: ""
                    val skusRequired = ArrayList<String>().apply {
                        add(list.first().sku ?: "")
                        add(discountable)
                    }
                    if (skusRequired.size == 2) {
                        eventRelay.accept(
                            RouterState(
                                MiniPDPForBucketCombo(
                                    sku = specialUpsellProduct.sku,
                                    skusInCombo = skusRequired,
                                    description = specialUpsellProduct.hasDescription,
                                    specialUpsellProduct = specialUpsellProduct,
                                    position = position,
                                    upsellType = upsellType,
                                    upsellSource = upsellSource,
                                    addToCartData = data
                                )
                            )
                        )
                    } else {
                        snackBarRelay().accept(SnackId(R.string.server_error))
                    }
                } else if (list.size > 1) {
                    // With several products fetched, any child sku missing from the answer opens
                    // the multi-product combo page; when all are present, the bucket combo page
                    // opens with every child sku, marked as chosen by the user.
                    val commonSku = list.map { it.sku ?: "" }
                    val nonCommonSku = specialSkus.filterNot { it in commonSku }
                    eventRelay.accept(
                        if (nonCommonSku.isNotEmpty()) {
                            RouterState(
                                router = MiniPDPForSpecialUpsellMultiProductCombo(
                                    skusInCombo = arrayListOf(specialUpsellProduct.parentSku),
                                    header = "",
                                    position = upsellType,
                                    shouldCallAddToCart = true,
                                    specialUpsellProduct = specialUpsellProduct,
                                    upsellSource = upsellSource,
                                    addToCartData = data
                                )
                            )
                        } else {
                            RouterState(
                                router = MiniPDPForBucketCombo(
                                    sku = specialUpsellProduct.sku,
                                    skusInCombo = specialUpsellProduct.childSkus,
                                    description = specialUpsellProduct.hasDescription,
                                    skusSelectedByUser = true,
                                    specialUpsellProduct = specialUpsellProduct,
                                    position = position,
                                    upsellType = upsellType,
                                    upsellSource = upsellSource,
                                    addToCartData = data
                                )
                            )
                        }
                    )
                } else {
                    snackBarRelay().accept(SnackId(R.string.server_error))
                    return@subscribe
                }
            }, {
                // A failed fetch goes to handleError, with no snackbar and no navigation.
                handleError(it)
            }))
        } ?: snackBarRelay().accept(SnackId(R.string.server_error))
    }

    /**
     * Adds the gift card once and resumes true on success, false on a failed add or a product
     * without an id; the upsell key and variant come from the phase 1 answer, the type defaults to
     * 1, and an offer id is sent only when it is not blank.
     */
    private suspend fun addPhase2GiftCard(phase2GiftCard: Product): Boolean = suspendCoroutine { continuation ->
        phase2GiftCard.id?.let { productId ->
            val disposable = addV2ProductToCartUsecase.addProductToCart(
                productId = productId,
                quantity = 1,
                productType = phase2GiftCard.type ?: 1,
                isFreeProduct = false,
                product = phase2GiftCard,
                offerId = phase2GiftCard.offerIdOrEmpty.takeIf { it.isNotBlank() },
                upsellKey = upsellResponse?.upsellKey,
                variantValue = upsellResponse?.variantValue
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    continuation.resume(true)
                }, {
                    handleError(it)
                    continuation.resume(false)
                })
            addDisposable(disposable)
        } ?: continuation.resume(false)
    }

    private fun restoreCartFreeProduct() {
        // Fills the app-wide free product fields from the stored cart's first free product, only
        // when the feature is on and none is set yet, so an existing value is kept.
        if (isCartFreeProductEnabled(sharedPreferencesManager)) {
            if (App.cartFreeProduct == null) {
                val product = sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.freeProducts?.firstOrNull()
                if (product != null) {
                    App.cartFreeProduct = product
                    App.cartFreeProductPrice = product.offerPrice
                    App.isCartFreeProductAvailable = true
                }
            }
        }
    }

    private fun updatePartnershipCouponPopup() {
        val couponCode = sharedPreferencesManager.partnershipCouponCode
        // Needs both a stored partnership coupon code and a non-blank experiment config; otherwise
        // the popup data and the coupon flag are reset.
        if (!couponCode.isNullOrBlank() && remoteConfig.getString("partnershipCashbackExperiment").isNotBlank()) {
            val code = sharedPreferencesManager.partnershipCouponCode ?: ""
            try {
                // Cleared before the lookup, so a lookup that throws leaves no stale data.
                partnershipCouponPopupData = null
                val popupData = findPartnershipCouponData(cartJson, code, gson)
                partnershipCouponPopupData = popupData
                // Shown only with popup data and partnership cashback on, when the converted
                // cashback amount is below the payable amount and the coupon was not redeemed this
                // session; e.g. a converted cashback of 100 against 499 payable shows it, while
                // against 80 it does not.
                showPartnershipCouponPopup = if (popupData != null && isPartnershipCashbackEnabled(remoteConfig)) {
                    IxdaRoUtility.convertPrice(popupData.cashbackAmounts?.amount ?: 0) <
                        getCartPayableAmount(sharedPreferencesManager) &&
                        !sessionManager.isPartnershipCouponRedeemed
                } else {
                    false
                }
            } catch (e: Exception) {
                // Any failure hides the popup and drops its data.
                showPartnershipCouponPopup = false
                partnershipCouponPopupData = null
            }
        } else {
            resetPartnershipState()
        }
    }

    /**
     * Before the first emission this is a fresh default state, so copies made from it start with
     * no rows.
     */
    private fun getCurrentV2ViewState(): ViewStateV2 = viewStateRelay.value ?: ViewStateV2()

    fun getDefaultAddress(): AddressResponse? {
        // The first address flagged default, with "true" matched case-insensitively, wins;
        // otherwise the first address, and null when there are none.
        sharedPreferencesManager.getAddresses()?.addresses?.firstOrNull {
            it.defaultFlag?.equals("true", ignoreCase = true) == true
        }?.let { return it }
        return sharedPreferencesManager.getAddresses()?.addresses?.firstOrNull()
    }

    fun getCartTextLiveData(): LiveData<com.ixdaro.ecommerce.product.cart.CartBannerLiveData?> = cartTextLiveData

    /**
     * The value is sent with the later cart, coupon, points and gift card fetches as
     * isUpsellShown.
     */
    fun setUpsellShown(shown: Boolean) {
        isUpsellShown = shown
    }

    /**
     * An empty string when there is no stored cart or no date.
     */
    fun getMaxDeliveryDate(): String =
        sharedPreferencesManager.shoppingCartMaster?.getData()?.getFormattedDeliveryDate(sharedPreferencesManager, "max_date") ?: ""

    /**
     * hide() hands out the relay as a plain Observable, so subscribers cannot push events into it.
     */
    fun observeUiEvents(): Observable<Any> = uiEventRelay.hide()

    /**
     * The mark handleCartResponseV2 uses to ask for a reload only once.
     */
    fun setCartRefreshPending(pending: Boolean) {
        isCartRefreshPending = pending
    }

    /**
     * Starts from the applied coupon's discount; a CommonOfferData replaces it with its discount
     * value (0.0 when missing), and a BestOffer replaces it only with a non-zero amount; e.g. a
     * BestOffer of 0.0 keeps the coupon's 120.0, while one of 50.0 gives 50.0.
     */
    fun getOfferDiscountAmount(offer: Any?): Double {
        var discount = getAppliedOfferDiscount()
        if (offer != null) {
            if (offer is CommonOfferData) {
                discount = offer.discountValue?.toDouble() ?: 0.0
            } else if (offer is BestOffer) {
                val amount = offer.discountAmount ?: 0.0
                if (amount != 0.0) {
                    discount = amount
                }
            }
        }
        return discount
    }

    fun onProceedToCheckout() {
        // The rows are rebuilt from the stored cart first, so the error check reads current
        // products.
        updateOutOfStockProducts()
        val list = getAvailableProducts()
        // Any product flagged with an error opens the out-of-stock screen with those products, and
        // checkout is not started.
        if (list.size > 0) {
            eventRelay.accept(RouterState(OutOfStock(list)))
            return
        }
        proceedToCheckout()
    }

    fun setSpecialUpsellDialogState(state: SpecialUpsellDialogState?) {
        specialUpsellDialogState.value = state
    }

    /**
     * Strictly positive only: a payable amount of 0.0, or no stored cart, gives false.
     */
    fun hasPayableAmount(): Boolean =
        (sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.payableAmount ?: 0.0) > 0.0

    fun setCheckoutInitiated(initiated: Boolean) {
        isCheckoutInitiated = initiated
    }
    var isCartPage = true
    /**
     * Starts as an empty JSON object; updatePartnershipCouponPopup looks the partnership coupon up
     * in it.
     */
    var cartJson: JSONObject? = JSONObject("{}")
    var cartProducts: List<Product>? =null
    val mutableUpsellLiveData: MutableLiveData<DSUpsellResponse?> =MutableLiveData()
    private var isUpsellShown = false
    private var isCartRefreshPending = false
    private var isCheckoutInitiated = false
    /**
     * Worked out by updatePartnershipCouponPopup and copied into the state by emitViewState and
     * setAllWidgetsFetched.
     */
    private var showPartnershipCouponPopup = false
    /**
     * Read from the preferences only on first use; later changes to the preference are not seen by
     * this model.
     */
    private val autoApplyFlag: Lazy<Boolean> = lazy { sharedPreferencesManager.autoApplyCouponFlag }
    private val uiEventRelay = BehaviorRelay.create<Any>()
    /**
     * The latest rows updateCartItems received, handed out by getCartLiveData.
     */
    private val cartItemsLiveData: MutableLiveData<List<CartItemNew>> = MutableLiveData()
    /**
     * Turned on for the bag's own screen through setNeedsRefresh or setCartScreenActive; it gates
     * the special upsell sync, upsell products, auto-applied coupon and subscription check.
     */
    private var cartUpdating: Boolean = false
    private var addressChanged: Boolean = false
    /**
     * Set by setCartLoaded and consumed by the next toggleExpanded; getCoinDiscountAmount and
     * getTotalDiscount also read it.
     */
    private var cartLoaded: Boolean = false
    private var shouldReloadCart: Boolean = false

    fun trackAddToCart(
        product: Product,
        viewType: Int?,
        isFreeProduct: Boolean = false,
        shouldCallEventForMilestoneProduct: Boolean = false
    ) {
        // Sends the cart view event built from the stored cart: each amount falls back to "0"
        // without a cart, quick pay defaults to true, and the combo mark is "true" only for a row
        // type of 1016.
        val cartMaster = sharedPreferencesManager.shoppingCartMaster
        val products = CheckoutCartProductsModel.buildProductString(product, true, isFreeProduct)
        val isCombo: String = (viewType == 1016).toString()
        val items = cartMaster?.getData()?.cart?.getTotalItemCount() ?: 0
        val cartAmount: String = cartMaster?.getData()?.cart?.let {
            AdobeAnalytics.getCartAmount(it, sharedPreferencesManager).toString()
        } ?: "0"
        val netPayable: String = cartMaster?.getData()?.cart?.let {
            AdobeAnalytics.getCartNetPayable(it).toString()
        } ?: "0"
        val discount: String = cartMaster?.getData()?.let {
            AdobeAnalytics.getCartDiscount(it).toString()
        } ?: "0"
        val coupons: String = cartMaster?.getData()?.let { AdobeAnalytics.getCartCoupon(it).toString() } ?: "0"
        val quickPayAvailable = cartMaster?.getData()?.cart?.let {
            AdobeAnalytics.getCartOfferAvailable(it)
        } ?: true
        val couponCode = sharedPreferencesManager.getAppliedCouponCode()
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

        // The cart amount sent is the formatted subtotal of the stored cart.
        AdobeAnalytics.trackCartView(
            cartProductModel = checkoutCartProductsModel,
            autoApplySubscriptionOn = remoteConfig.getString("autoApplySubscriptionOnCart"),
            cartAmount = IxdaRoUtility.formatAmount(getCartSubtotal()).toString()
        )

        // The milestone removal event is sent only when the caller asks for it and the product is
        // an unlockable special upsell.
        if (shouldCallEventForMilestoneProduct && product.isSpecialUpsellUnlockable) {
            UnlockSpecialUpsellAdobeAnalytics.trackRemoveFromBag()
        }
    }

    fun getComboKey() : String? {
        // e.g. applied code "SAVE10" on a cart not eligible for offers gives "SAVE10-true"; a
        // blank code gives null.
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
        Logger.d("asdl Inside increaseQuantity : $position")

        // A negative position gives no product; out-of-range positions also end as null through
        // getCartItem.
        val product = if (position >= 0) {
            if (position <= (getCartLiveData().value?.size ?: 0)) {
                getCartItem(position)?.product
            } else {
                null
            }
        } else {
            null
        }

        // A flagged product uses its pre-order limit (2 when missing), any other uses its cart
        // limit (10 when missing); e.g. an unflagged product already at 10 only gets the limit
        // snackbar.
        val maxAllowedQuantity = product?.let {
            if (it.isMetaFlagSet) {
                it.effectiveMeta?.preOrderDetails?.maxAllowedQuantity ?: 2
            } else it.effectiveMeta?.maxAllowedQuantityInCart ?: 10
        }

        if (product != null && maxAllowedQuantity != null && product.quantity >= maxAllowedQuantity) {
            snackBarRelay().accept(
                SnackString(
                    sharedPreferencesManager.getLocalizedString(
                        key = "maxQuantityReached",
                        default = com.ixdaro.ecommerce.R.string.max_quantity_product
                    )
                )
            )
            return
        }

        product?.let {
            // The identifier is 3 for flagged products, else 1, and the product type is 2 only for
            // type 2 products.
            val idType = if (it.isMetaFlagSet) 3 else 1
            val productType = if (it.type == 2) 2 else 1
            val id = it.productIdText
            val childIds = it.childProducts?.mapNotNull { child -> child?.productIdText } ?: listOf()
            val label = it.metaLabel
            if (id != null) {
                loadingRelay.accept(BaseViewModel.LoadingViewState(isLoading = true))
                // The product counts as quick buy when it has no positive before-offer price, and
                // that mark goes on the copy that is sent.
                val isQuickBuy = it.effectiveMeta?.beforeOfferPrice.doubleOrZero() <= 0.0
                val cartProduct = it.copy(isQuickBuyProduct = isQuickBuy)
                // The add is followed by a fresh fetch of the rows, with price loading raised
                // until the answer; on success the coupon is checked again, which refetches the
                // cart and redraws it.
                addV2ProductToCartUsecase.addProductToCartWithIgnoredDiscounts(
                    productId = id,
                    quantity = quantityToIncrease,
                    identifier = idType,
                    productType = productType,
                    isGuest = false,
                    product = cartProduct,
                    prebookingComboMap = if (childIds.isNotEmpty() && it.type == 2) {
                        // Child ids are sent only for type 2 products that have children, keyed by
                        // the parent's id.
                        hashMapOf(it.productIdText.orEmpty() to childIds)
                    } else null,
                    offerId = it.offerIdOrEmpty.ifBlank { null },
                    variantValue = it.variantValue?.ifBlank { null },
                    metaLabel = label,
                ).andThen(getCartUseCase.getCartItems(true)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()
                ).repricing().subscribe({ carts ->
                    verifyCouponAfterQuantityChange(carts)
                    trackProductAdded(it, idType, productType)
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
        // With cartLoaded set, the mark is consumed and loading turns on; otherwise loading turns
        // off, so e.g. setCartLoaded(true) followed by two calls leaves loading off, and each call
        // flips cartStateFlow.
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
        // Failures are only printed, so the rows keep their earlier shade marks.
        addDisposable(getCartUseCase.fetchShades(skusForShades).subscribe({
            it.shadeMap?.let { map ->
                val cartItems = getCurrentV2ViewState().cartItems
                Logger.d("Mapped CartItems : $cartItems, ${cartItems?.size}")
                if (cartItems != null) {
                    // For each sku in the answer, only the first matching row gets its shade mark;
                    // a second row with the same sku keeps its old value.
                    for (key in map.keys) {
                        for (cartItem in cartItems) {
                            if (cartItem.product?.sku == key) {
                                // The products in the current rows are changed in place before the
                                // state is re-emitted.
                                cartItem.product?.hasShades = map[key]
                                break
                            }
                        }
                    }
                }
                // A transient mark that was true is cleared to null with this update; any other
                // value is kept.
                viewStateRelay.accept(
                    getCurrentV2ViewState().copy(
                        cartItems = cartItems,
                        transientFlag = if (getCurrentV2ViewState().transientFlag == true) null else getCurrentV2ViewState().transientFlag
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
        // The loader is turned off as soon as the repository calls back, before the answer is
        // looked at.
        loadingRelay.accept(
            BaseViewModel.LoadingViewState(
                isLoading = true
            )
        )
        bundleShadeRepository.loadChildProduct(comboProductSKU, childProductId) { childProductResponse ->
            loadingRelay.accept(
                BaseViewModel.LoadingViewState()
            )
            childProductResponse.data?.let {
                it[shadePosition].buildProductResponse(
                    childProductSKU
                )?.let { productResponse ->
                    productResponse.variants?.let {
                        // A shade list with at least one variant opens the mini product page for
                        // the child's shade; an empty one shows the generic error snackbar, and
                        // missing data or product shows nothing.
                        if (it.size >= 1)
                            eventRelay.accept(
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
                                    message = sharedPreferencesManager.getLocalizedString(
                                        key = "somethingWentWrong",
                                        default = com.ixdaro.ecommerce.R.string.something_went_wrong
                                    )
                                )
                            )
                    }
                }
            }
        }
    }

    fun selectDefaultAddress() {
        val address = sharedPreferencesManager.getAddresses()?.addresses
        // The address chosen app-wide wins when it is still in the list (and is replaced app-wide
        // by the list's copy); then the flagged default, then the first; no addresses gives null.
        val defaultAddress = if (address.isNullOrEmpty()) {
            null
        } else {
            App.selectedAddress?.let { current ->
                address.find { it.id == current.id }
            }?.apply {
                App.setSelectedAddress(
                    addressResponse = this
                )
            } ?: getDefaultAddress() ?: address.firstOrNull()
        }
        // A change of zipcode or city marks the address as changed; e.g. the same zipcode and city
        // keep the mark as it was, since this method never clears it.
        if (selectedAddress?.zipcode != defaultAddress?.zipcode ||
            selectedAddress?.cityId != defaultAddress?.cityId
        ) {
            addressChanged = true
        }
        selectedAddress = defaultAddress
        App.setSelectedAddress(
            addressResponse = defaultAddress
        )
    }

    fun checkAndAddPhase2GiftCard() {
        viewModelScope.launch {
            loadingRelay.accept(
                BaseViewModel.LoadingViewState(isLoading = true)
            )
            // Without a selected product, the coroutine returns right after showing the loader.
            val product = selectedProduct ?: return@launch
            val addPhase2GiftCardJob = async(context = Dispatchers.IO) {
                addPhase2GiftCard(product)
            }
            // True only when the add succeeded, and only then is the gift card reported and the
            // coupon checked again.
            val needToFetchData = addPhase2GiftCardJob.await()
            loadingRelay.accept(
                BaseViewModel.LoadingViewState()
            )
            if (needToFetchData) {
                val pricePair = product.getPricePair(sharedPreferencesManager)
                // The analytics value is the second part of the price pair, and the flag tells
                // whether its first part is present.
                val (value, second) = pricePair.second to (pricePair.first != null)
                GiftCardOnPaymentAnalytics.trackContinueGiftCard(value, second)
                // Passing null is fine here: the check refetches the cart itself.
                verifyCouponAfterQuantityChange(null)
            }
        }
    }
    private var cartFlag: Boolean? = null
    private var coupon: Coupon? = null
    /**
     * Sent as previousCartAmount in every state emitViewState builds.
     */
    private var cachedDiscountAmount: Double? = null
    /**
     * Set by setGlammPointsApplied; updatePaymentItemsOnCart reads it to choose between applying
     * one point and none.
     */
    private  var cashbackFlag : Boolean = false

    fun hasSubscription() : Boolean {
        // Read from the stored cart's bin series; no stored cart gives false.
        return (sharedPreferencesManager.shoppingCartMaster?.getData()?.run { hasBinSeries() } ?: false )
    }

    /**
     * Returns true if the `paymentMethodLockingVariant` remote config param has a non-blank value.
     */
    val isPaymentMethodLocked: Boolean
        get() = remoteConfig.getString("paymentMethodLockingVariant").isNotBlank()

    fun applyFooterNavigation(slug : String){
        // Nothing changes when there is no navigation config for the slug; missing keys come back
        // as "" from optString, and an empty label makes the footer count zero rows.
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
            // Only an error flag that is exactly true counts, and the list feeds the out-of-stock
            // check in onProceedToCheckout.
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
        // Without popup data the answer is false, whatever the remote config says.
        val popupData = partnershipCouponPopupData ?: return false
        return popupData.shouldShow == true && isPartnershipCashbackEnabled(remoteConfig)
    }

    /**
     * Fetches the subscription offer for the cart when neither the cart master nor the
     * cart items already carry a subscription, then either auto-applies it or updates
     * the subscription item in place.
     */
    fun checkForSubscriptions(cartItems: MutableList<CartItemNew>){

        val response = sharedPreferencesManager.shoppingCartMaster

        // A valid subscription in the stored cart, or a subscription row (type 1033) among the
        // rows, ends the check before any fetch.
        if(response?.getData()?.validSubscriptionDetails != null) return
        // skip the subscription fetch if the cart already has a subscription item
        if (cartItems.findCartItemByType(1033) != null) return

        // The member's id, else the stored hash, else "".
        val userId = sharedPreferencesManager.getUser()?.id ?: sharedPreferencesManager.hash ?: ""
        // The payable amount is truncated for the request, e.g. 499.9 is sent as 499.
        val totalAmount = calculatePayableAmountDefaults(sharedPreferencesManager).toInt()
        addDisposable(
            getCartUseCase.fetchSubscriptions(userId, totalAmount)
                .subscribe({ cartMasterResponse ->
                    val subData = cartMasterResponse.subscriptionData
                    subData?.let {
                        // The subscription widget is reported whenever the answer holds
                        // subscription data.
                        AdobeAnalytics.trackSubscriptionWidget(it.couponCode ?: "",remoteConfig.getString("autoApplySubscriptionOnCart"))
                    }
                    // With auto-apply on and a subscription id, its coupon is applied through
                    // applyPromoCode, which refetches and redraws the cart.
                    if (isSubscriptionAutoApplyEnabled(remoteConfig) && subData?.subscriptionId != null) {
                        // Auto-apply the subscription coupon
                        val couponCode = subData?.couponCode.toString()
                        applyPromoCode(couponCode, true)
                    } else {
                        // Don't auto-apply: update local cart items with new subscription details
                        val subIndex = cartItems.findCartItemByType(1031)
                        subIndex?.let {
                            val updatedItem = it.second.copy()
                            updatedItem.subscriptionDetails = subData
                            cartItems[it.first] = updatedItem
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
        // Joins each milestone as id:state with ":" between them; e.g. milestones (1, s1) and (2,
        // s2) give "1:s1:2:s2", and an empty list gives null.
        if (unlockSpecialUpsellMilestoneStates.isEmpty()) return null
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
        // e.g. the config "B" with bundle products in the cart gives "B-true"; an empty config
        // gives null.
        return if (strategyKey == "") null else "$strategyKey-$hasBundles"
    }

    fun hasPartnershipPopup(): Boolean = partnershipCouponPopupData != null

    fun emitFreeProduct(position: Int, shouldMoveToNextScreen: Boolean, shouldUpdateMessage: Boolean) {
        // The product's missing free product needs its ids, type, quantity and the product's id
        // before the free product screen opens; the reason is 4 for flagged products, else 2.
        getCartItem(position)?.product?.let { cartProduct ->
            if(cartProduct.missingFreeProductId != null
                && cartProduct.missingFreeProductType != null
                && cartProduct.missingFreeProductQuantity != null
                && cartProduct.productIdText != null){
                routerRelay.accept(RouterState(FreeProduct(
                    productIds = cartProduct.missingFreeProductId!!,
                    productIdText = cartProduct.productIdText,
                    freeProductTitle = cartProduct.missingFreeProductType!!,
                    quantity = cartProduct.missingFreeProductQuantity!!,
                    buttonText = App.sharedPreferencesManager.getLocalizedString("addProductFree",R.string.add_product_free_product),
                    reason = if (cartProduct.isMetaFlagSet) 4 else 2
                )))
            }
        }
        // Checked independently of the first case, so a row can emit two free product navigations:
        // this one comes from the row's cart discount and needs ids, type and quantity.
        getCartItem(position)?.cartDiscount?.discountValue?.freeProducts?.let {
            if((it.productIds.isNullOrEmpty().not()) && it.type != null && it.quantity != null)
                routerRelay.accept(
                    RouterState(
                        FreeProduct(
                            productIds = it.productIds ?: listOf(),
                            freeProductTitle = it.type ?: "",
                            quantity = it.quantity ?: 0,
                            buttonText = App.sharedPreferencesManager.getLocalizedString("addCartFree",R.string.add_cart_free_product),
                            shouldMoveToNextScreen = shouldMoveToNextScreen,
                            freeProductMessage = if (shouldUpdateMessage) {
                                // With shouldUpdateMessage, the message is the text of the first
                                // content block of the main discount; otherwise no message is
                                // sent.
                                sharedPreferencesManager.shoppingCartMaster?.getData()?.discounts?.mainDiscount?.cms?.firstOrNull()?.getContent()?.text
                            } else null
                        )
                    )
                )
        }
    }

    fun getCartLiveData(): LiveData<List<CartItemNew>> {
        return cartItemsLiveData
    }

    fun hasUserSpecificDiscount() : Boolean {
        return sharedPreferencesManager.shoppingCartMaster?.getData()?.userSpecificDiscount?.paymentLockingData != null
    }

    fun emitViewState(cartItems: MutableList<CartItemNew>) {
        // Builds a fresh state rather than a copy, so fields not set here (widgetsLoaded,
        // commission, reloadCart, transientFlag) go back to their defaults.
        viewStateRelay.accept(
            ViewStateV2(
                cartItems = cartItems,
                amount = calculatePayableAmountDefaults(sharedPreferencesManager),
                promoCodeFreeGiftData = sharedPreferencesManager.shoppingCartMaster?.getData()?.userSpecificDiscount,
                shouldShowFreeGiftBottomSheet = sharedPreferencesManager.isFreeGiftSheetShown,
                showCouponAutoAppliedDialog = shouldShowCouponAutoAppliedDialog(),
                previousCartAmount  = cachedDiscountAmount,
                showPartnershipCouponCodePopup = this.showPartnershipCouponPopup,
                partnershipCouponCodePopupData = this.partnershipCouponPopupData
            )
        )
        // Subscriptions are checked only on the bag's screen with the feature on, and the
        // commission only when a row of type 1022 is present.
        if(isSubscriptionFeatureEnabled(remoteConfig) && cartUpdating){
            checkForSubscriptions(cartItems)
        }
        if (cartItems.findCartItemByType(1022) != null) {
            getCommission(cartItems)
        }
    }

    fun getPartnershipCode(): String = partnershipCouponPopupData?.couponCode ?: ""

    fun isProductInCatalog(groupPosition: Int): Boolean {
        var isInCatalog = false
        // -1 gives false; otherwise the row's cart product id is looked up in the app's catalog
        // ids, and a product without that id also gives false.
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
        // -1 is ignored; a row without a product is passed on to addProductAtPosition, which then
        // does nothing for it.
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
        Logger.d("asdl Inside decreaseQuantity : $position")
        // A negative position gives no row; the row itself is read through getCartItem from the
        // displayed rows.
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
            // The product type is 3 for flagged products, else 1; since ?: binds tighter than ==,
            // the combo type is 2 exactly when the product's type is 2.
            val metaFlag = if (product.isMetaFlagSet) 3 else 1
            val comboQuantity = if (it.type ?: 0 == 2) 2 else 1
            product.productIdText?.let { offerSkuId ->

                val offerDepdency = product.childProducts?.mapNotNull { it?.productIdText } ?: emptyList<String>()
                val promo_code_ref = product.metaLabel

                // The amount is sent as given, so the caller chooses the sign; no limit is checked
                // on this path.
                loadingStateRelay().accept(BaseViewModel.LoadingViewState(isLightProgress = true))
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
                    .andThen(getCartUseCase.getCartItems(true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).repricing()
                    .subscribe({
                        // On success the coupon is checked again, which refetches and redraws the
                        // cart, and the removal is logged with its out-of-stock mark.
                        verifyCouponAfterQuantityChange(it)
                        val hasOutofStock = product.errorMessage?.contains("stock") == true
                        PrepareAnalyticsMap.outOfStockMap(product, hasOutofStock, metaFlag).run {
                            WebEngageAnalytics.trackProductRemovedFromCart(this.toMutableMap())
                        }
                    }, {
                        handleError(it)
                    })
            }
        }
    }

    // ── Partnership popup data accessors ──
    fun getPartnershipSubtitle(): String = getPartnershipExperimentString(
        sharedPreferencesManager, remoteConfig, flag = partnershipCouponPopupData != null
    ).orEmpty()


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
        val data = sharedPreferencesManager.shoppingCartMaster?.getData()
        return (data?.hasShippingCharges == true)
    }

    /**
     * Another name for routerRelay, used by the promo code and add-to-cart routing.
     */
    private val router: PublishRelay<RouterState> = routerRelay

    /**
     * Null until setPendingFlag is first called.
     */
    fun getUpsellUnlockResult(): Boolean? = isPromoValid
    private val loadingStateFlow: StateFlow<Boolean> = mutableLoadingFlow.asStateFlow()

    private var isAddressSelected = false
    /**
     * Set by updateStarWidgetPosition from where the footer's widget lies among the rows.
     */
    private var checkoutEnabled = false

    private var promoJson: JSONObject? = null

    /**
     * e.g. a CommonOfferData of 100 is formatted as 100 (a missing amount as 0.0); a BestOffer of
     * 0.0, or any other offer, is formatted from getTotalDiscount.
     */
    fun <T> formatOfferAmount(offer: T?): String =
        getTotalDiscount().let { subtotal ->
            when (offer) {
                is CommonOfferData -> (offer.getAmount()?.toDouble()).let { amt ->
                    IxdaRoUtility.formatPrice(amt ?: 0.0)
                }
                is BestOffer -> (offer.getAmount() ?: 0.0).let { amtSafe ->
                    if (amtSafe == 0.0) {
                        IxdaRoUtility.formatPrice(subtotal)
                    } else {
                        IxdaRoUtility.formatPrice(amtSafe)
                    }
                }
                else ->
                    IxdaRoUtility.formatPrice(subtotal)
            }
        }

    fun getCoinDiscountAmount(): Double {
        // Loading or a loaded cart is passed as the flag that shapes the coin discount amount.
        return getCoinDiscount(sharedPreferencesManager, loadingStateFlow.value || cartLoaded)
    }

    fun isCartUpdating(): Boolean = cartUpdating

    fun persistCart() {
        // Saves whatever cart is stored, including null when none is.
        localDataStore.saveCart(sharedPreferencesManager.shoppingCartMaster)
    }

    /**
     * Looks the coupon code of the user-specific discount up in bucketCache: a present key gives
     * (true, its data, which can be null), an absent one or no code gives (false, null).
     */
    fun getAppliedCouponStatus(): Pair<Boolean, PaymentMethodData?> =
        sharedPreferencesManager.shoppingCartMaster.let { cartMaster ->
            cartMaster?.getData()?.userSpecificDiscount?.couponCode?.let { key ->
                Pair(bucketCache.containsKey(key), bucketCache.getOrDefault(key, null))
            } ?: Pair(false, null)
        }

    fun isPromoCodeRejected() =
        sharedPreferencesManager.shoppingCartMaster
            .let {cartModel ->
                getCartCouponCode(cartModel).let {
                    // A non-blank coupon code that is missing from the app's allowed codes counts
                    // as rejected; no code gives false.
                    !it.isNullOrBlank() && !App.getAllowedPromoCodes().contains(it)
                }
            }

    /**
     * The JVM name lets Java callers call this getter as loadingStateFlow().
     */
    @JvmName("loadingStateFlow")
    fun getLoadingFlow(): StateFlow<Boolean> = loadingStateFlow

    fun trackAddToCartEvent(products: Array<Product>?) {
        // A null array sends nothing; otherwise the summary and total value are sent to the
        // add-to-cart event.
        products?.let { SnowplowAnalytics.summarizeProducts(it) }
            ?.let { (summary, totalValue) ->
                SnowplowAnalytics.trackAddToCart(
                    sharedPreferencesManager,
                    summary,
                    totalValue
                )
            }
    }

    fun setGlammPointsApplied(glammPoints: Double) {
        // Only a positive amount counts: 0.0 clears the flag and 50.0 sets it.
        cashbackFlag = glammPoints > 0.0
    }

    /**
     * The primary cart product's id with true, or (false, null) when there is none or no stored
     * cart.
     */
    fun getFirstCartProduct(): Pair<Boolean, String?> =
        sharedPreferencesManager.shoppingCartMaster.let { cartModel ->
            cartModel?.getData()?.getPrimaryCartProduct()?.let {
                Pair(true, it.id)
            } ?: Pair(false, null)
        }

    fun indexOfUpsellWidget(): Int =
        try {
            // The first displayed row whose widget meta is JSON with algorithm "upsell" (any
            // case); no match gives -1, and a meta that is not valid JSON throws, which the catch
            // also turns into -1.
            val indexOfFirst = displayedCartItems
                .indexOfFirst { (it?.widgetMeta?.isNotNullOrEmpty() == true && JSONObject(it.widgetMeta ?: "{}").optString("algorithm", "").equals("upsell", ignoreCase = true)) }

            indexOfFirst
        } catch (e: Exception) {
            -1
        }

    // Runs both gift card phases, then re-applies glamm coins or saves and reloads the cart
    fun updatePaymentItemsOnCart() {
        viewModelScope.launch {
            // The coupon stands applied while the payment items are worked out; the pricing(1)
            // below is matched by one pricing(-1) on each of the three exits.
            setCouponApplied(true)
            pricing(1)
            val phase1GiftCardJob = async(Dispatchers.IO) {
                fetchPhase1GiftCardIfNeeded()
            }
            // Phase 1 finishes before phase 2 starts, because the phase 2 add sends the phase 1
            // upsell key.
            phase1GiftCardJob.await()
            val phase2GiftCardJob: Deferred<Boolean> = async(Dispatchers.IO) {
                fetchPhase2GiftCardIfNeeded()
            }
            // Points are re-applied when phase 2 added a card, or when points apply, the cart has
            // no cart flag, its amount is positive and differs from the applicable points; e.g.
            // 500 against 300 applicable points qualifies.
            if (phase2GiftCardJob.await() ||
                (isGlammCoinsEligible(!sharedPreferencesManager.isUserLoggedIn, sharedPreferencesManager) &&
                        !sharedPreferencesManager.shoppingCartMaster.hasCartFlag() &&
                        sharedPreferencesManager.shoppingCartMaster.hasPositiveAmount() &&
                        sharedPreferencesManager.shoppingCartMaster.getCartAmountInt().toDouble() != (sharedPreferencesManager.shoppingCartMaster?.getData()?.applicableGlammPoints ?: 0.0))) {
                // With cashback on and the points feature enabled, one point is applied;
                // applyGlammPoints raises the price count as it subscribes, so after the
                // pricing(-1) here the price still shows loading until its answer comes.
                if (cashbackFlag && sharedPreferencesManager.isFeatureEnabled(Features.GLAMM_COINS)
                  ) {
                    applyGlammPoints(1.0)
                    pricing(-1)
                    return@launch
                }
                // A cart amount of 0 skips this and falls through to saving and redrawing the
                // cart.
                if(sharedPreferencesManager.shoppingCartMaster.getCartAmountInt().toDouble() != 0.0) {
                    applyGlammPoints(0.0)
                    pricing(-1)
                    return@launch
                }
            }
            // Without a points change, the stored cart is saved and its rows redrawn from it.
            persistCart()
            this@CartViewModel.updateV2Cart(null)
            pricing(-1)
        }
    }

    fun indexOfSpecialUnlockWidget(): Int =
        try {
            // Matched case-insensitively on the design's widget name; a row without a design never
            // matches, and no match gives -1.
            displayedCartItems
                .indexOfFirst { (it?.designId?.widgetName.equals("unlock-special-priced-upsell", ignoreCase = true)) }
        } catch (e: Exception) {
            -1
        }


    fun resetLoadingState() {
        mutableLoadingFlow.value = false
    }

    fun getProductAt(position: Int): Product? = getCartItem(position)?.product

    fun addShownSpecialUnlockProducts(shownSpecialUnlockProducts: List<PersonalizedWidgetChild>?) {
        // Appended as given, so duplicates stay; filterNewUnlockedProducts compares by id.
        shownSpecialUnlockProducts?.let { items.addAll(it) }
    }

    fun getProductAnalyticsLabel(position: Int, productType: Int): String {
        val product = getCartItem(position)?.product
        // The product string marks the product as free when productType is 2; no product gives "".
        return product?.let { CheckoutCartProductsModel.buildProductString(it, true, productType == 2) } ?: ""
    }

    /** The bag again: rebuilt from [cart] when a fresh answer is at hand, else fetched anew. */
    fun refreshCart(cart: CartMasterResponse? = null) {
        if (cart != null) updateV2Cart(cart) else loadCart()
    }

    fun updateV2Cart(cart: CartMasterResponse?) {
        (cart ?: sharedPreferencesManager.shoppingCartMaster)?.run {
            // fromCallable with subscribeOn moves the row mapping onto the io scheduler, and the
            // rows are delivered on the main thread to updateCartItems.
            Single.fromCallable {
                this
            }.map { getCartUseCase.getCartItems(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // a fresh answer (an add from the upsell sheet) prices the bag anew, so the screen redraws its total
                .let { if (cart != null) it.repricing() else it }
                .subscribe(Consumer(::updateCartItems), Consumer { e -> handleError(e) }).run(::addDisposable)
        }
    }

    fun filterNewUnlockedProducts(
        recentlyUnlockedProducts: List<PersonalizedWidgetChild>
    ): List<PersonalizedWidgetChild> {

        // Keeps each child whose id no shown product has; e.g. shown ids {1, 2} and children 2 and
        // 3 give [3].
        val result = mutableListOf<PersonalizedWidgetChild>()

        for (child in recentlyUnlockedProducts) {

            val exists = items.find { it.id == child.id }

            if (exists == null) {
                result.add(child)
            }
        }

        return result
    }

    fun onApplyPromoClicked(position: Int) {
        // A rejected flash sale code only gets the removal error; otherwise the promo code screen
        // opens for the position.
        if (isPromoCodeRejected() == true)
            showFlashPromoRemoveError()
        else
            router.accept(
                RouterState(PromoCode(position))
            )
    }



    fun setCartItems(cartItems: List<CartItemNew>) {
        // Goes straight to handleCartResponseV2, without updating the rows' live data or the cart
        // event relay.
        handleCartResponseV2(cartItems)
    }

    fun isCheckoutEnabled(): Boolean {
        return checkoutEnabled
    }

    fun getPromoCodeSuggestionString(): String {
        val suggestion = remoteConfig.getString("suggestPromoCodeOnCart")
        return suggestion.safeLet { suggestion } ?: "no-variant"
    }

    fun checkDiscountBeforeCheckout() {
        val cart = sharedPreferencesManager.shoppingCartMaster ?: return

        // With no applied coupon and phase 1 off, a cart discount in the stored cart opens the
        // free product sheet for the row of type 1016 (position 0 when none), moving on and
        // showing the discount's message; every other case goes to checkout.
        if (sharedPreferencesManager.getAppliedCouponCode().isNullOrEmpty() && !isPhase1GiftCardEnabled(sharedPreferencesManager)) cart
            .getData()?.discounts?.cartDiscount?.let {
                emitFreeProduct(getCartLiveData().value?.findCartItemByType(1016)?.first ?: 0, true, true)
            } ?: onProceedToCheckout() else onProceedToCheckout()
    }

    fun getCartSubtotal(): Double {
        // 0.0 when there is no stored cart.
        return sharedPreferencesManager.shoppingCartMaster?.getData()?.let {
            it.calculateSubtotal()
        } ?: 0.0
    }

    fun routeProductAddToCart(
        product: Product,
        widgetTitle: String,
        isDSProduct: Boolean,
        dsKey: String?,
        dsVariant: String?,
        widgetPosition: Int?,
        widgetChildPosition: Int?,
        assetTypeForAddToCartSource: String,
        elementName: String,
    ) {
        // The key is built once and reused for each of the routes below.
        val uniqueKey = buildCartItemKey(product, dsVariant)

        when {
            // A DS product with an offer id opens the DS upsell mini page; the bucket id is sent
            // only when dsKey is not blank, and the product counts as a bundle for sub product
            // type 2.
            isDSProduct && product.offerIdOrEmpty.isNotBlank() -> {
                val isBundleProduct = product.subProductType == 2
                router.accept(
                    RouterState(
                        MiniPDPForDsUpsellProduct(
                            productImages = arrayListOf(getImageUrl(product.imageUrl)),
                            offerId = product.offerIdOrEmpty,
                            offerPriceAmount = product.displayOfferPrice,
                            displaySiteWidePlacement = dsVariant ?: "",
                            displaySiteWideBucketId = if (!dsKey.isNullOrBlank()) dsKey else null,
                            alasqlCacheKey = widgetTitle,
                            uniqueKey = uniqueKey,
                            isBundleProduct = isBundleProduct,
                            productObject = product,
                            addToCartData = AddToCartData(
                                1,
                                pageName = adobeEventData?.getEventSource(),
                                assetType = assetTypeForAddToCartSource,
                                elementName = elementName,
                                elementPosition = widgetPosition,
                                itemPosition = widgetChildPosition
                            )
                        )
                    )
                )
            }
            // A product shown site-wide opens the combo upsell for a type 2 product with its meta
            // detail set, otherwise the bucket combo mini page; any other product only gets the
            // toast.
            product.isDisplaySiteWide() -> {
                when {
                    (product.type == 2 && product.metaDetailValue == true) -> {
                        navigateToComboUpsell(
                            product = product,
                            widgetTitle = widgetTitle,
                            uniqueKey = uniqueKey,
                            addToCartData = AddToCartData(
                                1,
                                pageName = adobeEventData?.getEventSource(),
                                assetType = assetTypeForAddToCartSource,
                                elementName = elementName,
                                elementPosition = widgetPosition,
                                itemPosition = widgetChildPosition
                            )
                        )
                    }
                    else -> {
                        router.accept(
                            RouterState(
                                MiniPDPForBucketCombo(
                                    productKey = product.productKey,
                                    isDS = product.isMetaFlagSet,
                                    alasqlCacheKey = widgetTitle,
                                    uniqueKey = uniqueKey,
                                    addToCartData = AddToCartData(
                                        1,
                                        pageName = adobeEventData?.getEventSource(),
                                        assetType = assetTypeForAddToCartSource,
                                        elementName = elementName,
                                        elementPosition = widgetPosition,
                                        itemPosition = widgetChildPosition
                                    )
                                )
                            )
                        )
                    }
                }
            }
            else -> {
                snackBarRelay().accept(
                    CustomToast(
                        sharedPreferencesManager.getLocalizedString(
                            "cantShowProductDetail",
                            R.string.cannot_show_product_details
                        )
                    )
                )
            }
        }
    }

    fun isPromoApplied(): Boolean {
        // Any non-blank applied coupon code counts as applied.
        return !sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank()
    }
    private var isRewardsApplied: Boolean = false

    /**
     * The rows the screen shows, set by setDisplayedCartItems; getCartItem and the other position
     * lookups read from it.
     */
    private val cartItemsData = MutableLiveData<List<PersonalizedWidget>>()
    fun sendCartAnalytics(milestoneStates: String) {
        // Sent only when the stored cart holds items; the discount is the applied points plus the
        // user discount, e.g. 50 and 100 give "150.0".
        sharedPreferencesManager.shoppingCartMaster?.getData()?.let {
            if (it.cart != null && it.cart!!.getTotalItemCount() > 0) {
                val freeProductCount =
                    if (it.freeProductTag.isNotEmpty()) it.freeProductTag else ""
                val productCount = it.cart?.getTotalItemCount() ?: 0
                val disAmount = (it.appliedGlammPoints ?: 0.0) + (it.userSpecificDiscount?.getUserDiscountAmount() ?: 0.0)

                AdobeAnalytics.trackCheckoutScreenViewed(
                    CheckoutCartProductsModel.buildCartProducts(it),
                    discountApplied = if (it.hasDiscounts) "yes" else "no",
                    discountedAmount = "${disAmount}",
                    productCount = "${productCount}",
                    cartValue = "${IxdaRoUtility.formatAmount(it.cart?.grossAmount)}",
                    freeProduct = freeProductCount,
                    glammPointsUsed = "${sharedPreferencesManager.appliedGlammpoints}",
                    paidAmount = "${calculatePayableAmount(sharedPreferencesManager)}",
                    subTotal = "${sharedPreferencesManager.shoppingCartMaster?.getData()?.calculateSubtotal()}",
                    couponCode = it.userSpecificDiscount?.couponCode ?: "NA",
                    false,
                    olapsKey = remoteConfig.getString("showShippingChargesOnPaymentV2"),
                    milestoneStates = milestoneStates,
                    percentageOfOrderPlaced = IxdaRoUtility.formatAmount(getCoinDiscountAmount()).toString()
                )
            }
        }
    }

    fun loadCart(
        showCheckoutWrapperError: Boolean = false
    ) {
        // With neither a consumer id nor a hash there is no cart to fetch, so only the empty state
        // is shown.
        if (sharedPreferencesManager.consumerId == null && sharedPreferencesManager.hash == null) {
            viewStateRelay.accept(
                ViewStateV2(
                    emptyCart = true
                )
            )
        } else {
            // The loader is turned off by handleCartResponseV2 when the answer is handled.
            loadingStateRelay().accept(LoadingViewState(true))
            // The fetch uses the selected address's zipcode ("" without one) and city id, and
            // tells the server whether the upsell was shown.
            val disposable = getCartUseCase.fetchCartWithParams(
                true,
                true,
                selectedAddress?.zipcodeValue ?: "",
                selectedAddress?.cityIdInt,
                isUpsellShown = isUpsellShown
            )
                .subscribe(
                    Consumer {
                        updateCartItems(it)
                    },
                    Consumer {
                        showError(
                            it,
                            clazz = if (showCheckoutWrapperError) CheckoutWrapperError::class.java.name else null
                        )
                    }
                )
            addDisposable(disposable)
        }
    }

    fun showFreeProductPromo(freeProduct: FreeProductsResponse) {
        // The promo's free product screen opens only for a non-empty applied code with no promo
        // product chosen yet, and a free product with a first id, a type and a quantity.
        if (
            sharedPreferencesManager.getAppliedPromoCode()?.couponCode?.isNotEmpty() == true &&
            sharedPreferencesManager.getPromoCodeProduct() == null &&
            freeProduct.productIds?.getOrNull(0) != null &&
            freeProduct.type != null &&
            freeProduct.quantity != null
        ) {
            routerRelay.accept(
                RouterState(
                    FreeProduct(
                        productIds = freeProduct.productIds ?: listOf(),
                        tag = freeProduct.type ?: "",
                        quantity = freeProduct.quantity ?: 0,
                        addFreeProduct = App.sharedPreferencesManager?.getLocalizedString(
                            "addPromoFree",
                            R.string.add_promo_free_product
                        ),
                        requestCode = 33,
                        isPromoCodeProduct = true
                    )
                )
            )
        }
    }

    fun verifyCoupon(cart: CartMasterResponse) {
        // The given cart only starts the chain: the rows come from
        // getCartUseCase.getCartItems(true), and the coupon is then checked as after a quantity
        // change.
        val disposable = Single.fromCallable {
            cart
        }
            .flatMap { getCartUseCase.getCartItems(true) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    verifyCouponAfterQuantityChange(it)
                },
                Consumer {
                    showError(it)
                }
            )
        addDisposable(disposable)
    }

    fun verifyCouponAfterQuantityChange(cartItems: List<*>?) {
        val cart = sharedPreferencesManager.shoppingCartMaster?.getData()?.cart
        // The full loader shows only when the stored cart holds items.
        if (cart != null && cart.getTotalItemCount() > 0) {
            loadingStateRelay().accept(LoadingViewState(showFullAnim = true))
        }
        // The passed rows are not used: the cart is refetched for the coupon check, and a
        // successful answer is shown through refreshCart, which reprices it.
        val disposable: Disposable = getCartUseCase.fetchCartForCoupon(
            greyOutExpiredSKUs = true,
            isUpsellShown = isUpsellShown
        )
            .subscribe(
                Consumer {
                    Logger.d("verifying coupon after decreasing/increasing quantity or removing product success $it")
                    refreshCart(it)
                },
                Consumer {
                    Logger.d("checkout wrapper error after adding/removing product $it")
                    it.message?.apply { Logger.d("error message: $this") }
                    // On a failed coupon check, the applied promo code and its promo product are
                    // cleared from preferences, so later reads see no coupon. The error is then
                    // shown to the user.
                    sharedPreferencesManager.setAppliedPromoCode(null)
                    sharedPreferencesManager.setPromoCodeProduct(null)
                    loadingStateRelay().accept(LoadingViewState())
                    showError(it)
                }
            )
        addDisposable(disposable)
    }

    fun getRouterStream(): Observable<RouterState> {
        return routerRelay.hide()
    }

    fun getSuggestedPaymentMethodKey(showingSPM: Boolean): String? {
        // e.g. config "A" and a shown method give "A-true"; a guest or a blank config gives null.
        return if (sharedPreferencesManager.isUserLoggedIn) {
            val key = remoteConfig.getString("showSuggestedPaymentMethodV2")
            if (key.isNotBlank()) "$key-$showingSPM" else null
        } else {
            null
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The shade repository is cleared after the base model's own cleanup.
        bundleShadeRepository.clear()
    }

    fun getCartItem(position: Int): CartItemNew? {
        return try {
            (getCartItemsLiveData().value?.getOrNull(position))?.actualItem as CartItemNew
        } catch (e: Exception) {
            null
        }
    }

    fun getAddress(): AddressResponse? {
        return selectedAddress
    }

    fun showProductDetail(position: Int) {
        getCartItem(position)?.let { item ->
            if (item.type == 1002) {
                if (item.product?.isDisplaySiteWide() == true) {
                    if (!(item.product?.hasShades == true)) {
                        routerRelay.accept(
                            RouterState(
                                ProductDetail(
                                    id = item.product?.productIdText ?: item.product?.productKey,
                                    slug = item.product?.urlOrSlug
                                )
                            )
                        )
                    } else if (item.product?.hasShades == true) {
                        routerRelay.accept(
                            RouterState(
                                MiniPDP(
                                    miniPdpProductKey = item.product?.productIdText ?: item.product?.productKey,
                                    bundleKey = item.product?.sku,

                                )
                            )
                        )
                    }
                } else {
                    snackBarRelay().accept(
                        CustomToast(
                            sharedPreferencesManager.getLocalizedString(
                                "cantShowProductDetail",
                                R.string.cannot_show_product_details
                            )
                        )
                    )
                }
            } else {
                if (item.product?.isDisplaySiteWide() == true) {
                    routerRelay.accept(
                        RouterState(
                            ProductDetail(
                                id = item.product?.productIdText
                                    ?: item.product?.productKey,
                                slug = item.product?.urlOrSlug
                            )
                        )
                    )
                } else {
                    snackBarRelay().accept(
                        CustomToast(
                            sharedPreferencesManager.getLocalizedString(
                                "cantShowProductDetail",
                                R.string.cannot_show_product_details
                            )
                        )
                    )
                }
            }
        }
    }

    fun getCartItemCount(): Int {
        // 0 when there is no stored cart.
        return sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.getTotalItemCount() ?: 0
    }

    // Suspends until the launched check resumes with its result.
    suspend fun getServicabilityJob(): Result<AddressServiceableData> = suspendCoroutine { cont ->
        viewModelScope.launch(Dispatchers.IO) {
            // The check runs on the io dispatcher, and its result resumes the suspended caller.
            cont.resume(getCartUseCase.checkServiceability(selectedAddress))
        }
    }

    fun getServiceabilityLiveData(): LiveData<Boolean> {
        // The builder runs when the LiveData gets an active observer, and it suspends until the
        // serviceability check answers.
        return liveData {
            // The full-screen loader is shown here and not turned off by this method.
            loadingStateRelay().accept(LoadingViewState(showFullAnim = true))
            val result = getServicabilityJob()
            when (result.status) {
                Result.Status.SUCCESS -> {
                    val isServiceable = (result.data as AddressServiceableData?)?.isServiceable
                    // Only a serviceable flag of exactly true counts; a missing one emits false.
                    emit(isServiceable == true)
                }
                Result.Status.ERROR -> {
                    // A failed check emits true, so checkout is not held back by it; any other
                    // status emits nothing.
                    emit(true)
                }
                else -> {
                }
            }
        }
    }

    fun handleDiscountError(errorMessage: String) {
        when (getDiscountType(errorMessage)) {
            DiscountTypes.GLAMM_POINTS -> {
                applyGlammPoints(0.0)
            }

            DiscountTypes.PROMO_CODE -> {
                applyPromoCode("")
            }

            null -> {
                snackBarRelay().accept(SnackString("invalid discount type in error message"))
            }

            else -> {
            }
        }
    }

    fun getCartItemsLiveData(): LiveData<List<PersonalizedWidget>> {
        return cartItemsData
    }

    fun getCartMasterResponse(): CartMasterResponse? {
        return sharedPreferencesManager.shoppingCartMaster
    }

    @JvmName("viewStateFlow")
    fun getCartStateFlow(): StateFlow<ViewStateV2> {
        return viewStateFlow
    }
    fun getShippingChargesKey(): String? {
        // A blank config gives null.
        return remoteConfig.getString("showShippingChargesOnPaymentV2")
            .takeIf { it.isNotBlank() }
    }

    fun removeInvalidProducts() {
        loadingStateRelay().accept(LoadingViewState(showFullAnim = true))
        // The cart is fetched without its invalid products and its rows fetched anew; then the
        // rows are shown and the stored cart drawn once more through handleCartResponseV2.
        val disposable = getCartUseCase.fetchCartWithoutInvalid(true)
            .andThen(getCartUseCase.getCartItems(true))
            .subscribe(
                Consumer {
                    loadingStateRelay().accept(LoadingViewState())

                    updateCartItems(it)
                    refreshCartFromModel()
                    // A guest is sent to login unless guest checkout is enabled; otherwise the
                    // cart is marked loaded, which the next toggleExpanded consumes.
                    if (!sharedPreferencesManager.isUserLoggedIn &&
                        !IxdaRoUtility.isGuestCheckoutEnabled(sharedPreferencesManager, remoteConfig)
                    ) {
                        routerRelay.accept(RouterState(Login(null)))
                    } else {
                        setCartLoaded(true)
                    }
                },
                Consumer {
                    showError(it)
                }
            )
        addDisposable(disposable)
    }

    fun getTotalDiscount(): Double =
        if (getCurrentV2ViewState()?.amount != null) {
            getCurrentV2ViewState()?.amount ?: 0.0
        } else {
            calculatePayableAmount(
                sharedPreferencesManager,
                isCheckout = !cartLoaded,
            )
        }
    /**
     * Used for the "Default" variant instead of the buckets parsed from the preferences.
     */
    private var defaultUpsellBuckets: List<Price>? = null
    private val cartDataMap = HashMap<String, Any>()
    private var  isOnlineBalanceUsed = false
    private val upsellLiveData = MutableLiveData<Any>()

    /**
     * Returns the upper bound of the upsell bucket that matches the current cart value,
     * or the last bucket's upper bound when the cart value is above all buckets.
     */
    fun getCartValueBucket(variant: String?): Int? {
        try {
            // The buckets are a JSON list of price ranges kept in the localized strings; a parsing
            // failure ends in the catch and gives null.
            val bucketsJson = sharedPreferencesManager.getLocalizedString("dsUpsellBuckets", R.string.empty_json_array)
            // The match is exact and case-sensitive, and a null variant reads the parsed buckets.
            val buckets: List<Price>? = if (variant.equals("Default")) {
                defaultUpsellBuckets
            } else {
                gson.fromJson(bucketsJson, object : TypeToken<List<Price>>() {}.type)
            }
            val cartValue = IxdaRoUtility.toIntPrice(sharedPreferencesManager.getCartTotal())
            if (!buckets.isNullOrEmpty()) {
                // Bounds are inclusive and missing ones count as 0; e.g. buckets [0..500,
                // 501..1000] and a cart value of 700 give 1000 through toDisplayPrice.
                val bucket = buckets.firstOrNull { (it.min ?: 0) <= cartValue && (it.max ?: 0) >= cartValue }
                bucket?.max?.let { return IxdaRoUtility.toDisplayPrice(it).toInt() }
                // A value above the last bucket's max returns that max as it is, without the
                // display conversion; e.g. 1500 gives 1000, while a value below every bucket gives
                // null.
                buckets.last().max?.let { lastMax ->
                    if (cartValue > lastMax) return lastMax
                }
                return null
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun updateStarWidgetPosition(widgetStarPos: Int, widgetItems: List<PersonalizedWidget?>) {
        // The position restarts at 0 and only the first row whose id equals the footer's widget id
        // counts; e.g. a start of 3 with a match at index 2 gives position 5 and checkout enabled.
        footerData.position=0
        for (i in widgetItems.indices) {
            if (
                widgetItems[i]?.id == footerData.widgetId) {
                checkoutEnabled = true
                footerData.position = i+widgetStarPos
                break
            }
        }
        // With no match the position stays 0, which disables checkout for any start above 0; with
        // a start of 0 the earlier checkout flag is kept.
        if (footerData.position < widgetStarPos) {
            checkoutEnabled = false
        }


    }

    /**
     * Read once from the preferences, on first access.
     */
    val isAutoApplyEnabled: Boolean by lazy { sharedPreferencesManager.autoApplyCouponFlag }

    fun addProductAtPosition(position: Int, productType: Int) {
        if (position == -1) return
        val product = getCartItem(position)?.product
        val cartItem = getCartItem(position)
        if (product == null) return
        // Despite its name this takes the row's product out: a row of type 1011 drops the promo
        // product and re-applies the coupon with an empty code, while any other row removes the
        // product.
        when (cartItem?.type) {
            // quantity out of stock
            1011 -> {
                // The promo product is cleared before the coupon is applied again.
                sharedPreferencesManager.setPromoCodeProduct(null)
                product.let {
                    WebEngageAnalytics.trackProductRemovedFromCart(
                        PrepareAnalyticsMap.outOfStockMap(
                            it,
                            it.errorMessage?.contains("stock") == true,
                            productType
                        )
                    )
                    firebase.trackRemoveFromCart(
                        it.productKey ?: "",
                        it.name ?: "",
                        it.shadeLabelOrCms,
                        it.price?.toInt() ?: 0,
                        it.quantity.toInt(), it.brandName
                    )
                    // The cart view event is sent with the first displayed row's type and the
                    // product marked free.
                    trackAddToCart(product, getCartItem(0)?.type, true)
                    // An empty code makes applyPromoCode keep the stored applied code as the
                    // applied one.
                    applyPromoCode("")
                }
            }
            else -> {
                // non-default auto-applied promo code
                if(cartItem?.type == 1007){
                    // The removed auto-apply code is reset to "" for rows of type 1007.
                    sharedPreferencesManager.setRemovedAutoApplyCouponCode("")
                }
                // The sub product type is 2 for type 2 products, else 1.
                removeProduct(product, productType,(if(product.type==2) 2 else 1))
            }
        }
    }

    fun addBucketUpsellProduct(
        product: Product,
        bucketUpsellViewType: BucketUpsellViewTypeEnum,
        widgetTitle: String,
        isDSProduct: Boolean,
        dsKey: String?,
        dsVariant: String?
    ,specialUpsellSource: AddSpecialUpsellProductSource? = null
    ,widgetPosition: Int? = null,
     widgetChildPosition: Int? = null,
        assetTypeForAddToCartSource: String,
        elementName:String
    ) {
        // The cart key and the price pair are worked out before branching, for the routes and the
        // analytics below.
        val cartItemKey = buildCartItemKey(product = product, dsVariant = dsVariant)
        val priceData = product.getPricePairWithDefaults(sharedPreferencesManager)
        // isOfferApplied is the second part of the price pair, and hasOfferPrice tells whether its
        // first part is present.
        val (isOfferApplied, hasOfferPrice) = Pair(priceData.second, priceData.first != null)

        // The view analytics are skipped for adds that come from a special upsell source.
        if (specialUpsellSource == null) {
            when (bucketUpsellViewType) {
                BucketUpsellViewTypeEnum.UPSELL -> AdobeAnalytics.trackUpsellView(dsVariant)
                BucketUpsellViewTypeEnum.PERSONALISED_PICKS -> AdobeAnalytics.trackPersonalisedPicksView(
                    widgetTitle,
                    dsVariant ?: ""
                )

                else -> {}
            }
        }
        // A product with its meta detail set opens the bucket combo mini page, or for a type 2
        // product fetches its children first; a type 2 product with a product key is added
        // directly; a DS product with an offer id is added or opened in the DS page; anything else
        // is added by its product key.
        if (product.metaDetailValue == true) {
            if (product.type != 2) {
                routerRelay.accept(
                    RouterState(
                        MiniPDPForBucketCombo(
                            isMeta = product.isMetaFlagSet,
                            productId = product.productKey,
                            screenName = widgetTitle,
                            cartKey = cartItemKey,
                            addToCartData = AddToCartData(
                                1,
                                adobeEventData?.eventId,
                                assetTypeForAddToCartSource,
                                elementName = elementName,
                                elementPosition = widgetPosition,
                                itemPosition = widgetChildPosition
                            )
                        )
                    )
                )
            } else {
                getComboProductsDataForBucketUpsell(
                    product,
                    widgetTitle,
                    cartItemKey,
                    specialUpsellSource,
                    AddToCartData(
                        1,
                        adobeEventData?.eventId,
                        assetTypeForAddToCartSource,
                        elementName = elementName,
                        elementPosition = widgetPosition,
                        itemPosition = widgetChildPosition
                    )
                )
            }
        } else if (product.type == 2 && !product.productKey.isNullOrBlank()) {
            loadingStateRelay().accept(BaseViewModel.LoadingViewState(isLoading = true))
            val comboDisplayName = getProductDisplayName(product, sharedPreferencesManager)
            val offerData = product.upsellOfferData
            // The combo's offer amount is truncated into the bundle price, e.g. 149.5 becomes 149;
            // no offer amount sends no meta.
            val comboOfferMeta = offerData?.amount?.let { amount ->
                AddToBagProductMeta(
                    bunPrice = amount.toInt()
                )
            }

            // The add-to-cart source is stored under the product key before the add request is
            // made.
            AddToCartSource.store(
                product.productKey!!,
                listOf(
                    AddToCartData(
                        1,
                        adobeEventData?.eventId,
                        assetTypeForAddToCartSource,
                        elementName = elementName,
                        elementPosition = widgetPosition,
                        itemPosition = widgetChildPosition
                    )
                )
            )

            val productDetailReload = addV2ProductToCartUsecase.addProductToCartWithDefaults(
                productId =product.productKey!! ,
                isLoggedIn = false,
                product = product,
                adobeSessionId = AdobeSingleton.sessionId(),
                productDisplayName = comboDisplayName,
                comboOffer = comboOfferMeta
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    snackBarRelay().accept(
                        CustomToast(
                            sharedPreferencesManager.getLocalizedString(
                                "succesfullyAdded",
                                R.string.added_product_to_bag
                            )
                        )
                    )
                    // The coupon mark is refreshed from the stored code after the add, whether it
                    // succeeded or failed.
                    setCouponAppliedOrDefault()
                    trackAddToCartEvent(arrayOf(product))
                    WebEngageAnalytics.trackProductAddedToCart(
                        PrepareAnalyticsMap.productMap(
                            product,
                            sharedPreferencesManager.inviteCode,
                            "Cart",
                            "",
                            2,
                            mPrefs = sharedPreferencesManager
                        )
                    )

                    facebookAnalytics.trackProductDetails(
                        product,
                        product.subChildCategory,
                        product.productTag ?: "",
                        sharedPreferencesManager
                    )

                    firebase.trackAddToCart(
                        product.productKey ?: "",
                        product.productTag ?: "",
                        product.parentCategoryValue,
                        product.variantCode,
                        if ((product.price
                                ?: 0.0) > (product.offerPrice ?: 0.0)
                        ) product.offerPriceNormalized else product.priceNormalized,
                        1,
                        "",
                        -1,
                        product.productTag ?: "", product.brandName
                    )
                    when (bucketUpsellViewType) {
                        BucketUpsellViewTypeEnum.UPSELL ->
                            AdobeAnalytics.trackUpsellAdded(
                                product.productCategory.categoryNameFor(
                                    CategoryType.CHILD
                                ),
                                product.productCategory.categoryNameFor(
                                    CategoryType.SUBCHILD
                                ),
                                widgetTitle,isOfferApplied,hasOfferPrice
                            )

                        BucketUpsellViewTypeEnum.PERSONALISED_PICKS ->
                            AdobeAnalytics.trackPersonalisedPicksAdded(
                                product.productCategory.categoryNameFor(
                                    CategoryType.CHILD
                                ),
                                product.productCategory.categoryNameFor(
                                    CategoryType.SUBCHILD
                                ),
                                widgetTitle,isOfferApplied,hasOfferPrice
                            )
                        else -> {}
                    }
                }, {
                    handleError(it)
                    setCouponAppliedOrDefault()
                })
            addDisposable(productDetailReload)
        } else if (isDSProduct && !product.offerIdOrEmpty.isBlank()) {
            val isStaticCombo = product.subProductType == 2
            // A DS product with at most one shade that is not a static combo is added at once;
            // other DS products open the DS upsell mini page.
            if (product.shadeCountValue <= 1 && !isStaticCombo) {
                product.productIdText?.let { productId ->
                    val productList = hashMapOf(productId to product.offerIdOrEmpty)
                    // Add the product to CartSource
                    AddToCartSource.store(
                        productId,
                        listOf(
                            AddToCartData(
                                1,
                                adobeEventData?.eventId,
                                assetTypeForAddToCartSource,
                                elementName = elementName,
                                elementPosition = widgetPosition,
                                itemPosition = widgetChildPosition
                            )
                        )
                    )
                    addProductToCart(
                       productId,
                        products = arrayOf(product),
                        productList = productList,
                        type = product.subProductType ?: 1,
                        dsVariant = dsVariant,
                        dynamicCartKeys = hashMapOf(productId to (dsKey ?: AdobeSingleton.sessionId())),
                        bucketVieWType = bucketUpsellViewType,
                        dsUpsellScreen = widgetTitle,
                        isDSUpsell = true
                    )
                }
            } else {
                // The mini page gets the normalized sku, with the product itself passed along only
                // for a static combo.
                val skuList = arrayListOf(product.sku.normalizeSku())
                val offerId = product.offerIdOrEmpty
                val offerPrice = product.displayOfferPrice
                val variantValue = dsVariant ?: ""
                val key = dsKey?.takeIf { it.isNotBlank() }
                val staticComboProduct = if (isStaticCombo) {
                    product
                } else {
                    null
                }
                routerRelay.accept(
                    RouterState(
                        MiniPDPForDsUpsellProduct(
                            skuList = skuList,
                            offerIds = offerId,
                            offerPrice = offerPrice,
                            variant = variantValue,
                            key = key,
                            sourceForAnalytics = widgetTitle,
                            cartKey = cartItemKey,
                            isStaticCombo = isStaticCombo,
                            comboProduct = staticComboProduct,
                            addToCartData = AddToCartData(
                                1,
                                adobeEventData?.eventId,
                                assetTypeForAddToCartSource,
                                elementName = elementName,
                                elementPosition = widgetPosition,
                                itemPosition = widgetChildPosition
                            )
                        )
                    )
                )
            }
        } else {
            AddToCartSource.store(
                product.productKey ?: "",
                listOf(
                    AddToCartData(
                        1,
                        adobeEventData?.eventId,
                        assetTypeForAddToCartSource,
                        elementName = elementName,
                        elementPosition = widgetPosition,
                        itemPosition = widgetChildPosition
                    )
                )
            )
            // A product without a product key is not added, although its source was stored under
            // "".
            product.productKey?.let { productKey ->
                addProductToCart(
                    productKey,
                    products = arrayOf(product),
                    dynamicCartKeys = hashMapOf(productKey to AdobeSingleton.sessionId()),
                    bucketVieWType = BucketUpsellViewTypeEnum.UPSELL
                )
            }
        }
    }
    private var showPartnershipCouponCodePopup = false
    private var addressUpdated = false
    private var upsellProducts: List<Product>? = null
    private val productAndOfferIds = HashMap<String, String>()
    private val _initialProductLoadStatus =
        MutableStateFlow(value = InitialProductLoadStatus(isLoading = true, isSuccess = false, isError = false))
    private val initialProductLoadStatus: StateFlow<InitialProductLoadStatus> =
        _initialProductLoadStatus.asStateFlow()
    private var isRefreshing = false
    private val showCartOnErrorLiveData = MutableLiveData(false)

    /**
     * Removes the given product from the cart and reloads the cart items.
     * @param productType selects which cart call is used (1, 2, 3 or any other value)
     */
    fun removeProduct(product: Product, productType: Int, subProductType: Int) {
        // A product without its id is not removed.
        val sku = product.productIdText ?: return
        val metaLabel = product.metaLabel
        // Type 1 and any unlisted type send the negative quantity (e.g. 2.0 becomes -2) through
        // the add call, type 2 updates the free product, and type 3 goes through the sub-product
        // call.
        val single = when (productType) {
            1 -> addV2ProductToCartUsecase.addProductToCartWithIgnoredDiscounts(
                productId = sku,
                quantity = -product.quantity.toInt(),
                subProductType = subProductType,
                shouldShowUpsell = false,
                product = product,
                productAndOfferIds = if (subProductType == 2) mapOf(sku to product.offerId) else null,
                couponCode = product.couponCode.takeIf { it.isNotBlank() },
                variantValue = product.variantValue?.takeIf { it.isNotBlank() },
                metaLabel = metaLabel,
            )

            2 -> addV2ProductToCartUsecase.updateFreeProductInCart(
                productId = sku,
                parentProductId = product.parentProductId,
                shouldShowUpsell = false,
                product = product,
            )

            3 -> addV2ProductToCartUsecase.addSubProductToCart(
                productId = sku,
                quantity = -product.quantity.toInt(),
                subProductType = subProductType,
                shouldShowUpsell = false,
                product = product,
                couponCode = product.couponCode.takeIf { it.isNotBlank() },
                variantValue = product.variantValue?.takeIf { it.isNotBlank() },
                metaLabel = metaLabel,
            )

            else -> addV2ProductToCartUsecase.addProductToCartWithIgnoredDiscounts(
                productId = sku,
                quantity = -product.quantity.toInt(),
                shouldShowUpsell = false,
                product = product,
                couponCode = product.couponCode.takeIf { it.isNotBlank() },
                variantValue = product.variantValue?.takeIf { it.isNotBlank() },
                metaLabel = metaLabel,
            )
        }
        if (single != null) {
            // The full-screen loader shows until the refetched rows arrive.
            loadingStateRelay().accept(BaseViewModel.LoadingViewState(isFullScreenLoading = true))
            addDisposable(
                single.andThen(getCartUseCase.getCartItems(true))
                    .observeOn(AndroidSchedulers.mainThread()).repricing()
                    .subscribe({ cartItems ->
                        updateCartItems(cartItems)
                        // The pair holds the second part of the price pair and whether its first
                        // part is present, for the gift card event.
                        val (isDiscounted, hasDiscountValue) =
                            product.getPricePairWithDefaults(sharedPreferencesManager)
                                .let { Pair(it.second, it.first != null) }
                        // A gift card gets its own unchecked event; any other product gets the
                        // removal events, with the milestone removal flag on.
                        if (product.isGiftCard == true) {
                            GiftCardOnPaymentAnalytics.trackCheckGiftCard(false, isDiscounted, hasDiscountValue)
                        } else {
                            trackRemovedProduct(
                                product,
                                productType,
                                cartItems.firstOrNull()?.type,
                                true
                            )
                        }
                    }, {
                        // The removing marks are dropped on failure too, so no row stays shown as
                        // being removed.
                        positionsBeingRemoved.clear()
                        handleError(it)
                    })
            )
        }
    }

    /**
     * Loads cart without applying any promo code.
     * @return LiveData with the formatted cart amount
     */
    fun getCartWithoutPromo(): LiveData<String> {
        loadingStateRelay().accept(BaseViewModel.LoadingViewState(isFullScreenLoading = true))
        // The cart is fetched without a promo code, points or gift card; an answer with a cart
        // keeps its first eligible product and posts the formatted payable amount, left without
        // gift card and cashback.
        addDisposable(
            getCartUseCase.getCart(
                promoCode = "",
                applyGlammPoints = false,
                applyGiftCard = false,
            ).subscribe({ cartResponse ->
                if (cartResponse.getData()?.cart != null) {
                    prepareCartResponse(cartResponse)
                    val payableAmount = getPayableAmount(
                        null,
                        cartResponse.getData(),
                        includeGiftCard = false,
                        includeCashback = false,
                    )
                    // postValue delivers on the main thread, so the amount arrives after this
                    // method has returned the LiveData.
                    _cartTotalLiveData.postValue(IxdaRoUtility.formatPrice(payableAmount, showDecimal = true))
                }
            }, { e ->
                loadingStateRelay().accept(BaseViewModel.LoadingViewState())
                handleError(e)
            })
        )
        return cartTotalLiveData
    }

    /**
     * Adds or removes the subscription product and reloads the cart items.
     */
    fun addOrRemoveSubscription(productSku: String, add: Boolean, product: Product?) {
        loadingStateRelay().accept(BaseViewModel.LoadingViewState(isFullScreenLoading = true))
        addDisposable(
            addV2ProductToCartUsecase.addProductToCartWithIgnoredDiscounts(
                productId = productSku,
                quantity = if (add) 1 else -1,
                shouldShowUpsell = false,
                product = product,
            ).andThen(getCartUseCase.getCartItems(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cartItems ->
                    updateCartItems(cartItems)

                    val isSubscriptionEnabled = isSubscriptionFeatureEnabled(remoteConfig)
                    // A removal with the subscription feature on clears the app-wide subscription
                    // mark.
                    if (isSubscriptionEnabled && !add) {
                        App.setSubscriptionAdded(false)
                    }

                    // An add reports the row of type 1033 found among the refetched rows; a
                    // removal reports the given product, when there is one.
                    if (add) {
                        // Analytics for the added item of type 1033
                        cartItems.findCartItemByType(1033)?.let { itemPair ->
                            cartItems[itemPair.first].product?.let { addedProduct ->
                                val (isDiscounted, hasDiscountValue) =
                                    addedProduct.getPricePairWithDefaults(sharedPreferencesManager)
                                        .let { Pair(it.second, it.first != null) }
                                val prodID = addedProduct.productIdText ?: ""
                                val categoryTag = addedProduct.category ?: ""
                                val subCategorytag = addedProduct.subCategory ?: ""

                                AdobeAnalytics.trackAddToBagFromSource(
                                    "shopping bag",
                                    prodID,
                                    categoryTag,
                                    subCategorytag,
                                    isDiscounted,
                                    hasDiscountValue,
                                )
                            }
                        }
                    } else {
                        if (product != null) {
                            sendRemoveFromBagEvent(product, cartItems.firstOrNull()?.type)
                        }
                    }
                }, { handleError(it) })
        )
    }

    fun setAllWidgetsFetched(allWidgetsFetched: Boolean) {
        // A copy of the current state, so the rows stay and only the widgets mark and the
        // partnership popup fields change.
        viewStateRelay.accept(
            getCurrentV2ViewState().copy(
                widgetsLoaded = allWidgetsFetched,
                showPartnershipCouponCodePopup = showPartnershipCouponPopup,
                partnershipCouponCodePopupData = partnershipCouponPopupData,
            )
        )
    }

    /**
     * Returns the rounded cart amount when there are special upsell milestones, else null.
     */
    fun getSpecialUpsellUnlockAmount(unlockSpecialUpsellMilestoneStates: List<*>): String? {
        // With any milestone, the rounded cart total is returned as text; an empty list gives
        // null.
        return if (unlockSpecialUpsellMilestoneStates.isEmpty()) {
            null
        } else {
            IxdaRoUtility.roundOff(getCartMasterResponse()?.getData()?.getCartTotalAmount() ?: 0.0).toString()
        }
    }

    fun isCartLoaded() = cartLoaded

    fun getAppliedPromoCode() = appliedPromoCode

    fun setAdobeEventData(data: AdobeEventData?) {
        this.adobeEventData = data
    }

    /**
     * Collects the cart products listed in the upsell offer of the cart,
     * only when the item at [currentItemPos] is of type 1002 or 1034 and is not a free sample.
     */
    fun getUpsellOfferProducts(currentItemPos: Int): List<Product> {
        val cartItem = getCartItem(currentItemPos)
        val itemType = cartItem?.type
        val isUpsellOfferItem = itemType == 1002 || itemType == 1034
        val isFreeSample = cartItem?.product?.isFreeSample == true
        val offerProducts = ArrayList<Product>()
        val data = getCartMasterResponse()?.getData()
        // Products are collected from the cart's products, free products, upsell products and
        // add-on products in that order, each list filtered by its own id list in the upsell
        // offer.
        if (data != null && data.upsellOfferProducts != null && isUpsellOfferItem && !isFreeSample) {
            offerProducts.addAll(
                data.cart?.products?.filter { product ->
                    data.upsellOfferProducts?.productIds?.contains(product.productIdText) == true
                }.orEmpty()
            )
            offerProducts.addAll(
                data.cart?.freeProducts?.filter { product ->
                    data.upsellOfferProducts?.freeProductIds?.contains(product.productIdText) == true
                }.orEmpty()
            )
            offerProducts.addAll(
                data.cart?.upsellProducts?.filter { product ->
                    data.upsellOfferProducts?.upsellProductIds?.contains(product.productIdText) == true
                }.orEmpty()
            )
            offerProducts.addAll(
                data.cart?.addOnProducts?.filter { product ->
                    data.upsellOfferProducts?.addOnProductIds?.contains(product.productIdText) == true
                }.orEmpty()
            )
        }
        return offerProducts
    }

    fun setAddressUpdated(updated: Boolean) {
        addressUpdated = updated
    }

    fun getUpsellProducts(startPrice: Number?, sortDescending: Boolean = false) {
        // The start price is truncated, a missing one is sent as null, and the answer replaces the
        // upsell products.
        addDisposable(
            getCartUseCase.fetchUpsellProducts(startPrice?.toInt())
                .subscribe({ response ->
                    val products = ArrayList<Product>()
                    // Only products with an id that are not out of stock are kept.
                    response.products?.forEach { product ->
                        product.toUpsellProduct()?.let { products.add(it) }
                    }
                    setUpsellProducts(
                        if (sortDescending) {
                            // Highest price first; products without a price compare as lowest and
                            // end up last.
                            products.sortedByDescending { it.price }.toMutableList()
                        } else {
                            products
                        }
                    )
                }, { handleError(it) })
        )
    }

    fun updateCartItems(items: List<CartItemNew>) {
        // The removing marks are cleared first, then the rows go to the live data, which must be
        // set on the main thread, then to the cart event relay, and last to handleCartResponseV2.
        positionsBeingRemoved.clear()
        cartItemsLiveData.setValue(items)
        cartEventRelay.accept(items)
        handleCartResponseV2(items)
    }

    fun addProducts(
        ids: Array<String>?,
        decoyPriceId: String?,
        subscriptionId: String?,
        quantity: Int,
        products: Array<Product>?,
        productAndOfferIds: HashMap<String, String>?,
        subProductType: Int,
        dsVariant: String?,
        dsUpsellKey: HashMap<String, String>?,
        widgetType: BucketUpsellViewTypeEnum?,
        widgetTitle: String?,
        isDSProduct: Boolean,
        addToBagMeta: HashMap<String, Any>?
    ) {
        ids?.let {
            // Null or empty ids only reload the cart; otherwise the full-screen loader shows and
            // the add is followed by a fresh fetch of the rows, repriced until the answer comes.
            if (it.isNotEmpty()) {
                loadingStateRelay().accept(BaseViewModel.LoadingViewState(isFullScreenLoading = true))
                addV2ProductToCartUsecase.addProductsToCart(
                    ids.toList().map { id -> id },
                    decoyPriceId,
                    subscriptionId,
                    quantity,
                    false,
                    if (products != null && products.size == 1) products[0] else null,
                    subProductType,
                    productAndOfferIds,
                    dsVariant,
                    dsUpsellKey = dsUpsellKey,
                    addToBagMeta = addToBagMeta,
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(getCartUseCase.getCartItems(true)).repricing()
                    .subscribe(object : SingleObserver<List<CartItemNew>> {
                        // The subscription is registered for disposal as soon as it starts.
                        override fun onSubscribe(d: Disposable) {
                            addDisposable(d)
                        }

                        override fun onSuccess(cartItems: List<CartItemNew>) {
                            updateCartItems(cartItems)
                        }

                        override fun onError(e: Throwable) {
                            handleError(e)
                        }
                    })
            } else {
                refreshCart()
            }
        } ?: refreshCart()
    }

    fun setCartLoaded(loaded: Boolean) {
        cartLoaded = loaded
    }

    fun setUpsellProducts(upsellProducts: List<Product>?) {
        this.upsellProducts = upsellProducts
    }

    data class InitialProductLoadStatus(
        val isLoading: Boolean = true,
        val isSuccess: Boolean = false,
        val isError: Boolean = false,
        val error: Throwable? = null
    )
    /**
     * A new subscriber gets the current state first, since the relay keeps the latest one.
     */
    fun getViewStateObservable(): Observable<ViewStateV2> = viewStateRelay.hide()

    private val _loadingFLow = MutableStateFlow<Any>(BaseViewModel.LoadingViewState(isLoading = false))

    private val viewStateLiveData = MutableLiveData<ViewStateV2>()

    fun applyGlammPoints(points: Double) {
        /**
         * A silent loader; the points are applied and the rows fetched anew, repriced until the
         * answer.
         */
        loadingStateRelay().accept(BaseViewModel.LoadingViewState(silentLoading = true))
        val subscribe =
            getCartUseCase.applyGlammPoints(points, true, isUpsellShown)
                .andThen(
                    getCartUseCase.getCartItems(true)
                ).repricing()
                .subscribe(
                    { list ->
                        val data = sharedPreferencesManager.shoppingCartMaster
                        var shipping = ""

                        data?.getData()?.let {
                            shipping =
                                CheckoutCartProductsModel.getProductsString(it, sharedPreferencesManager.getPromoCodeProduct()) ?: ""
                        }
                        // numberOfBrands holds whether the first row is of type 1016, sent as
                        // "true" or "false".
                        val numberOfBrands = list.firstOrNull()?.type == 1016

                        var cartCount = data?.getData()?.cart?.getTotalItemCount() ?: 0
                        // the promo code product is counted as one more item
                        if (sharedPreferencesManager.getPromoCodeProduct() != null) {
                            cartCount++
                        }

                        val discount =
                            data?.getData()?.cart?.let { AdobeAnalytics.getDiscount(it, sharedPreferencesManager).toString() } ?: "0"

                        val amountForFreeShipping =
                            data?.getData()?.cart?.let { AdobeAnalytics.getAmountForFreeShipping(it).toString() } ?: "0"

                        val promoCode =
                            data?.getData()?.let { AdobeAnalytics.getPromoCodeValue(it).toString() } ?: "0"

                        var discountApplied = "0"
                        data?.getData()?.let {
                            discountApplied = AdobeAnalytics.getDiscountApplied(it).toString()
                        }

                        val isRedeemDialogPopupVisible =
                            data?.getData()?.cart?.let { AdobeAnalytics.isRedeemDialogPopupVisible(it) }

                        val couponCode = sharedPreferencesManager.getAppliedCouponCode() ?: ""

                        val rewardsNeededToStartShopping =
                            sharedPreferencesManager.rewardsNeededToStartShopping.toString()

                        val checkoutCartProductModel = CheckoutCartProductsModel(
                            shipping,
                            couponCode = couponCode,
                            discountApplied = discountApplied,
                            noOfBrandsInCart = numberOfBrands.toString(),
                            promoCode = promoCode,
                            noOfProductsInCart = cartCount.toString(),
                            discount = discount,
                            amountForFreeShipping = amountForFreeShipping,
                            rewardsNeededToStartShopping = rewardsNeededToStartShopping,
                            isRedeemDialogPopupVisible = isRedeemDialogPopupVisible ?: true
                        )

                        // A positive amount is reported as points applied, 0.0 as their removal.
                        AdobeAnalytics.trackGlammPointsApplied(checkoutCartProductModel, points > 0.0)

                        // The rows are shown after the analytics are sent.
                        updateCartItems(list)
                    },
                    { e ->
                        handleError(e)
                    })
        addDisposable(subscribe)
    }

    fun getCommission(cartItems: MutableList<CartItemNew>) {
        // Fetches the commission for the stored cart and shows it either in the state or on the
        // commission row, depending on the design; without a stored cart nothing is fetched.
        val cartData = sharedPreferencesManager.shoppingCartMaster?.getData()
        // 1022 is the commission item type
        val removeCommissionItem: (Int?) -> Unit = { commission ->
            viewStateRelay.accept(
                getCurrentV2ViewState().copy(
                    cartItems = cartItems.filter { it.type != 1022 },
                    commission = commission
                )
            )
        }
        if (cartData != null) {
            // The commissionable amount is the total without points minus the total discount,
            // truncated; e.g. 1000 and 150 give 850.
            val cartTotal = calculateCartTotal(sharedPreferencesManager, shouldIncludeGlammPoints = false)
            val commissionableAmount = cartTotal - (cartData.totalDiscount ?: 0.0)
            val subscribe = getCartUseCase.getCommission(commissionableAmount.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        response?.data?.commission?.let { value ->
                            val commission = calculateCommission(value.toInt())
                            // The feature check repeats below because isCommissionEnabled reads
                            // the same good points feature.
                            if (isCommissionEnabled()) {
                                if (commission > 0 && sharedPreferencesManager.isFeatureEnabled(Features.GOOD_POINTS)) {
                                    val design = remoteConfig.getGoodPointsCommissionDesign()
                                    // The top design drops the commission rows and puts the
                                    // commission in the state, the baseline design writes it onto
                                    // the commission row in place, and any other design drops the
                                    // rows with no commission.
                                    if (design == CartGoodPointsCommissionDesign.TOP.type) {
                                        removeCommissionItem(commission)
                                    } else if (design == CartGoodPointsCommissionDesign.BASELINE.type) {
                                        // the commission is shown on the existing commission item
                                        val indexedItem = cartItems.findCartItemByType(1022)
                                        if (indexedItem != null) {
                                            cartItems[indexedItem.first] =
                                                indexedItem.second.copy(commission = commission)
                                            viewStateRelay.accept(
                                                getCurrentV2ViewState().copy(cartItems = cartItems)
                                            )
                                        }
                                    } else {
                                        removeCommissionItem(null)
                                    }
                                } else {
                                    removeCommissionItem(null)
                                }
                            }
                            // The commission is saved whether or not it is shown.
                            sharedPreferencesManager.saveCommission(commission)
                        } ?: run {
                            // A missing commission, like a failed fetch, drops the commission rows
                            // when the feature is on.
                            if (isCommissionEnabled()) {
                                removeCommissionItem(null)
                            }
                        }
                    },
                    { e ->
                        if (isCommissionEnabled()) removeCommissionItem(null)
                        handleError(e)
                    }
                )
            addDisposable(subscribe)
        }
    }

    fun setLockedMethodForPromo(paymentMethodData: PaymentMethodData?) {

        val cartData =
            sharedPreferencesManager.shoppingCartMaster?.getData()
        // Without a coupon code on the user-specific discount nothing is stored.
        val pay = cartData?.userSpecificDiscount?.couponCode

        // Each piece of the code maps to the data, and a null data still leaves the key present
        // for getAppliedCouponStatus.
        pay?.splitAnyIntoSubstrings { item ->
            bucketCache[item] = paymentMethodData
        }
    }

    fun applyPromoCode(
        promocode: String,
        shouldCheckForAutoApply: Boolean = true,
        isSilent: Boolean = false,
        firebaseEvent: Boolean = false,
        isPromoManuallyApplied: Boolean = false,
        shouldShowPopup: Boolean = true,
        couponSource: String? = null
    ) {
        // A code applied without its popup never shows the auto-applied dialog; the source is where it was picked.
        if (!shouldShowPopup) couponInFlight = false
        // The source is only logged, with "cart" when none is given.
        Logger.d("applyPromoCode $promocode from ${couponSource ?: "cart"}")
        // Only an empty code picks up the stored applied code (or ""); e.g. "SAVE10" leaves it "",
        // while "" with "ABC" stored gives "ABC".
        var appliedCode = if (promocode.isEmpty()) sharedPreferencesManager.getAppliedCouponCode() ?: "" else ""
        // An active user-specific discount whose code matches, case-insensitively, and is not yet
        // recorded is appended to the used codes, e.g. "A" becomes "A,B"; the first one is stored
        // alone.
        sharedPreferencesManager.userSpecificDiscount?.let { discount ->
            val usedCodes = sharedPreferencesManager.usedUserSpecificCodes
            // remembers the user specific code once it is applied
            if (discount.isActive && appliedCode.equals(discount.couponCode, true) &&
                !usedCodes.contains(appliedCode)
            ) {
                if (!usedCodes.isBlank()) {
                    sharedPreferencesManager.saveUsedUserSpecificCodes(usedCodes + "," + appliedCode)
                } else {
                    sharedPreferencesManager.saveUsedUserSpecificCodes(appliedCode)
                }
            }
        }
        // A silent loader; the code is applied, the rows fetched anew and repriced until the
        // answer.
        loadingStateRelay().accept(BaseViewModel.LoadingViewState(silentLoading = true))
        val subscribe = getCartUseCase.applyPromoCode(
            promocode,
            isPromoManuallyApplied,
            shouldCheckForAutoApply,
            isSilent = isSilent,
            isUpsellShown = isUpsellShown
        )
            .andThen(getCartUseCase.getCartItems(true)).repricing()
            .subscribe(
                { list ->
                    onPromoCodeApplied(list, promocode, appliedCode, firebaseEvent, isSilent)
                },
                { e ->
                    handleError(e, !isSilent)
                })
        addDisposable(subscribe)
    }

    /**
     * One row when the footer has a navigation label, else none.
     */
    fun getFooterItemCount(): Int = footerData.itemCount

    fun setAddress(address: AddressResponse?) {
        this.selectedAddress = address
    }

    // ── Members the given callers above name ─────────────────────────────────

    /** Each new cart (its items, as [updateCartItems] gets them), as the payment screen refreshes on it. */
    fun getCartUpdates(): io.reactivex.Observable<Any> = cartEventRelay

    /** Whether the auto-applied coupon's dialog is to show: the coupon was applied by the cart itself. */
    private fun shouldShowCouponAutoAppliedDialog(): Boolean = autoApplyFlag.value && couponInFlight

    /** The cart's total before its gift card and cashback, formatted, as [getCartWithoutPromo] fetches it. */
    private val _cartTotalLiveData = MutableLiveData<String>()
    private val cartTotalLiveData: LiveData<String> get() = _cartTotalLiveData

    /** A combo upsell product opened in the mini product page with its children, to pick their shades. */
    private fun navigateToComboUpsell(product: Product, widgetTitle: String?, uniqueKey: String, addToCartData: AddToCartData) {
        // Opens the bucket combo mini page with the combo's child skus, so their shades can be
        // chosen.
        routerRelay.accept(
            RouterState(
                MiniPDPForBucketCombo(
                    productKey = product.productKey,
                    skusInCombo = product.childSkus,
                    specialUpsellProduct = product,
                    alasqlCacheKey = widgetTitle,
                    uniqueKey = uniqueKey,
                    addToCartData = addToCartData
                )
            )
        )
    }

    /** The cart's rows after a coupon was applied: shown, and the code kept as the applied one. */
    private fun onPromoCodeApplied(
        items: List<CartItemNew>,
        promoCode: String,
        appliedCode: String,
        firebaseEvent: Boolean,
        isSilent: Boolean
    ) {
        // An empty code keeps the code that was applied before; e.g. "" with "ABC" stored keeps
        // "ABC".
        appliedPromoCode = promoCode.ifEmpty { appliedCode }
        updateCartItems(items)
    }

    /** The cart shown anew from the stored cart. */
    private fun refreshCartFromModel() {
        // Rows built from the stored cart, drawn without touching the rows' live data or the cart
        // event relay.
        handleCartResponseV2(getCartUseCase.getCartItems())
    }

    /** A failed cart call's message; [clazz] names the screen that shows it (the checkout wrapper's), null for this one. */
    private fun showError(throwable: Throwable, clazz: String? = null) {
        handleError(throwable)
    }

    /**
     * Adds [productId] (one of [products]) to the cart, with its offer ids [productList], sub-product [type], the DS
     * variant and cart keys, from the upsell widget [bucketVieWType] titled [dsUpsellScreen].
     */
    private fun addProductToCart(
        productId: String,
        products: Array<Product>,
        productList: HashMap<String, String>? = null,
        type: Int = 1,
        dsVariant: String? = null,
        dynamicCartKeys: HashMap<String, String>? = null,
        bucketVieWType: BucketUpsellViewTypeEnum? = null,
        dsUpsellScreen: String? = null,
        isDSUpsell: Boolean = false
    ) {
        // Adds one of the product with no decoy price, subscription or add-to-bag meta.
        addProducts(
            arrayOf(productId), null, null, 1, products, productList, type, dsVariant, dynamicCartKeys,
            bucketVieWType, dsUpsellScreen, isDSUpsell, null
        )
    }

    private val payableAmountText = MutableLiveData<String>()

    /** The "Pay ₹X" text of the stored cart's payable amount, anew with each cart state. */
    fun getPayableAmountText(): LiveData<String> {
        // The text is worked out anew on each state; as the relay keeps its latest state, a state
        // already present sets the text at once.
        addDisposable(viewStateRelay.subscribe {
            payableAmountText.value = sharedPreferencesManager.getFormattedString(
                "payAmount", R.string.pay_amount,
                "total" to IxdaRoUtility.getFormattedAmount(calculatePayableAmountDefaults(sharedPreferencesManager))
            )
        })
        return payableAmountText
    }

    /** The special upsell popup's state, null while none is to show. */
    fun getSpecialUpsellDialogState(): SpecialUpsellDialogState? = specialUpsellDialogState.value

    /** The stored cart's payable amount. */
    fun getCartAmount(): Double = calculatePayableAmountDefaults(sharedPreferencesManager)

    /** The payable amount with the bank [offer]'s discount taken off (never below zero). */
    fun getPayableAmount(offer: Any?): Double =
        (getCartAmount() - (if (offer != null) getOfferDiscountAmount(offer) else 0.0)).coerceAtLeast(0.0)

    /**
     * The payable amount after the offer's discount, formatted.
     */
    fun getFormattedPayableAmount(offer: Any?): String = IxdaRoUtility.getFormattedAmount(getPayableAmount(offer))

    /**
     * A bag line's tap ([slug] its product's): the line as [showProductDetail] shows it (a product with other shades
     * opens the mini page to change its shade); a slug no line holds opens its product page.
     */
    fun openProductDetails(slug: String) {
        // The first displayed row whose product has that slug is shown as a row; with no match the
        // product page opens by slug.
        val position = (0 until (getCartItemsLiveData().value?.size ?: 0)).firstOrNull { getCartItem(it)?.product?.urlOrSlug == slug }
        if (position != null) showProductDetail(position) else routerRelay.accept(RouterState(ProductDetail(slug = slug)))
    }

    /** Opens the promo code screen (from [source], which analytics report). */
    fun openPromoCodeScreen(source: String?) {
        routerRelay.accept(RouterState(PromoCode()))
    }

    /** Adds the products of [ids] (with a decoy price or a subscription) to the cart and shows it. */
    fun addProductsToCart(ids: Array<String>?, decoyPriceId: String?, subscriptionId: String?, quantity: Int) {
        addProducts(ids, decoyPriceId, subscriptionId, quantity, null, null, 1, null, null, null, null, false, null)
    }

    private var refreshUpsellWidgets = false

    /** Whether the upsell widgets were loaded anew and their impressions are still to track. */
    fun setRefreshUpsellWidgets(refresh: Boolean) {
        refreshUpsellWidgets = refresh
    }

    fun shouldRefreshUpsellWidgets(): Boolean = refreshUpsellWidgets

    private var animationPending = false

    /** Whether the animated widgets' redraw is still due after the next layout pass. */
    fun setAnimationPending(pending: Boolean) {
        animationPending = pending
    }

    fun isAnimationPending(): Boolean = animationPending

    /** The cart widget page's code (the slug the upsell widgets load from), as the cart answer picks it. */
    fun getUpsellWidgetSlug(): LiveData<String> = cartTextLiveData

    /** The phase 2 gift card product the cart last got. */
    private var lastProduct: Product? = null

    /**
     * A BehaviorRelay, so a new subscriber to getCartWidgets gets the last published widgets at
     * once.
     */
    private val cartWidgetsRelay = BehaviorRelay.create<CartWidgets>()

    /** The cart page's widgets, as they are built. */
    fun getCartWidgets(): Observable<CartWidgets> = cartWidgetsRelay.hide()

    /**
     * Adds (a positive [quantity]) or takes out (-1) the special upsell [products] of [productIds],
     * of upsell type [upsellType], with their add-to-bag [metaMap], and shows the cart anew.
     */
    private fun updateSpecialUpsellProducts(
        productIds: Array<String>,
        quantity: Int,
        products: Array<Product>,
        upsellType: Int,
        showLoader: Boolean,
        metaMap: HashMap<String, AddToBagProductMeta>? = null
    ) {
        // Without showLoader a silent loader shows first; addProducts then shows the full-screen
        // loader for any non-empty ids either way.
        if (!showLoader) loadingStateRelay().accept(BaseViewModel.LoadingViewState(silentLoading = true))
        // The meta is copied into a map of Any values, which is what addProducts takes.
        addProducts(
            productIds, null, null, quantity, products, null, upsellType, null, null, null, null, false,
            metaMap?.let { HashMap<String, Any>(it) }
        )
    }

    /** The cart's rows anew from the stored cart, so the out-of-stock ones ([getAvailableProducts]) are current. */
    private fun updateOutOfStockProducts() {
        // A copy of the current state with the stored cart's rows, so the error flags
        // getAvailableProducts reads are current.
        viewStateRelay.accept(getCurrentV2ViewState().copy(cartItems = getCartUseCase.getCartItems()))
    }

    /** What the applied coupon takes off the stored cart (0.0 without one). */
    private fun getAppliedOfferDiscount(): Double =
        sharedPreferencesManager.shoppingCartMaster?.getData()?.userSpecificDiscount?.getUserDiscountAmount() ?: 0.0

    /** The cart's rows with [coupon] as the suggested coupon each shows. */
    private fun applySuggestedCouponToItems(items: List<CartItemNew>?, coupon: Coupon?): List<CartItemNew>? =
        items?.map { it.copy(suggestedCoupon = coupon) }

    // ── Members CartFragment calls ───────────────────────────────────────────

    private val mutableCartAnalyticsFlow = MutableSharedFlow<Pair<CartMasterResponse?, Boolean>>(extraBufferCapacity = 1)

    /** The stored cart each time it is fetched, with whether the suggested payment layout shows: the screen's cart analytics. */
    val cartAnalyticsFlow: SharedFlow<Pair<CartMasterResponse?, Boolean>> = mutableCartAnalyticsFlow.asSharedFlow()

    private val mutableSuggestedPaymentLoadingFlow = MutableStateFlow(false)

    /** Whether the cart behind the suggested payment method is being fetched; when it ends the screen picks the method. */
    val suggestedPaymentLoadingFlow: StateFlow<Boolean> = mutableSuggestedPaymentLoadingFlow.asStateFlow()

    private val mutablePriceLoadingFlow = MutableStateFlow(false)

    /** Whether the cart's price is being worked out anew; when it ends the screen fetches the bank offers. */
    val priceLoadingFlow: StateFlow<Boolean> = mutablePriceLoadingFlow.asStateFlow()

    /**
     * Counts the price fetches under way; repricing raises it on subscribe and lowers it in
     * doFinally, which runs on success, error and disposal, so each raise has its lowering.
     */
    private val pricings = java.util.concurrent.atomic.AtomicInteger()

    /**
     * One more ([change] 1) or one fewer (-1) working out of the price under way: the price loads while any is, so the
     * screen redraws its total once the last answer is in (a change answered while a fetch was under way redrew none).
     */
    private fun pricing(change: Int) {
        // Clamped at 0; e.g. two fetches give 1, 2 (loading), then 1 (loading), then 0 (done), and
        // an extra lowering stays at 0.
        mutablePriceLoadingFlow.value = pricings.updateAndGet { maxOf(0, it + change) } > 0
    }

    /** A cart change's answer (quantity, removal, coupon): the price is worked out anew until it comes, and the screen then redraws its total. */
    private fun <T> Single<T>.repricing(): Single<T> =
        doOnSubscribe { pricing(1) }.doFinally { pricing(-1) }

    private var isCartScreenActive = false
    private var showingSuggestedPaymentMethod = false
    private var isUserEligibleForSPM = false
    private var hasPersonalizedWidgets = false
    private var upsellWidgetIndex = -1
    private var upsellWidgets: List<PersonalizedWidget?> = emptyList()
    private var displayedCartItems: List<PersonalizedWidget?> = emptyList()
    /**
     * Filled by removeProduct(position) before the request and cleared by updateCartItems or by a
     * failed removal.
     */
    private val positionsBeingRemoved = mutableSetOf<Int>()

    /** The bag's own screen is showing this cart: its answers take the bag's steps (setNeedsRefresh: the upsell, auto-applied coupon, subscription). */
    fun setCartScreenActive(active: Boolean) {
        // Also turns the bag-only steps on or off through setNeedsRefresh.
        isCartScreenActive = active
        setNeedsRefresh(active)
    }

    /** The screen went to the background: no suggested-payment or price loading is left showing. */
    fun onCartPaused() {
        mutableSuggestedPaymentLoadingFlow.value = false
        // The count is reset, and later answers that still lower it stay at 0 because of the
        // clamp.
        pricings.set(0)
        mutablePriceLoadingFlow.value = false
    }

    /** Fetches the cart anew (for the selected address, the member's default one till another is chosen), shows it and reports it to the screen's analytics. */
    fun fetchCart() {
        // Without a consumer id or a hash there is no cart to fetch.
        if (sharedPreferencesManager.consumerId == null && sharedPreferencesManager.hash == null) return
        // The default address is chosen only when none is selected and the member has addresses.
        if (selectedAddress == null && !sharedPreferencesManager.getAddresses()?.addresses.isNullOrEmpty()) selectDefaultAddress()
        // Both loading marks go up before the fetch, and each is lowered once on success and once
        // on error.
        mutableSuggestedPaymentLoadingFlow.value = true
        pricing(1)
        addDisposable(
            getCartUseCase.fetchCartWithParams(
                true, true, selectedAddress?.zipcodeValue ?: "", selectedAddress?.cityIdInt, isUpsellShown
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items ->
                    updateCartItems(items)
                    // Emitted after updateCartItems, so the stored cart sent is the one just
                    // shown.
                    mutableCartAnalyticsFlow.tryEmit(sharedPreferencesManager.shoppingCartMaster to showingSuggestedPaymentMethod)
                    mutableSuggestedPaymentLoadingFlow.value = false
                    pricing(-1)
                }, { e ->
                    mutableSuggestedPaymentLoadingFlow.value = false
                    pricing(-1)
                    // A failed fetch goes to handleError with false as its second argument.
                    handleError(e, false)
                })
        )
    }

    /** Shows [cart] when given, else fetches the cart anew ([fetchCart]: its price too is worked out and shown again). */
    fun reloadCart(cart: CartMasterResponse?) {
        if (cart != null) refreshCart(cart) else fetchCart()
    }

    /** Takes off the suggested payment method's bank offer discount and works the price out anew. */
    fun resetPaymentDiscount() {
        // A null data stores a null entry for each piece of the coupon code; the launched payment
        // update raises its own count at once when called on the main thread, since viewModelScope
        // runs it until its first suspension, so the price shows loading until it ends.
        setLockedMethodForPromo(null)
        pricing(1)
        updatePaymentItemsOnCart()
        pricing(-1)
    }

    fun setShowingSuggestedPaymentMethod(showing: Boolean) {
        showingSuggestedPaymentMethod = showing
    }

    fun setUserEligibleForSPM(eligible: Boolean) {
        isUserEligibleForSPM = eligible
    }

    /** The new price layout (total, payment method and address at the bottom) shows: the suggested payment method does. */
    fun isNewPriceLayoutEnabled(): Boolean = showingSuggestedPaymentMethod

    /** Whether a suggested payment method is locked to the applied coupon. */
    fun isSuggestedPaymentMethodLocked(): Boolean = getAppliedCouponStatus().first

    /**
     * True when the flag is set or any address is selected.
     */
    fun isAddressSelected(): Boolean = isAddressSelected || selectedAddress != null

    /**
     * Only an exact true counts; null reads as not applied.
     */
    fun isGlammPointsApplied(): Boolean = isGlammPointsApplied == true

    /** The shipping charges of the stored cart (0.0 when it ships free). */
    fun getShippingCharges(): Double =
        sharedPreferencesManager.shoppingCartMaster?.getData()?.shippingCharges ?: 0.0

    /** Whether the line at [position] is being taken out of the cart (its removal is under way). */
    fun isProductBeingRemoved(position: Int): Boolean = position in positionsBeingRemoved

    /** Takes the line at [position] (of [productType]) out of the cart. */
    fun removeProduct(position: Int, productType: Int) {
        val product = getProductAt(position) ?: return
        // The row is marked before the request so it can show as being removed; a row without a
        // product is not marked.
        positionsBeingRemoved.add(position)
        // A free product taken out is not added back by its coupon this session.
        if (productType == 2) getFreeProductCouponCode(sharedPreferencesManager.shoppingCartMaster)?.let { App.getRemovedFreeProductCodes().add(it) }
        // The sub product type defaults to 1.
        removeProduct(product, productType, product.subProductType ?: 1)
    }

    fun showRemoveProductBottomsheet(groupPosition: Int, productType: Int) {
        showRemoveProductBottomsheet(groupPosition, productType, emptyList())
    }

    /** The upsell products the cart offers, for the upsell sheet. */
    fun getUpsellProducts(): List<Product>? = upsellProducts

    /** Opens the free gift sheet of the cart line or discount whose free products hold [freeProductId]. */
    fun showFreeGiftBottomsheet(freeProductId: String?, isFromHeader: Boolean = false) {
        // The first row whose missing free product ids or discount free product ids hold the id
        // opens the free gift sheet, without moving on and with the message only from the header;
        // no match does nothing.
        val items = getCurrentV2ViewState().cartItems ?: return
        val position = items.indexOfFirst {
            it.product?.missingFreeProductId?.contains(freeProductId) == true ||
                it.cartDiscount?.discountValue?.freeProducts?.productIds?.contains(freeProductId) == true
        }
        if (position != -1) emitFreeProduct(position, false, isFromHeader)
    }

    /** A discount that locks the cart's payment is applied: another coupon can't be, and the member is told so. */
    fun showCartLockedMessage() {
        snackBarRelay().accept(
            SnackString(
                sharedPreferencesManager.getLocalizedString("cartLockedMessage", R.string.something_went_wrong)
            )
        )
    }

    /** Adds a product that had become invalid (out of stock, price changed) back to the cart. */
    fun reAddInvalidProduct(product: Product) {
        // A product without its id is not added back.
        val productId = product.productIdText ?: return
        addProductToCart(productId, arrayOf(product), type = product.type ?: 1)
    }

    /** Adds ([isAdded]) or takes out the subscription [subscriptionId] of the cart line at [position]. */
    fun updateSubscription(subscriptionId: String?, isAdded: Boolean, position: Int) {
        // A null subscription id does nothing.
        addOrRemoveSubscription(subscriptionId ?: return, isAdded, getProductAt(position))
    }

    /** Opens the shades of [childProduct], a child of the combo [comboProduct] in the cart, to change it. */
    fun changeComboChildProductShade(
        comboProduct: Product,
        childProduct: Product,
        position: Int,
        shadeId: String?,
        childPosition: Int,
        quantity: Int
    ) {
        // The child's position is passed as the shade position and its product key as the row key;
        // a combo or child without an id does nothing.
        changeComboProductChildShade(
            comboProduct.productIdText ?: return,
            comboProduct.sku ?: "",
            childProduct.productIdText ?: return,
            childProduct.sku ?: "",
            childPosition,
            childProduct.productKey ?: ""
        )
    }

    /** The rows the screen shows (the cart's lines with the upsell widgets in place), which a row's position reads ([getCartItem]). */
    @Suppress("UNCHECKED_CAST")
    fun setDisplayedCartItems(items: List<PersonalizedWidget?>) {
        // Null rows stay in the list even though the cast types it as non-null.
        displayedCartItems = items
        cartItemsData.value = items as List<PersonalizedWidget>
    }

    /**
     * Fetches the details of the cart products [skus] that came without them, and shows the cart with them; then asks
     * which of them have other shades ([loadShadeAvailability]).
     */
    fun fetchProductDetails(skus: List<String>) {
        addDisposable(
            getCartUseCase.getProductsByIds(skus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val fetched = response.products.orEmpty().associateBy { it.sku }
                    val items = getCurrentV2ViewState().cartItems ?: return@subscribe
                    val filled = items.mapNotNull { it.product }.filter { it.productDetails == null && fetched[it.sku] != null }
                    filled.forEach { it.productDetails = fetched[it.sku] }
                    // Shown again only when a line got its details: the screen asks again for lines still without them.
                    if (filled.isNotEmpty()) {
                        viewStateRelay.accept(getCurrentV2ViewState().copy(cartItems = items))
                        loadShadeAvailability(skus)
                    }
                }, { e -> handleError(e, false) })
        )
    }

    /** The upsell widget's place among the rows and the loaded widgets, for analytics and scrolling. */
    fun setUpsellWidgets(index: Int, widgets: List<PersonalizedWidget?>) {
        upsellWidgetIndex = index
        upsellWidgets = widgets
    }

    /** The upsell widgets came: the bag is drawn again with them in the upsell row's place. */
    fun setPersonalizedWidgetsAvailable(available: Boolean) {
        hasPersonalizedWidgets = available
        // emitViewState builds a fresh state, so widgetsLoaded and the commission reset, and the
        // subscription and commission checks run again.
        if (available) getCurrentV2ViewState().cartItems?.let { emitViewState(it.toMutableList()) }
    }

    /** The upsell widget's analytics: the DS upsell variant and whether tags show, of the upsell widgets among [widgets]. */
    fun getUpsellAnalyticsData(widgets: List<PersonalizedWidget?>): HashMap<String, String> {
        val map = HashMap<String, String>()
        // The first widget with a variant supplies both values; without one the map stays empty.
        widgets.filterNotNull().firstOrNull { it.eventData?.variant != null }?.eventData?.let {
            map["myapp.dsupsellvariant"] = it.variant ?: ""
            map["myapp.upselltagvisibility"] = it.showTags.toString()
        }
        return map
    }

    /** The loaded widgets' analytics: each widget's title under its id. */
    fun getWidgetAnalyticsData(widgets: List<PersonalizedWidget?>): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Widgets without an id are skipped, and a repeated id keeps the last title.
        widgets.filterNotNull().forEach { widget ->
            widget.id?.let { map[it] = widget.title ?: "" }
        }
        return map
    }

    /** The product string of the cart line at [position] for the wishlist's analytics. */
    fun getWishlistAnalyticsData(position: Int, productType: Int): String =
        getProductAt(position)?.let { CheckoutCartProductsModel.buildProductString(it, isCartProduct = true) } ?: ""

    /** Whether guest checkout is on for this member, as analytics report it. */
    fun getGuestCheckoutAnalytics(): String =
        if (!sharedPreferencesManager.isLoggedIn() && remoteConfig.getString("enableGuestCheckout").isNotBlank()) "guest checkout" else "NA"

    /** The cart's latest delivery date, as analytics report it. */
    fun getDeliveryAnalytics(): String = getMaxDeliveryDate().ifBlank { "NA" }

    /** Whether the cart holds a subscription, as analytics report it. */
    fun getSubscriptionAnalytics(): String = if (hasSubscription()) "subscription added" else "NA"

    /** Whether a gift card is applied to the cart, as analytics report it. */
    fun getGiftCardAnalytics(): String = if (isGiftCardApplied) "gift card applied" else "NA"

    /** Whether the cart applied a coupon by itself, and its code. */
    fun getAutoAppliedCouponInfo(): Pair<Boolean, String?> =
        Pair(isCouponApplied && shouldShowCouponAutoAppliedDialog(), sharedPreferencesManager.getAppliedCouponCode())

    /** Logs the checkout tap of the cart, with the upsell widget's analytics. */
    fun trackCheckoutClick(upsellAnalytics: HashMap<String, String>?) {
        trackBeginCheckoutEvents()
        // The upsell view is reported again when the upsell analytics hold a variant.
        upsellAnalytics?.get("myapp.dsupsellvariant")?.let { AdobeAnalytics.trackUpsellView(it) }
    }

    /** Logs the view of a bucket upsell product (upsell or personalised picks). */
    fun trackBucketUpsellView(
        product: Product,
        viewType: BucketUpsellViewTypeEnum,
        widgetTitle: String,
        isOutOfStockCheck: Boolean,
        bucketItems: String?,
        parentWidgetPosition: Int,
        childWidgetPosition: Int,
        assetTypeFromInternalMeta: String,
        specialUpsellOfferLayoutType: String
    ) {
        when (viewType) {
            BucketUpsellViewTypeEnum.UPSELL -> AdobeAnalytics.trackUpsellView(bucketItems)
            else -> AdobeAnalytics.trackUpsellClick(widgetTitle)
        }
    }

    /** Adds a bucket upsell product in the order the bucket-upsell operation carries its values. */
    fun addBucketUpsellProduct(
        product: Product,
        changeDefaultProduct: String?,
        viewType: BucketUpsellViewTypeEnum,
        widgetTitle: String,
        isOutOfStockCheck: Boolean,
        bucketItems: String?,
        addSpecialUpsellProductSource: AddSpecialUpsellProductSource?,
        parentWidgetPosition: Int,
        childWidgetPosition: Int,
        assetTypeFromInternalMeta: String,
        specialUpsellOfferLayoutType: String
    ) {
        addBucketUpsellProduct(
            product, viewType, widgetTitle, isOutOfStockCheck, bucketItems, changeDefaultProduct,
            addSpecialUpsellProductSource, parentWidgetPosition, childWidgetPosition, assetTypeFromInternalMeta,
            specialUpsellOfferLayoutType
        )
    }

    /** The special upsell products that can still be added: in stock and not in the cart yet. */
    fun getAvailableSpecialUpsellProducts(products: List<Product>): List<Product> {
        // A product not marked out of stock (a null mark counts as in stock) whose sku is not in
        // the cart stays; e.g. [A in cart, B out of stock, C] gives [C].
        val inCart = getAllCartProducts(sharedPreferencesManager).mapNotNull { it.sku }.toSet()
        return products.filter { it.inStock != false && it.sku !in inCart }
    }

    /** Logs the special upsell popup's products being offered. */
    fun trackSpecialUpsellProducts(products: List<Product>) {
        // The popup view is reported only when there are products to offer.
        if (products.isNotEmpty()) UnlockSpecialUpsellAdobeAnalytics.trackOfferUnlockedPopupView()
    }

    /** After a free gift is added, goes on to checkout. */
    fun navigateToNextScreen() {
        proceedToCheckout()
    }

    /** The free gift sheet closed without a gift: the cart is shown as it stands. */
    fun onFreeGiftDismissed() {
        // Redraws from the stored cart, without repricing.
        updateV2Cart(null)
    }

    /** The cart's view states as a state flow (the latest one, anew with each). */
    private val viewStateFlow: StateFlow<ViewStateV2> by lazy {
        // Created on first access, seeded with the current state and then kept current from the
        // relay, which also replays that same state at subscription.
        MutableStateFlow(getCurrentV2ViewState()).also { flow -> addDisposable(viewStateRelay.subscribe { flow.value = it }) }
    }

    private var isCouponApplied = false

    /** Marks whether a coupon stands applied to the cart (while its payment items are worked out anew). */
    fun setCouponApplied(applied: Boolean) {
        isCouponApplied = applied
    }

    /** Marks the coupon applied as the stored cart has it (applied when it carries a code). */
    fun setCouponAppliedOrDefault() {
        isCouponApplied = sharedPreferencesManager.getAppliedCouponCode().isNotBlank()
    }

    /** Whether the good points commission shows on the cart (the good points feature is on). */
    private fun isCommissionEnabled(): Boolean = sharedPreferencesManager.isFeatureEnabled(Features.GOOD_POINTS)

    /** Keeps what the cart fetched without its promo code: its gift card product, for the gift card phases. */
    private fun prepareCartResponse(cart: CartMasterResponse) {
        lastProduct = cart.getFirstEligibleProduct()
    }

    /** Logs [product] taken out of the bag, from a row of [viewType]. */
    private fun sendRemoveFromBagEvent(product: Product, viewType: Int?) {
        trackRemovedProduct(product, product.type ?: 1, viewType)
    }

    /** A DS upsell product as the cart offers it: one it can add (with its id, in stock), else null. */
    private fun Product.toUpsellProduct(): Product? = takeIf { it.productIdText != null && it.inStock != false }

    /** The coupon message the cart shows at its bottom, and the row it points to. */
    data class CouponMessageState(val message: String = "", val position: Int = -1)

    fun getCouponMessageState(): CouponMessageState {
        /**
         * The first row with a promo code or promo code data gives the message and position; e.g.
         * no such row gives ("", -1), since getOrNull(-1) is null.
         */
        val items = getCurrentV2ViewState().cartItems.orEmpty()
        val position = items.indexOfFirst { it.promocode != null || it.promoCodeData != null }
        val message = items.getOrNull(position)?.message.orEmpty()
        return CouponMessageState(message, position)
    }

    fun getCouponMessagePosition(): Int = getCouponMessageState().position

    /** Whether the coupon message banner is on (remote config "showCouponMessageOnCart"). */
    fun isCouponMessageEnabled(): Boolean = remoteConfig.getString("showCouponMessageOnCart") == "1"

    /** The title and subtitle the upsell widget is to show instead of its own (remote config "cartUpsellWidgetOverrides"). */
    fun getUpsellWidgetOverrides(): Pair<String?, String?>? =
        remoteConfig.getString("cartUpsellWidgetOverrides").takeIf { it.isNotBlank() }?.let {
            // A config that is not valid JSON gives null, and missing keys come back as "".
            runCatching { JSONObject(it) }.getOrNull()?.let { json ->
                Pair(json.optString("title"), json.optString("subTitle"))
            }
        }

    /** The special upsell widget's config (remote config "unlockSpecialUpsellConfig"); empty when it is off. */
    fun getUpsellWidgetConfig(): String = remoteConfig.getString("unlockSpecialUpsellConfig")

    /** The upsell widgets of [slug] are being loaded: the upsell is shown. */
    fun onUpsellWidgetSlugLoaded(slug: String) {
        // Marks the upsell as shown, which later cart fetches send to the server.
        setUpsellShown(true)
    }

    data class CommissionState(var commission: Int = 0)


    /**
     * The state the screen draws; the fields declared var can be changed on a state after it is
     * built, and the getters below read the same values under the names the screen uses.
     */
    data class ViewStateV2(
        val emptyCart: Boolean = false,
        val cartItems: List<CartItemNew>? = null,
        val amount: Double? = null,
        val promoCodeFreeGiftData: UserSpecificDiscountResponse? = null,
        val shouldShowFreeGiftBottomSheet: Boolean? = null,
        /**
         *  On [reloadCart = true] cart is re-fetched
         */
        var reloadCart: Boolean = false,
        var showCouponAutoAppliedDialog: Boolean? = false,
        var previousCartAmount: Double? = null,
        var commission: Int? = null,
        var widgetsLoaded: Boolean = false,
        var showPartnershipCouponCodePopup : Boolean? = false,
        var partnershipCouponCodePopupData: PartnershipCouponCodePopupData? = null,
        /** A one-off mark the screen acts on once (a reload of the shade list); cleared on the next shade update. */
        var transientFlag: Boolean? = null
    ) {
        /** Whether the rows hold an animated upsell widget (the unlock-special-priced upsell) the screen redraws once laid out. */
        val hasAnimatedWidgets: Boolean
            get() = cartItems?.any { it.type == 1037 } == true

        // The screen reads the state under these names.
        val isCartEmpty: Boolean get() = emptyCart
        val shouldReloadCart: Boolean get() = reloadCart
        val goodPoints: Int? get() = commission
        val showPromoFreeProducts: Boolean? get() = shouldShowFreeGiftBottomSheet
        val promoCodeDiscountData: UserSpecificDiscountResponse? get() = promoCodeFreeGiftData
        val showAutoAppliedCouponPopup: Boolean? get() = showCouponAutoAppliedDialog
        val showPartnershipCouponPopup: Boolean? get() = showPartnershipCouponCodePopup
        val partnershipCouponPopupData: PartnershipCouponCodePopupData? get() = partnershipCouponCodePopupData
    }

    /**
     * The footer's navigation entry: applyFooterNavigation sets its label and widget id, and
     * updateStarWidgetPosition its position among the rows.
     */
    data class WidgetFooterData(
        var label: String = "",
        var position: Int = 0,
        var widgetId: String =""
    ) {
        /** The footer's rows: one when it has a navigation text to show, else none. */
        val itemCount: Int
            get() = if (label.isNotBlank()) 1 else 0
    }
}
