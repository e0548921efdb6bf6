package com.ixdaro.ecommerce.product.cart2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.base.CustomToast
import com.ixdaro.ecommerce.base.SnackString
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.cart.models.FreeProductsResponse
import com.ixdaro.ecommerce.v2.checkout.AddressServiceableData
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CartViewModel(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val promoCodeRepo: PromoCodeRepo,
    private val firebase: Firebase,
    private val getCartUseCase: GetCartUseCase,
    private val facebookAnalytics: FacebookAnalytics,
    private val remoteConfig: FirebaseRemoteConfig,
    private val bundleShadeRepository: BundleProductShadeSelectionRepository,
    private val sessionManager: SessionManager,
    private val localDataStore: AppLocalDataStore,
    private val giftCardRepository: GiftCardRepository
) : BaseViewModel() {

    data class RouterState(
        val router: Router
    )

    private var upsellResponse: DSUpsellResponse? = null

    private var isUpsellShown: Boolean = false
    private var isRewardsApplied: Boolean = false
    private var cartLoaded = false

    private var selectedAddress: AddressResponse? = null

    private lateinit var viewState: StateFlow<ViewStateV2>
    private val bucketCache = HashMap<String, List<Bucket>>()

    private val cartItemsData = MutableLiveData<List<PersonalizedWidget>>()

    private val viewStateRelay = BehaviorRelay.create<ViewStateV2>()
    private val routerRelay = PublishRelay.create<RouterState>()
    fun sendCartAnalytics(milestoneStates: String) {
        sharedPreferencesManager.shoppingCartMaster?.data?.let {
            // Analytics are sent only for a stored cart with at least one item.
            if (it.cart != null && it.cart!!.totalItemCount > 0) {
                val freeProductCount =
                    if (it.freeProductTag.isNotEmpty()) it.freeProductTag else ""
                val productCount = it.cart?.totalItemCount ?: 0
                // Glamm points plus the user discount, each 0.0 when absent. For example, 50.0 +
                // 20.0 gives "70.0".
                val disAmount = (it.appliedGlammPoints ?: 0.0) + (it.userSpecificDiscount?.getUserDiscountAmount() ?: 0.0)

                AdobeAnalytics.trackCheckoutScreenViewed(
                    CheckoutCartProductsModel.buildCartProducts(it),
                    discountApplied = if (it.getHasDiscounts()) "yes" else "no",
                    discountedAmount = "${disAmount}",
                    productCount = "${productCount}",
                    cartValue = "${IxdaRoUtility.formatAmount(it.cart?.grossAmount)}",
                    freeProduct = freeProductCount,
                    glammPointsUsed = "${sharedPreferencesManager.appliedGlammpoints}",
                    paidAmount = "${calculatePayableAmount(sharedPreferencesManager)}",
                    subTotal = "${calculateTotalAmount(sharedPreferencesManager.shoppingCartMaster?.data)}",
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
        // With neither a consumer id nor a hash stored, the empty state is pushed at once, with no
        // fetch and no loading indicator.
        if (sharedPreferencesManager.consumerId == null && sharedPreferencesManager.hash == null) {
            viewStateRelay.accept(
                ViewStateV2(
                    isEmptyState = true
                )
            )
        } else {
            loadingStateRelay().accept(LoadingViewState(true))
            // With no selected address, an empty zipcode and a null city id are sent.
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
        // The free-product screen opens only when a coupon is applied, no promo product has been
        // picked yet, and the offer has a first product id, a tag and a quantity. The fallbacks
        // below therefore never apply.
        if (
            sharedPreferencesManager.getAppliedPromoCode()?.couponCode?.isNotEmpty() == true &&
            sharedPreferencesManager.promoCodeProduct == null &&
            freeProduct.productIds?.getOrNull(0) != null &&
            freeProduct.tag != null &&
            freeProduct.quantity != null
        ) {
            routerRelay.accept(
                RouterState(
                    FreeProduct(
                        productIds = freeProduct.productIds ?: listOf(),
                        tag = freeProduct.tag ?: "",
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
        val disposable = Single.fromCallable {
            cart
        }
            .m(getCartUseCase.fetchCart(true))
            .u(Schedulers.b())
            .n(AndroidSchedulers.mainThread())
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
        val cart = sharedPreferencesManager.shoppingCartMaster?.data?.cart
        // The full-screen animation is shown only when the stored cart has items, but the coupon
        // fetch runs either way.
        if (cart != null && cart.totalItemCount > 0) {
            loadingStateRelay().accept(LoadingViewState(showFullAnim = true))
        }
        val disposable: Disposable = getCartUseCase.fetchCartForCoupon(
            greyOutExpiredSKUs = true,
            isUpsellShown = isUpsellShown
        )
            .subscribe(
                Consumer {
                    Logger.c("verifying coupon after decreasing/increasing quantity or removing product success $it")
                    refreshCart(it)
                },
                Consumer {
                    Logger.c("checkout wrapper error after adding/removing product $it")
                    it.message?.apply { Logger.c("error message: $this") }
                    // On a failed coupon check, the applied promo code and its promo product are
                    // cleared from preferences, so later reads see no coupon. No error is shown to
                    // the user on this path.
                    sharedPreferencesManager.setAppliedPromoCode(null)
                    sharedPreferencesManager.promoCodeProduct = null
                }
            )
        addDisposable(disposable)
    }

    fun getRouterStream(): Observable<RouterState> {
        return routerRelay.E()!!
    }

    fun getSuggestedPaymentMethodKey(showingSPM: Boolean): String? {
        return if (sharedPreferencesManager.isUserLoggedIn) {
            val key = remoteConfig.getString("showSuggestedPaymentMethodV2")
            // The result joins the config key and the flag, e.g. key K with true gives "K-true". A
            // blank key, or a logged-out user, gives null.
            if (key.isNotBlank()) "$key-$showingSPM" else null
        } else {
            null
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The bundle shade repository is cleared together with this ViewModel.
        bundleShadeRepository.clear()
    }

    /**
     * The cast throws when the item is null or not a CartItemNew; any such failure, like an
     * out-of-range position, returns null instead of propagating.
     */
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
                if (item.product?.isDisplaySiteWide == true) {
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
                if (item.product?.isDisplaySiteWide == true) {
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
        // This is 0 when no cart is stored.
        return sharedPreferencesManager.shoppingCartMaster?.data?.cart?.totalItemCount ?: 0
    }

    // Suspends until the launched check resumes with its result.
    suspend fun getServicabilityJob(): Result<AddressServiceableData> = suspendCoroutine { cont ->
        viewModelScope.launch(Dispatchers.b()) {
            cont.resume(getCartUseCase.checkServiceability(selectedAddress))
        }
    }

    fun getServiceabilityLiveData(): LiveData<Boolean> {
        return liveData {
            loadingStateRelay().accept(LoadingViewState(showFullAnim = true))
            val result = getServicabilityJob()
            when (result.status) {
                Result.Status.SUCCESS -> {
                    val isServiceable = (result.data as AddressServiceableData?)?.isServiceable
                    emit(isServiceable == true)
                }
                // A failed check emits true, the same as a serviceable address, so an error never
                // reports the address as unserviceable. A success with missing data or a null flag
                // emits false, and any other status emits nothing.
                Result.Status.ERROR -> {
                    emit(true)
                }
                else -> {
                }
            }
        }
    }

    fun handleDiscountError(errorMessage: String) {
        // A rejected discount is reset by its own kind: glamm points are set to 0.0, and the promo
        // code is re-applied as empty.
        when (getDiscountType(errorMessage)) {
            DiscountTypes.GLAMM_POINTS -> {
                applyGlammPoints(0.0)
            }

            DiscountTypes.PROMO_CODE -> {
                applyPromoCode("")
            }

            // An error message that maps to no discount type only shows a snack; other recognised
            // types are ignored.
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

    fun getCartStateFlow(): StateFlow<ViewStateV2> {
        return cartStateFlow
    }

    private lateinit var cartStateFlow: StateFlow<ViewStateV2>
    fun getShippingChargesKey(): String? {
        return remoteConfig.getString("showShippingChargesOnPaymentV2")
            .takeIf { it.isNotBlank() }
    }

    fun removeInvalidProducts() {
        loadingStateRelay().accept(LoadingViewState(showFullAnim = true))
        val disposable = getCartUseCase.fetchCartWithoutInvalid(true)
            .m(getCartUseCase.fetchCart(true))
            .subscribe(
                Consumer {
                    // The loading state is reset before the items are updated.
                    loadingStateRelay().accept(LoadingViewState())

                    updateCartItems(it)
                    refreshCartFromModel()
                    // A guest goes to Login unless guest checkout is enabled; otherwise the cart
                    // is treated as loaded.
                    if (!sharedPreferencesManager.isUserLoggedIn &&
                        !IxdaRoUtility.isGuestCheckoutEnabled(sharedPreferencesManager, remoteConfig)
                    ) {
                        routerRelay.accept(RouterState(Login(null)))
                    } else {
                        onCartLoaded()
                    }
                },
                Consumer {
                    showError(it)
                }
            )
        addDisposable(disposable)
    }

    fun getTotalDiscount(): Double =
        if (getCurrentV2ViewState2()?.amount != null) {
            getCurrentV2ViewState2()?.amount ?: 0.0
        } else {
            calculatePayableAmount(
                sharedPreferencesManager,
                isCheckout = !cartLoaded,
            )
        }
}
