package com.ixdaro.ecommerce.product.cart2

import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.formatDoubleTrimmed
import com.ixdaro.ecommerce.common.utility.remoteconfig.CartWidgetFRCModel
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.utility.remoteconfig.Price
import com.ixdaro.ecommerce.common.utility.remoteconfig.PriceComparisonType
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.orhanobut.logger.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.StateFlow

class CartViewModel(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val promoCodeRepo: PromoCodeRepo,
    private val getCartUseCase: GetCartUseCase,
    private val facebookAnalytics: FacebookAnalytics,
    private val remoteConfig: FirebaseRemoteConfig,
    private val bundleShadeRepository: BundleProductShadeSelectionRepository,
    private val sessionManager: SessionManager,
    private val localDataStore: AppLocalDataStore,
    private val giftCardRepository: GiftCardRepository
) : BaseViewModel() {

    // ======================== State Variables ========================

    private var selectedProduct: Product? = null
    private var upsellResponse: DSUpsellResponse? = null
    private var pendingUpsellResponse: DSUpsellResponse? = null
    private var appliedCoupon: Coupon? = null
    private var hasPartnershipCoupon = false
    private var partnershipCouponPopupData: PartnershipCouponCodePopupData? = null

    // Price rules read from the cart widget config
    private var cachedProducts: List<Price>? = null

    private var isCartLoaded: Boolean = false

    private var productList: List<Any>? = null

    private var isRefreshRequired: Boolean = false

    private var isAddressSet: Boolean = false

    private var cachedFlag: Boolean? = null

    private val cartStateFlow: StateFlow<*>

    private var appliedPromoCode: String? = null

    private val viewStateRelay: BehaviorRelay<ViewStateV2>

    private inner class AllWidgetHolder {
        val widgets: MutableList<Any> = arrayListOf()
        val thirdPartyWidgets: HashMap<Any, Any> = hashMapOf()
    }

    data class CartWidgets(val widgetList: List<Any>?)
    
    // ======================== Helper Methods ========================
    
    private fun getPromoCodeToAutoApplyOnCart(isCoinCleared: Boolean = true) {
        val cacheCoupon = sharedPreferencesManager.couponCode
        /**
         * With no stored coupon, the fetch runs with an empty code.
         */
        val disposable = promoCodeRepo.fetchPromoCode(cacheCoupon ?: "", showError = false)
            .u(Schedulers.b())
            .n(AndroidSchedulers.mainThread())
            .subscribe({ couponList ->
                val coupon = couponList.availableCouponList?.firstOrNull()
                if (coupon != null) {
                    // When coins are cleared, the first coupon is applied. Otherwise it is only
                    // stored and republished without applying.
                    if (isCoinCleared) {
                        // Apply the first available code directly instead of only storing it
                        applyPromoCode(coupon.couponCode.toString(), false, true)
                    } else {
                        appliedCoupon = coupon
                        publishCartState()
                    }
                } else {
                    // With coins cleared and no coupon found, the current state is left untouched.
                    if (!isCoinCleared) {
                        appliedCoupon = null
                        publishCartState()
                    }
                }
            }, { error -> handleError(error) })
        register(disposable)
    }
    
    private fun processWidgets(widgets: List<Any>) {
        val disposable = Single.fromCallable {
                createAllWidgetHolder(widgets)
            }
            .u(Schedulers.c())
            .n(AndroidSchedulers.mainThread())
            .subscribe { allWidgetHolder, throwable ->
                throwable?.let {
                    handleError(it)
                } ?: run {
                    // The loading state is reset before widgets are published. An empty widget
                    // list publishes nothing, so earlier widgets stay on screen.
                    loadingStateRelay().accept(BaseViewModel.LoadingViewState())
                    
                    if (!allWidgetHolder.widgets.isNullOrEmpty()) {
                        cartWidgetsRelay.accept(CartWidgets(allWidgetHolder.widgets))
                    }
                    
                    // Third-party widgets are only logged here and never published.
                    if (!allWidgetHolder.thirdPartyWidgets.isNullOrEmpty()) {
                        Logger.c("cart widget response has third party widgets. please load them")
                    }
                }
            }
        
        register(disposable)
    }
    
    private fun publishSuggestedPromo() {
        // This does nothing unless the config value is exactly "1".
        if (remoteConfig.g0("suggestPromoCodeOnCart") == "1") {
            val currentState = getCurrentV2ViewState()
            viewStateRelay.accept(currentState.copy(
                cartItems = applySuggestedCouponToItems(currentState.cartItems, appliedCoupon)
            ))
        }
    }
    
    private fun resolveWidgetPriceCode(): String? {
        try {
            val gson = Gson()
            val priceRule = remoteConfig.C("wgCart")
            
            val cartWidgetData =
                gson.fromJson(priceRule.toString(), CartWidgetFRCModel::class.java)
            
            // This is set before the comparison type is checked, so even an unrecognised type,
            // which returns null, updates appliedPromoCode.
            appliedPromoCode = cartWidgetData.promoCode
            if (cartWidgetData.priceComparisonType == PriceComparisonType.NO_PRICE_COMPARISON.value) {
                return cartWidgetData.prices?.firstOrNull()?.code
            } else if (cartWidgetData.priceComparisonType == PriceComparisonType.PRICE_COMPARISON.value) {
                
                val netAmount = calculatePayableAmountDefaults(sharedPreferencesManager, includeDiscounts = false)
                // Only the range-comparison path caches the rules.
                cachedProducts = cartWidgetData.prices
                
                // First rule whose [min, max] range contains the payable amount
                for (price in cartWidgetData.prices!!) {
                    if (netAmount >= (price.minAmount ?: 0) &&
                        netAmount <= (price.maxAmount ?: 0)
                    ) {
                        return price.code
                    }
                }
                
                // When no range matches (1200, or 500.5 falling between rules), the last rule's
                // code is used. An empty list gives null.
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

    private fun consumeWidgetRefreshRequest(): Boolean {
        // This is a one-shot flag: it returns true once after the address is set, then clears it,
        // so the next call returns false.
        var reFetch = false
        if (isAddressSet) {
            reFetch = true
            isAddressSet = false
        }
        return reFetch
    }
    
    private fun buildCartItemKey(product: Product, dsVariant: String?): String {
        val sku = product.sku
        val position = product.position
        val priceType = getCartValueBucket(dsVariant)
        val shippingCharge = formatDoubleTrimmed(
            IxdaRoUtility.roundOff(
                sharedPreferencesManager.getShoppingCartMaster()?.data?.shippingCharges ?: 0.0))
        
        // The key is sku_position_bucket_shipping, plus _variant when one is given. A null bucket
        // leaves an empty segment, as in "sku_2__shipping". Without a cart master, shipping is
        // taken as 0.0.
        return buildString {
            append(sku)
            append("_")
            append(position)
            append("_")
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
    private fun collectBelowThresholdProducts(): List<Any> {
        val listOfProducts = mutableListOf<Any>()
        val cartItems = getCartUseCase.getCartItems()
        
        if (cartItems.isNotEmpty()) {
            val maxAllowedAmount = getCoinDiscountAmount()
            
            val allProducts =  cartItems.mapNotNull { it.product }
            // The comparison is strict, so a product whose milestone equals the coin discount
            // lands in neither this list nor the above-threshold one. A null milestone counts as
            // 0.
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
        // This reads the stored cart master, while the below-threshold list reads getCartUseCase,
        // so the two lists can come from different cart snapshots.
        val cartResponse = sharedPreferencesManager.getShoppingCartMaster()
        
        cartResponse?.data?.cart?.let { cart ->
            val products = cart.activeProducts ?: return reduceProductList
            
            if (products.isNotEmpty()) {
                for (product in products) {
                    if ((product.meta?.milestone ?: 0) > getCoinDiscountAmount()) {
                        reduceProductList.add(product)
                    }
                }
            }
        }
        
        return reduceProductList
    }
    
    private fun resetPartnershipState() {

        // Both fields are cleared together, so popup data never outlives the flag.
        partnershipCouponPopupData = null
        hasPartnershipCoupon = false

    }
}
