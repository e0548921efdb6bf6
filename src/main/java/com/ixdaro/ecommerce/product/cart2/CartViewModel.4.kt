package com.ixdaro.ecommerce.product.cart2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.base.SnackId
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.cart.AddToCartData
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.BestOffer
import com.ixdaro.ecommerce.v2.cart.models.CommonOfferData
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

class CartViewModel(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val firebase: Firebase,
    private val getCartUseCase: GetCartUseCase,
    private val facebookAnalytics: FacebookAnalytics,
    private val remoteConfig: FirebaseRemoteConfig,
    private val checkoutRepository: VerticalCheckoutRepository,
    private val bundleShadeRepository: BundleProductShadeSelectionRepository,
    val sessionManager: SessionManager,
    private val localDataStore: AppLocalDataStore,
    private val giftCardRepository: GiftCardRepository,
):BaseViewModel() {

    data class RouterState(val router: Router)
    /**
     * Router events go only to current subscribers. An event emitted while nothing is subscribed
     * is dropped.
     */
    private val  eventRelay= PublishRelay.create<RouterState>()
    /**
     * Replays the latest cart value to each new subscriber.
     */
    private val cartRelay = BehaviorRelay.create<Any?>()

    companion object{
        /**
         * Matching is a case-insensitive substring test, and "promo code" is checked first, so a
         * message mentioning both maps to PROMOCODE. Returns null when neither phrase appears.
         */
        fun toDiscountType(errorMessage: String): DiscountTypes? {
            return when {
                errorMessage.contains("promo code", ignoreCase = true) -> DiscountTypes.PROMOCODE
                errorMessage.contains("glammpoints", ignoreCase = true) -> DiscountTypes.GLAMMPOINTS
                else -> null
            }
        }

    }

    private fun getComboProductsDataForBucketUpsell(
        specialUpsellProduct: Product,
        position: String,
        upsellType: String,
        upsellSource: AddSpecialUpsellProductSource? = null,
        data: AddToCartData? = null
    ) {
        // A product with null childSkus never triggers a lookup and only shows the server error
        // snackbar.
        specialUpsellProduct.childSkus?.let { specialSkus ->
            getCartUseCase.getProductsByIds(specialSkus).subscribe({ response ->
                val list = response.products
                if (list == null) {
                    snackBarRelay().accept(SnackId(R.string.server_error))
                    return@subscribe
                }

                if (list.isEmpty()) {
                    snackBarRelay().accept(SnackId(R.string.server_error))
                    return@subscribe
                }
                // This is the tag that marks the discountable child product. The resource is the
                // fallback when no localized value is stored.
                val compareSku = sharedPreferencesManager.getLocalizedString("shippingProductSKU", R.string.invalidChildProductSKU)
                val productFromSpecialList = list.filter { it.productTag == compareSku }
                // This branch runs only when exactly one returned product carries the tag. That
                // product's SKU is moved to the end, e.g. children [A, B, C] with B tagged give
                // [A, C, B].
                if (productFromSpecialList.isNotEmpty() && productFromSpecialList.size == 1){
                    val discountable = productFromSpecialList.first().sku ?: ""
                    val skusRequired = ArrayList<String>().apply {
                        addAll(specialSkus.filter { it != discountable })
                        add(discountable)
                    }
                    // Only a two-entry list opens the bucket combo. Any other length falls back to
                    // the multi-product combo keyed by the parent SKU.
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
                    val discountable = specialSkus.filterNot { it == list.first().sku }.first() ?: ""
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
                    // A null SKU counts as "" here, so a child SKU can only match a returned
                    // product that has a real SKU.
                    val commonSku = list.map { it.sku ?: "" }
                    val nonCommonSku = specialSkus.filterNot { it in commonSku }
                    // If some child SKUs were not returned, the multi-product combo keyed by the
                    // parent SKU is used. If all were returned, the bucket combo gets every child
                    // SKU and is marked as selected by the user.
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
                handleError(it)
            })
        } ?: snackBarRelay().accept(SnackId(R.string.server_error))
    }

    /**
     * Resumes with true once the add succeeds and with false after the error is reported. Both
     * results arrive on the main thread.
     */
    private suspend fun addPhase2GiftCard(phase2GiftCard: Product): Boolean = suspendCoroutine { continuation ->
        phase2GiftCard.id?.let { productId ->
            val disposable = addV2ProductToCartUsecase.addProductToCart(
                productId = productId,
                quantity = 1,
                productType = phase2GiftCard.productType ?: 1,
                isFreeProduct = false,
                product = phase2GiftCard,
                offerId = phase2GiftCard.offerId.takeIf { it.isNotBlank() },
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
        }
    }

    /**
     * This only fills in a missing free product. An existing App.cartFreeProduct is never
     * overwritten from the stored cart response.
     */
    private fun restoreCartFreeProduct() {
        if (isCartFreeProductEnabled(sharedPreferencesManager)) {
            if (App.cartFreeProduct == null) {
                val product = sharedPreferencesManager.cartMasterResponse?.freeProduct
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
        if (!couponCode.isNullOrBlank() && remoteConfig.g0("partnershipCashbackExperiment").isNotBlank()) {
            val code = sharedPreferencesManager.partnershipCouponCode ?: ""
            try {
                // The old data is cleared before parsing, so an exception cannot leave stale popup
                // data behind.
                partnershipCouponPopupData = null
                val popupData = parsePartnershipCouponPopupData(cartJson, code, gson())
                partnershipCouponPopupData = popupData
                // The popup shows only if the converted cashback is below the payable amount and
                // the coupon has not been redeemed. For example, a cashback of 100 against a
                // payable amount of 80 shows nothing.
                showPartnershipCouponPopup = if (popupData != null && isPartnershipCashbackEnabled(remoteConfig)) {
                    IxdaRoUtility.convertPrice(popupData.cashbackAmounts?.amount ?: 0) <
                        getCartPayableAmount(sharedPreferencesManager) &&
                        !sessionManager.isPartnershipCouponRedeemed
                } else {
                    false
                }
            } catch (e: Exception) {
                // Any parse failure hides the popup instead of propagating.
                showPartnershipCouponPopup = false
                partnershipCouponPopupData = null
            }
        } else {
            clearPartnershipCouponPopup()
        }
    }

    /**
     * The value is null before the relay receives anything. The cast throws if the relay holds
     * something other than a ViewStateV2.
     */
    private fun getCurrentV2ViewState(): ViewStateV2? = cartRelay.value as ViewStateV2?

    fun getDefaultAddress(): AddressResponse? {
        sharedPreferencesManager.userAddress?.addresses?.firstOrNull {
            it.isDefault?.equals("true", ignoreCase = true) == true
        }?.let { return it }
        return sharedPreferencesManager.userAddress?.addresses?.firstOrNull()
    }

    fun getCartTextLiveData(): LiveData<com.ixdaro.ecommerce.product.cart.CartBannerLiveData?> = cartTextLiveData

    fun setUpsellShown(shown: Boolean) {
        isUpsellShown = shown
    }

    fun getMaxDeliveryDate(): String =
        sharedPreferencesManager.cartMasterResponse?.cartData?.getDateValue(sharedPreferencesManager, "max_date") ?: ""

    fun observeUiEvents(): Observable<Any> = uiEventRelay.E()!!

    fun setCartRefreshPending(pending: Boolean) {
        isCartRefreshPending = pending
    }

    /**
     * A CommonOfferData always replaces the applied discount, with a null value counting as 0.0. A
     * BestOffer replaces it only when its amount is non-zero. For example, a BestOffer of 0.0
     * keeps the applied discount.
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
        // The list is recomputed before it is read, so the check reflects the current cart. Any
        // out-of-stock item routes to OutOfStock and stops checkout.
        updateOutOfStockProducts()
        val list = getOutOfStockProducts()
        if (list.size > 0) {
            eventRelay.accept(RouterState(OutOfStock(list)))
            return
        }
        navigateToCheckout()
    }

    fun setSpecialUpsellDialogState(state: SpecialUpsellDialogState?) {
        specialUpsellDialogState.value = state
    }

    /**
     * A missing cart response or payable amount counts as 0.0, which gives false.
     */
    fun hasPayableAmount(): Boolean =
        (sharedPreferencesManager.cartMasterResponse?.cartData?.payableAmount ?: 0.0) > 0.0

    fun setCheckoutInitiated(initiated: Boolean) {
        isCheckoutInitiated = initiated
    }

    private val viewState: StateFlow<ViewStateV2?> = MutableStateFlow(null)
    var isCartPage = true
    private var upsellResponse: DSUpsellResponse? = null
    /**
     * Starts as an empty object rather than null, so parsing before the first cart load sees no
     * keys.
     */
    var cartJson: JSONObject? = JSONObject("{}")
    var cartProducts: List<Product>? =null
    val mutableUpsellLiveData: MutableLiveData<DSUpsellResponse?> =MutableLiveData()
    private var isUpsellShown = false
    private var isCartRefreshPending = false
    private var isCheckoutInitiated = false
    private var showPartnershipCouponPopup = false
    private var partnershipCouponPopupData: PartnershipCouponCodePopupData? = null
    private var selectedAddress: AddressResponse? = null
    private val cartTextLiveData: MutableLiveData<com.ixdaro.ecommerce.product.cart.CartBannerLiveData?> =MutableLiveData()
    private val specialUpsellDialogState: MutableState<SpecialUpsellDialogState?> = mutableStateOf(null)
    /**
     * Read once on first access. Later changes to the stored flag are not seen by this instance.
     */
    private val autoApplyFlag: Lazy<Boolean> = lazy { sharedPreferencesManager.autoApplyCouponFlag }
    private val mutableCartLiveData: MutableLiveData<ViewStateV2?> =MutableLiveData()
    private val uiEventRelay = BehaviorRelay.create<Any>()
}
