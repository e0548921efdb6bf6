package com.ixdaro.ecommerce.product.cart2

import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxrelay2.BehaviorRelay
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.findItemByType
import com.ixdaro.ecommerce.common.utility.splitAnyIntoSubstrings
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.cart.models.calculateCommission
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodData
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CartViewModel(
    private val prefs: SharedPreferencesManager,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val promoCodeRepo: PromoCodeRepo,
    private val firebase: Firebase,
    private val getCartUseCase: GetCartUseCase,
    private val facebookAnalytics: FacebookAnalytics,
    private val checkoutRepository: VerticalCheckoutRepository,
    private val sessionManager: SessionManager,
    private val appLocalDataStore: AppLocalDataStore,
    private val giftCardRepository: GiftCardRepository
) : BaseViewModel() {
    private val cartRelay: BehaviorRelay<ViewStateV2> = BehaviorRelay.create()
    private val viewStateRelay: BehaviorRelay<ViewStateV2> = BehaviorRelay.create()
    /**
     * hide() exposes the relay read-only, so only this view model can push view states.
     */
    fun getViewStateObservable(): Observable<ViewStateV2> = viewStateRelay.hide()

    private var selectedProduct: Product? = null
    private var upsellResponse: DSUpsellResponse? = null
    private var isUpsellShown = false
    private var cartLoaded = false
    private var selectedAddress: AddressResponse? = null
    private var cartLoaded2 = false
    private var cartProducts: List<CartItemNew>? = null
    private var couponInFlight: Boolean = false
    private var isAddressSet: Boolean = false
    var footerData: WidgetFooterData = WidgetFooterData()
        private set

    private var isPromoValid: Boolean? = null

    private var cashbackFlag: Boolean = false

    private val _loadingFLow = MutableStateFlow<Any>(BaseViewModel.LoadingViewState(isLoading = false))
    private val viewState: StateFlow<Any> = _loadingFLow

    private val viewStateLiveData = MutableLiveData<ViewStateV2>()

    private val bucketCache: HashMap<String, PaymentMethodData?> = HashMap()

    fun applyGlammPoints(points: Double) {
        // Silent loading is started before the request. handleError or the cart update takes it
        // from there.
        loadingStateRelay().accept(BaseViewModel.LoadingViewState(silentLoading = true))
        val subscribe =
            getCartUseCase.applyGlammPoints(points, true, isUpsellShown)
                .m(
                    getCartUseCase.getCart(
                        true,
                        isUserLoggedInOnce = cartLoaded
                    )
                )
                .subscribe(
                    { list ->
                        val data = prefs.cartMasterResponse
                        // With no cached cart response, the product string stays empty. The counts
                        // and amounts below then fall back to "0".
                        var shipping = ""

                        data?.data?.let {
                            shipping =
                                CheckoutCartProductsModel.getProductsString(it, prefs.promoCodeProduct) ?: ""
                        }
                        val numberOfBrands = list.t0()?.type == 1016

                        var cartCount = data?.data?.cart?.totalItemCount ?: 0
                        // the promo code product is counted as one more item
                        if (prefs.promoCodeProduct != null) {
                            cartCount++
                        }

                        val discount =
                            data?.data?.cart?.let { AdobeAnalytics.getDiscount(it, prefs).toString() } ?: "0"

                        val amountForFreeShipping =
                            data?.data?.cart?.let { AdobeAnalytics.getAmountForFreeShipping(it).toString() } ?: "0"

                        val promoCode =
                            data?.data?.let { AdobeAnalytics.getPromoCodeValue(it).toString() } ?: "0"

                        var discountApplied = "0"
                        data?.data?.let {
                            discountApplied = AdobeAnalytics.getDiscountApplied(it).toString()
                        }

                        val isRedeemDialogPopupVisible =
                            data?.data?.cart?.let { AdobeAnalytics.isRedeemDialogPopupVisible(it) }

                        val couponCode = prefs.appliedCouponCode ?: ""

                        val rewardsNeededToStartShopping =
                            prefs.rewardsNeededToStartShopping.toString()

                        // When there is no cart, the redeem popup is reported as visible.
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

                        // Passing 0 points is reported with the flag false.
                        AdobeAnalytics.trackGlammPointsApplied(checkoutCartProductModel, points > 0.0)

                        updateCartItems(list)
                    },
                    { e ->
                        handleError(e)
                    })
        addDisposable(subscribe)
    }

    fun getCommission(cartItems: MutableList<CartItemNew>) {
        val cartData = prefs.cartMasterResponse?.data
        // 1022 is the commission item type
        val removeCommissionItem: (Int?) -> Unit = { commission ->
            viewStateRelay.accept(
                currentV2ViewState.copy(
                    updatedCartList = cartItems.filter { it.type != 1022 },
                    commission = commission
                )
            )
        }
        if (cartData != null) {
            val cartTotal = calculateCartTotal(prefs, shouldIncludeGlammPoints = false)
            // Glamm points are left out of the total before the discount is taken off. For
            // example, 1000.0 - 150.5 = 849.5, which toInt truncates to 849.
            val commissionableAmount = cartTotal - (cartData.totalDiscount ?: 0.0)
            val subscribe = getCartUseCase.getCommission(commissionableAmount.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        response?.data?.commission?.let { value ->
                            val commission = calculateCommission(value.toInt())
                            if (isCommissionEnabled()) {
                                if (commission > 0 && prefs.isFeatureEnabled(Features.GOOD_POINTS)) {
                                    val design = firebaseRemoteConfig.getGoodPointsCommissionDesign()
                                    // With TOP, the commission travels in the view state and the
                                    // 1022 item is dropped. With BASELINE, the item stays and
                                    // carries the value. Any other design drops the item with a
                                    // null commission.
                                    if (design == CartGoodPointsCommissionDesign.TOP.type) {
                                        removeCommissionItem(commission)
                                    } else if (design == CartGoodPointsCommissionDesign.BASELINE.type) {
                                        // the commission is shown on the existing commission item
                                        val indexedItem = cartItems.findItemByType(1022)
                                        // If the list has no 1022 item, no view state is emitted
                                        // for BASELINE.
                                        if (indexedItem != null) {
                                            // This writes into the caller's list, so the change is
                                            // visible to whoever passed cartItems.
                                            cartItems[indexedItem.first] =
                                                indexedItem.second.copy(commission = commission)
                                            viewStateRelay.accept(
                                                currentV2ViewState.copy(updatedCartList = cartItems)
                                            )
                                        }
                                    } else {
                                        removeCommissionItem(null)
                                    }
                                } else {
                                    removeCommissionItem(null)
                                }
                            }
                            // The commission is saved even when the commission feature is off.
                            // Only the view update depends on isCommissionEnabled().
                            prefs.saveCommission(commission)
                        } ?: run {
                            // A response without a commission leaves the saved commission
                            // untouched. It still removes the commission item when the feature is
                            // on.
                            if (isCommissionEnabled()) {
                                removeCommissionItem(null)
                            }
                        }
                    },
                    { }
                )
            addDisposable(subscribe)
        }
    }

    fun setLockedMethodForPromo(paymentMethodData: PaymentMethodData?) {

        val cartData =
            prefs.cartMasterResponse?.data
        val pay = cartData?.userSpecificDiscount?.code

        // Every piece produced from the code is mapped to the same payment method, which may be
        // null. With no cart data or no code, the cache is left unchanged.
        pay?.splitAnyIntoSubstrings { item ->
            bucketCache[item] = paymentMethodData
        }
    }

    fun applyPromoCode(
        promocode: String,
        shouldCheckForAutoApply: Boolean,
        isSilent: Boolean,
        firebaseEvent: Boolean,
        isPromoManuallyApplied: Boolean
    ) {
        // When a code is passed, appliedCode stays empty. The used-code bookkeeping below
        // therefore only acts when promocode is empty and the stored coupon is being reapplied.
        var appliedCode = if (promocode.isEmpty()) prefs.appliedCouponCode ?: "" else ""
        prefs.userSpecificDiscount?.let { discount ->
            val usedCodes = prefs.usedUserSpecificCodes
            // remembers the user specific code once it is applied
            if (discount.isActive && appliedCode.equals(discount.code, true) &&
                !usedCodes.contains(appliedCode)
            ) {
                if (!usedCodes.isBlank()) {
                    // Used codes are kept as one comma-separated string. For example, "A1" plus
                    // "B2" is saved as "A1,B2". The first code is saved without a leading comma.
                    prefs.saveUsedUserSpecificCodes(usedCodes + "," + appliedCode)
                } else {
                    prefs.saveUsedUserSpecificCodes(appliedCode)
                }
            }
        }
        // The used-code bookkeeping above runs before the request. It is kept even if applying the
        // code fails.
        loadingStateRelay().accept(BaseViewModel.LoadingViewState(silentLoading = true))
        val subscribe = getCartUseCase.applyPromoCode(
            promocode,
            isPromoManuallyApplied,
            shouldCheckForAutoApply,
            isSilent = isSilent,
            isUpsellShown = isUpsellShown
        )
            .m(getCartUseCase.getCart(true))
            .subscribe(
                { list ->
                    onPromoCodeApplied(list, promocode, appliedCode, firebaseEvent, isSilent)
                },
                { e ->
                    handleError(e, !isSilent)
                })
        addDisposable(subscribe)
    }

    fun getFooterItemCount(): Int = footerData.itemCount

    fun setAddress(address: AddressResponse?) {
        this.selectedAddress = address
    }

    private inner class AllWidgetHolder {
        val widgets: MutableList<Any> = ArrayList()
        val thirdPartyWidgets: HashMap<String, Any> = HashMap()
    }

    data class CartWidgets(val widgetList: List<CartItemNew>?)

    data class CommissionState(var commission: Int = 0)

    companion object {
        /**
         * The checks are case-insensitive and run in order. A message containing both "promo code"
         * and "glammpoints" maps to PROMOCODE. A message matching neither gives null.
         */
        fun toDiscountType(errorMessage: String): DiscountTypes? = when {
            errorMessage.contains("promo code", true) -> {
                DiscountTypes.PROMOCODE
            }
            errorMessage.contains("glammpoints", true) -> {
                DiscountTypes.GLAMMPOINTS
            }
            else -> {
                null
            }
        }
    }

    data class RouterState(val router: Router)
}
