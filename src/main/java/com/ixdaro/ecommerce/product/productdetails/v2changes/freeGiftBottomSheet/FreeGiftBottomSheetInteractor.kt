package com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet

import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

interface FreeGiftBottomSheetInteractor {

    /**
     * All parameters default, so callers pass only what applies to how the sheet closed.
     */
    fun onFreeGiftSheetClosed(
        product: ProductResponse? = null,
        shouldNavigateToNextScreen: Boolean = false,
        cart: CartMasterResponse? = null,
        isAddingPromoCodeProduct: Boolean = false,
        error: Throwable? = null
    )

    /** The sheet went away, however it closed (the bag stops waiting for the gift choice). */
    fun onBottomSheetDismissed() {}
}
