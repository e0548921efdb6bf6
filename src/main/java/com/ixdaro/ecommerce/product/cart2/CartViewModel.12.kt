package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse

// Holds the cart view state and the footer data used for cart widgets.
class CartViewModel(
    private val firebase: Firebase,
    private val getCartUseCase: GetCartUseCase,
    updateMultipleProductsToCartV2Usecase: UpdateMultipleProductsToCartV2Usecase,
    private val sessionManager: SessionManager,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val promoCodeRepo: PromoCodeRepo
) : BaseViewModel() {

    /**
     * equals, hashCode and copy cover every property here, the var ones included, so changing
     * reloadCart or widgetsLoaded on a held instance also changes how it compares. A default
     * instance has emptyCart false with null cartItems and amount.
     */
    data class ViewStateV2(
        val emptyCart: Boolean = false,
        val cartItems: List<CartItemsV2Response>? = null,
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
        var partnershipCouponCodePopupData: PartnershipCouponCodePopupData? = null
    )

    /**
     * All three fields have defaults, so an instance can be built with no arguments and filled in
     * later through the var setters.
     */
    data class WidgetFooterData(
        var label: String = "",
        var position: Int = 0,
        var widgetId: String =""
    )
}
