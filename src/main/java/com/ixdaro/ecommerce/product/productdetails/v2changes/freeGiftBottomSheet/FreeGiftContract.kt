/*
 * Pairs a presenter marker type with the view callbacks that the free gift presenter drives.
 * showFreeProduct receives null when the fetch fails. onFreeGiftAdded also covers a gift that is
 * kept in preferences and never sent to the cart.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

class FreeGiftContract {

    interface Presenter : BasePresenter
    interface View {
        fun showLoader()
        fun hideLoader()
        fun showError(error: Throwable)
        fun onCartUpdated(cart: CartMasterResponse)
        fun onFreeGiftAdded()
        fun showFreeProduct(freeProduct: ProductResponse?)
    }
}
