/*
 * Pairs the review step's view with its presenter: the presenter loads the address and the bag and
 * pushes each part to the view, and the view calls back with choices such as selectAddress and
 * placeOrder.
 */
package com.ixdaro.ecommerce.product.checkout

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.common.payment.PaymentItem
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

/** The checkout page's review step (CheckoutFragment): the address to ship to, the bag and what it comes to. */
class CheckoutFragmentContract {
    interface View : BaseView<Presenter> {
        fun showAddress(addressResponse: AddressResponse?)
        fun onCheckoutComplete(addressResponse: AddressResponse?, cartItems: List<CartItemNew>?)
        fun showGuestCheckoutViews()
        fun showPaymentSummary(paymentItems: List<PaymentItem>?, appliedPromoCode: String)
        fun showCartItems(cartItems: List<CartItemNew>?)
        fun refreshCart()
        fun showExpectedDeliveryDate(formattedDate: String)
        fun showGlammPointsEarned(pointsEarned: Int)
        fun showTotalPrice(totalPrice: Double)
        fun navigateToAddAddress()
    }

    interface Presenter : BasePresenter {
        fun start()
        fun attachView(view: View)
        /**
         * With guestCheckout set, the address list is skipped; forceAddress reloads the addresses
         * even when one is already chosen.
         */
        fun loadCheckout(forceAddress: Boolean, guestCheckout: Boolean)
        fun fetchCart()
        /**
         * Null until a bag has loaded.
         */
        fun getCartItems(): List<CartItemNew>?
        fun selectAddress(addressResponse: AddressResponse)
        /**
         * position marks an address only while none is chosen.
         */
        fun openAddressList(position: Int, source: String)
        fun placeOrder()
    }
}
