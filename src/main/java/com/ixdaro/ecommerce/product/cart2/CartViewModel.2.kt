package com.ixdaro.ecommerce.product.cart2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository
import com.ixdaro.ecommerce.v2.cart.models.CartDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CartViewModel(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val firebase: Firebase,
    private val facebookAnalytics: FacebookAnalytics,
    private val checkoutRepository: VerticalCheckoutRepository,
    private val bundleShadeRepository: BundleProductShadeSelectionRepository,
    private val sessionManager: SessionManager,
) : BaseViewModel() {

    // ── RxJava relays ─────────────────────────────────────────────────────────
    private val viewStateRelay = BehaviorRelay.create<ViewStateV2>()
    /**
     * PublishRelay keeps no value, so a route sent while nobody is subscribed is lost. The
     * BehaviorRelays above replay their latest value to new subscribers.
     */
    private val routerRelay = PublishRelay.create<RouterState>()
    private val cartRelay = BehaviorRelay.create<Any>()

    // ── StateFlows ───────────────────────────────────────────────────────────
    private val mutableLoadingFlow = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = mutableLoadingFlow.asStateFlow()

    // ── Existing state fields ─────────────────────────────────────────────────
    private var isCartLoaded: Boolean = false
    private var isPromoValid: Boolean? = null
    private var shouldRemoveCartPromo: Boolean = false
    private var couponInFlight: Boolean = false

    // Selected shipping address
    private var selectedAddress: AddressResponse? = null

    private val bucketCache: HashMap<String, Any> = HashMap()
    private val cartTextLiveData = MutableLiveData<String>()

    /**
     * This holds the two widget groups built by buildWidgetHolder.
     */
    private inner class AllWidgetHolder {
        val widgets: MutableList<WidgetDisplay<Any>> = ArrayList()
        val thirdPartyWidgets: HashMap<Int, WidgetDisplay<Any>> = HashMap()
    }


    /**
     * A missing cart counts as empty. The cart is non-empty if any of the four lists holds an
     * item.
     */
    private fun isCartEmpty(): Boolean {
        val cart = sharedPreferencesManager.shoppingCartMaster?.data?.cart
        return cart?.products.isNullOrEmpty()
                && cart?.preOrderProducts.isNullOrEmpty()
                && cart?.freeProducts.isNullOrEmpty()
                && cart?.miscellaneousProduct.isNullOrEmpty()
    }

    /**
     * This checks the free products attached to each product. The cart-level freeProducts list is
     * reported separately in trackBeginCheckoutEvents.
     */
    private fun hasFreeProductsInCart(): Boolean {
        return sharedPreferencesManager.shoppingCartMaster?.data?.cart?.products?.any {
            !it.freeProducts.isNullOrEmpty()
        } == true
                || sharedPreferencesManager.shoppingCartMaster?.data?.cart?.preOrderProducts?.any {
            !it.freeProducts.isNullOrEmpty()
        } == true
    }

    private fun isCountryMismatch(): Boolean {
        // With no selected country this is always false, so nothing counts as a mismatch.
        return App.getSelectedCountry() != null && App.getCountryCode() != getCartCountryCode(sharedPreferencesManager)
    }

    private fun trackRemovedProduct(
        product: Product,
        productType: Int,
        viewType: Int?,
        shouldCallEventForMilestoneProduct: Boolean = false
    ) {
        // Out-of-stock is inferred from the error text alone, and the match is case-sensitive:
        // "Stock" would not match.
        val isOutOfStock = product.errorMessage?.contains("stock") == true
        val outOfStockMap = PrepareAnalyticsMap.outOfStockMap(product, isOutOfStock, productType)
        WebEngageAnalytics.trackProductRemovedFromCart(outOfStockMap)
        val id = product.productKey ?: ""
        val name = product.name ?: ""
        val variant = product.shadeLabel ?: ""
        // toInt() truncates, so a price of 499.99 is reported as 499. A missing price is sent as
        // 0.
        val price = product.price?.toInt() ?: 0
        val quantity = product.quantity.toInt()
        val category = product.brandName
        firebase.trackRemoveFromCart(id, name, variant, price, quantity, category)
        trackAddToCart(
            product,
            viewType,
            shouldCallEventForMilestoneProduct = shouldCallEventForMilestoneProduct
        )
    }

    // ── User actions ──────────────────────────────────────────────────────────
    private fun proceedToCheckout() {
        // Items are logged before the count check, so a checkout attempt on an empty cart is still
        // reported.
        logCartItemsToFacebook(getCurrentV2ViewState2().cartItems)
        if (sharedPreferencesManager.getNumberOfItemsInCart() > 0) {
            routerRelay.accept(RouterState(Checkout(null)))
        } else {
            // An empty cart refreshes instead of navigating, so the screen can show the current
            // server state.
            refreshCart(null)
        }
    }

    /**
     * Fetches the phase 1 gift card when it is enabled, not fetched yet and the cart is
     * eligible for offers.
     */
    private suspend fun fetchPhase1GiftCardIfNeeded(): Unit? = suspendCoroutine { continuation ->
        viewModelScope.launch {
            // This skips when already fetched, when the cart is not eligible for offers, or when a
            // selected country matches the cart's country.
            if (!isPhase1GiftCardEnabled(sharedPreferencesManager) || secondaryUpsellResponse != null ||
                !isCartEligibleForOffers() || App.getSelectedCountry() != null && !isCountryMismatch()
            ) {
                // Every path must resume exactly once. suspendCoroutine throws if the continuation
                // is resumed twice.
                continuation.resume(null)
            } else {
                val phase1GiftCardJob = async { requestPhase1GiftCard() }
                secondaryUpsellResponse = phase1GiftCardJob.await()
                continuation.resume(null)
            }
        }
    }

    private fun logCartItemsToFacebook(cartItems: List<CartItemNew>?) {
        val items = ArrayList<String>()
        val ids = ArrayList<String>()

        cartItems?.forEach {
            // Only cart items of type 1002 are reported
            if (it.type == 1002) {
                val jsonObject = JsonObject()
                val fbJsonObject = JsonObject()
                it.product?.let { product ->
                    fbJsonObject.addProperty(FacebookAnalytics.idKey, product.sku)
                    jsonObject.addProperty(FacebookAnalytics.idKey, product.sku)
                    jsonObject.addProperty(FacebookAnalytics.quantityKey, product.quantity)
                    jsonObject.addProperty(
                        FacebookAnalytics.itemPriceKey,
                        IxdaRoUtility.roundToTwoDecimals(product.price ?: 0.0)
                    )
                }
                // An item with no product still adds an empty ID, so ids.size counts every item of
                // type 1002.
                ids.add(it.product?.sku ?: "")
                // toString on the list produces a bracketed list of JSON strings, e.g. [{...},
                // {...}].
                items.add(jsonObject.toString())
            }
        }
        facebookAnalytics.logInitiatedCheckout(
            totalDiscount,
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
            // This runs only when the feature is on, nothing is fetched yet, and the cart is not
            // eligible for offers.
            if (!isPhase2GiftCardEnabled(sharedPreferencesManager) || pendingUpsellResponse != null || isCartEligibleForOffers()) {
                continuation.resume(false)
                // This return is required so that the code below does not resume the continuation
                // a second time.
                return@launch
            }
            val phase2GiftCardFetchJob = async(Dispatchers.IO) { requestPhase2GiftCard() }
            pendingUpsellResponse = phase2GiftCardFetchJob.await()
            lastProduct = pendingUpsellResponse?.products?.firstOrNull()
            // The gift card is always added as a single unit, whatever quantity the response
            // carried.
            lastProduct?.quantity = 1.0
            getCartUseCase.postValue(lastProduct)
            if (sharedPreferencesManager.shoppingCartMaster?.hasDoubleQuantityItem() == true) {
                continuation.resume(false)
            } else {
                lastProduct?.let { product ->
                    val cartMaster = sharedPreferencesManager.shoppingCartMaster
                    // A missing cart, or a cart already holding this SKU, skips the add so the
                    // gift card is never duplicated.
                    if (cartMaster == null || cartMaster.hasCartItemWithSku(product.sku)) {
                        continuation.resume(false)
                    } else {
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
        val payload = PrepareAnalyticsMap.productMap(
            product,
            sharedPreferencesManager.getInviteCode(),
            "Cart",
            sharedPreferencesManager = sharedPreferencesManager,
            isFreeProduct = false
        )
        WebEngageAnalytics.trackProductAddedToCart(payload)
    }

    private fun roundedNetAmount(responseCart2: CartDataResponse?): Double {
        return if (responseCart2?.cart?.netAmount != null) {
            // A missing cart or net amount yields 0.0 rather than null.
            IxdaRoUtility.roundToTwoDecimals(responseCart2?.cart?.netAmount ?: 0.0)
        } else {
            0.0
        }
    }

    private fun trackBeginCheckoutEvents() {
        WebEngageAnalytics.trackBeginCheckout(
            totalDiscount,
            cartItemCount,
            sharedPreferencesManager.shoppingCartMaster?.data?.cart?.freeProducts?.isNotEmpty(),
            hasFreeProductsInCart()
        )
        firebase.trackBeginCheckout(
            totalDiscount,
            cartItemCount,
            sharedPreferencesManager.shoppingCartMaster?.data?.cart?.freeProducts?.isNotEmpty(),
            hasFreeProductsInCart()
        )
    }

    private fun buildWidgetHolder(
        widgets: List<WidgetV2>?
    ): AllWidgetHolder {
        val widgetHolder = AllWidgetHolder()
        widgets?.let { safeWidgets ->
            for (i in safeWidgets.indices) {
                val widget = safeWidgets[i]
                val widgetDisplay = WidgetDisplay<Any>(getPrefs(), widget)
                // Widgets with neither a title nor a subtitle are dropped.
                if (widgetDisplay.title != null || widgetDisplay.subtitle != null) {
                    if (widgetDisplay.label != null && widgetDisplay.label.isNotEmpty() && Constants.isValidUrl(
                            widgetDisplay.label
                        )
                    ) {
                        // Third-party widgets are keyed by their index in the source list, so they
                        // keep their original position even after other widgets are dropped.
                        widgetHolder.thirdPartyWidgets[i] = widgetDisplay
                    } else {
                        // Ordinary widgets are appended in source order. A null or empty list
                        // gives an empty holder.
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

    companion object {
        fun getDiscountType(errorMessage: String): DiscountTypes? {
            // Matching ignores case. "promo code" is tested first, so a message mentioning both
            // maps to PROMOCODE. Unrecognised messages give null.
            return if (errorMessage.contains("promo code", true)) {
                DiscountTypes.PROMOCODE
            } else if (errorMessage.contains("glammpoints", true)) {
                DiscountTypes.GLAMMPOINTS
            } else {
                null
            }
        }
    }
}
