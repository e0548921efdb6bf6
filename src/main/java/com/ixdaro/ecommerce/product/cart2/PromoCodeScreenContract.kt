/*
 * Defines the two roles of the promo-code screen: the view shows a suggested coupon or the result
 * of applying a code, and the presenter adds dispose to BasePresenter.
 */
package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse

class PromoCodeScreenContract {

    interface View: BaseView<Presenter> {
        fun showCoupon(coupon: Coupon)
        fun promoCodeApplied(success: Boolean, cartItems: List<CartItemNew>? = null, error: Throwable? = null, discountData : UserSpecificDiscountResponse? = null)
    }

    interface Presenter: BasePresenter {
        /** Ends the presenter's work (its running requests). */
        fun dispose()
    }

}
