package com.ixdaro.ecommerce.product.cart2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxrelay2.BehaviorRelay
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.GiftCardOnPaymentAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.findItemOfType
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the shopping cart: cart items, upsell products and view state.
 */
class CartViewModel(
    private val sessionManager: SessionManager,
    private val localDataStore: AppLocalDataStore,
    private val promoCodeRepo: PromoCodeRepo,
    private val getCartUseCase: GetCartUseCase,
    private val bundleShadeRepository: BundleProductShadeSelectionRepository,
    private val checkoutRepository: VerticalCheckoutRepository,
    private val facebookAnalytics: FacebookAnalytics,
    private val firebase: Firebase,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val giftCardRepository: GiftCardRepository
) : BaseViewModel() {
    private var upsellResponse: DSUpsellResponse? = null
    private var pendingUpsellResponse: DSUpsellResponse? = null
    private var isUpsellShown = false
    private var isFirstLoad = false
    private var appliedCoupon: Coupon? = null
    private var showPartnershipCouponCodePopup = false
    private var partnershipCouponCodePopupData: PartnershipCouponCodePopupData? = null
    private var cartLoaded = false
    private var selectedAddress: AddressResponse? = null
    private var addressUpdated = false
    private var adobeEventData: AdobeEventData? = null
    private var upsellProducts: List<Product>? = null
    private val productAndOfferIds = HashMap<String, String>()
    /**
     * Starts as loading with neither success nor error, until the first product load finishes.
     */
    private val _initialProductLoadStatus =
        MutableStateFlow(value = InitialProductLoadStatus(isLoading = true, isSuccess = false, isError = false))
    private val initialProductLoadStatus: StateFlow<InitialProductLoadStatus> =
        _initialProductLoadStatus.asStateFlow()
    private var isRefreshing = false
    private val cartItemsLiveData = MutableLiveData<List<CartItemNew>>()
    private val cartTextLiveData = MutableLiveData<String>()
    var specialUpsellDialogState by mutableStateOf(value = SpecialUpsellDialogState())
        private set
    private var appliedPromoCode: String? = null
    private val showCartOnErrorLiveData = MutableLiveData(false)
    private val viewStateRelay = BehaviorRelay.create<ViewStateV2>()

    /**
     * Removes the given product from the cart and reloads the cart items.
     * @param productType selects which cart call is used (1, 2, 3 or any other value)
     */
    fun removeProduct(product: Product, productType: Int, subProductType: Int) {
        // A product without productIdText cannot be addressed in the cart, so nothing is removed
        // and no loader is shown.
        val sku = product.productIdText ?: return
        val metaLabel = product.metaLabel
        // A negative quantity (minus the product's current quantity) removes the whole line. Type
        // 2 is the exception: it goes through updateFreeProductInCart with the parent product id
        // and no quantity.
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
        // The loader is shown and the cart reloaded only when a cart call was actually built.
        if (single != null) {
            loadingStateRelay().accept(BaseViewModel.LoadingViewState(isFullScreenLoading = true))
            addDisposable(
                single.andThen(getCartUseCase.getCartItems(true))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ cartItems ->
                        setPagedCartItemsList(cartItems)
                        // getDiscountDetails gives its values in the reverse order here: the
                        // second value becomes isDiscounted, and hasDiscountValue is true whenever
                        // the first value is non-null.
                        val (isDiscounted, hasDiscountValue) =
                            product.getDiscountDetails(sharedPreferencesManager)
                                .let { Pair(it.second, it.first != null) }
                        // Gift cards get their own removal event instead of the generic one.
                        if (product.isGiftCard) {
                            GiftCardOnPaymentAnalytics.trackGiftCardRemoved(false, isDiscounted, hasDiscountValue)
                        } else {
                            // The item type passed is that of the first item in the reloaded cart,
                            // not of the removed product.
                            sendRemoveProductEvent(
                                product,
                                productType,
                                cartItems.firstOrNull()?.itemType,
                                true
                            )
                        }
                    }, { handleError(it) })
            )
        }
    }

    /**
     * Loads cart without applying any promo code.
     * @return LiveData with the formatted cart amount
     */
    fun getCartWithoutPromo(): LiveData<String> {
        loadingStateRelay().accept(BaseViewModel.LoadingViewState(isFullScreenLoading = true))
        // An empty promo code with glamm points and gift card off gives the cart total before any
        // of those discounts.
        addDisposable(
            getCartUseCase.getCart(
                promoCode = "",
                applyGlammPoints = false,
                applyGiftCard = false,
                isUpsellShown = isUpsellShown,
            ).subscribe({ cartResponse ->
                if (cartResponse.data?.cart != null) {
                    prepareCartResponse(cartResponse)
                    // Gift card and cashback are left out, so this amount can be higher than the
                    // final payable amount.
                    val payableAmount = getPayableAmount(
                        null,
                        cartResponse.data,
                        includeGiftCard = false,
                        includeCashback = false,
                    )
                    _cartTotalLiveData.r(IxdaRoUtility.formatPrice(payableAmount, showDecimals = true))
                }
            }, { })
        )
        // This returns at once; the formatted total arrives later, when the request succeeds.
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
                    setPagedCartItemsList(cartItems)

                    val isSubscriptionEnabled = isSubscriptionFeatureEnabled(firebaseRemoteConfig)
                    // The subscription flag is only cleared, and only while the feature is
                    // enabled. Adding does not set it here.
                    if (isSubscriptionEnabled && !add) {
                        App.setSubscriptionAdded(false)
                    }

                    if (add) {
                        // Analytics for the added item of type 1033
                        cartItems.findItemOfType(1033)?.let { itemPair ->
                            cartItems[itemPair.first].product?.let { addedProduct ->
                                val (isDiscounted, hasDiscountValue) =
                                    addedProduct.getDiscountDetails(sharedPreferencesManager)
                                        .let { Pair(it.second, it.first != null) }
                                // Missing id, category or sub-category are sent as empty strings,
                                // so the event is still tracked.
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
                        // The removal event needs the product, so it is skipped when none was
                        // passed in.
                        if (product != null) {
                            sendRemoveFromBagEvent(product, cartItems.firstOrNull()?.itemType)
                        }
                    }
                }, { handleError(it) })
        )
    }

    fun setAllWidgetsFetched(allWidgetsFetched: Boolean) {
        // The partnership popup fields are copied from this ViewModel each time, so the emitted
        // state always carries their latest values.
        viewStateRelay.accept(
            getCurrentV2ViewState().copy(
                allWidgetsFetched = allWidgetsFetched,
                showPartnershipCouponCodePopup = showPartnershipCouponCodePopup,
                partnershipCouponCodePopupData = partnershipCouponCodePopupData,
            )
        )
    }

    /**
     * Returns the rounded cart amount when there are special upsell milestones, else null.
     */
    fun getSpecialUpsellUnlockAmount(unlockSpecialUpsellMilestoneStates: List<*>): String? {
        // An empty milestone list means there is nothing to unlock, so no amount is shown.
        return if (unlockSpecialUpsellMilestoneStates.isEmpty()) {
            null
        } else {
            IxdaRoUtility.roundOff(getCartTotalAmount()).toString()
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
        val itemType = cartItem?.itemType
        // Only item types 1002 and 1034 carry an upsell offer, and free samples are excluded even
        // then.
        val isUpsellOfferItem = itemType == 1002 || itemType == 1034
        val isFreeSample = cartItem?.product?.isFreeSample == true
        val offerProducts = ArrayList<Product>()
        val data = getCartMasterResponse()?.data
        // With no cart response, no offer data or a non-qualifying item, the result is an empty
        // list, not null.
        if (data != null && data.upsellOfferProducts != null && isUpsellOfferItem && !isFreeSample) {
            // Groups are appended in a fixed order: products, free products, upsell products, then
            // add-on products. Each group is matched against its own id list.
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

    fun getUpsellProducts(startPrice: Int?, sortDescending: Boolean) {
        addDisposable(
            getCartUseCase.fetchUpsellProducts(startPrice)
                .subscribe({ response ->
                    val products = ArrayList<Product>()
                    // Products that toUpsellProduct cannot convert are dropped. A null product
                    // list yields an empty list, not null.
                    response.products?.forEach { product ->
                        product.toUpsellProduct()?.let { products.add(it) }
                    }
                    setUpsellProducts(
                        if (sortDescending) {
                            // When sortDescending is false, the server's order is kept.
                            products.sortedByDescending { it.price }.toMutableList()
                        } else {
                            products
                        }
                    )
                }, { handleError(it) })
        )
    }

    fun updateCartItems(items: List<CartItemNew>) {
        cartItemsLiveData.o(items)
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
        // Null or empty ids fall back to a plain cart refresh instead of an add call.
        ids?.let {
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
                    .andThen(getCartUseCase.getCartItems(true))
                    .subscribe(object : SingleObserver<List<CartItemNew>> {
                        override fun onSubscribe(d: Disposable) {
                            // The subscription is handed to addDisposable as soon as it starts, so
                            // it is tracked before any result arrives.
                            addDisposable(d)
                        }

                        override fun onSuccess(cartItems: List<CartItemNew>) {
                            setPagedCartItemsList(cartItems)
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

    /**
     * The defaults describe a load in progress. Error is meant to be set only with isError.
     */
    data class InitialProductLoadStatus(
        val isLoading: Boolean = true,
        val isSuccess: Boolean = false,
        val isError: Boolean = false,
        val error: Throwable? = null
    )

    companion object {
        /**
         * Maps error message to corresponding DiscountTypes enum.
         * @param errorMessage Error message string
         * @return DiscountTypes enum value or null if not found
         */
        fun toDiscountType(errorMessage: String): DiscountTypes? {
            return when {
                // Order matters: a message mentioning both "promo code" and "glammpoints" maps to
                // PROMOCODE. Matching is case-insensitive, so "Invalid Promo Code" gives
                // PROMOCODE.
                errorMessage.contains("promo code", ignoreCase = true) -> DiscountTypes.PROMOCODE
                errorMessage.contains("glammpoints", ignoreCase = true) -> DiscountTypes.GLAMMPOINTS
                else -> null
            }
        }
    }
}
