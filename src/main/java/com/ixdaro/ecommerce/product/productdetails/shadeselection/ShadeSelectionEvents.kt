package com.ixdaro.ecommerce.product.productdetails.shadeselection

import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.v2.product.models.Product

/** The shade screen's product is in the bag: it is tracked, and the bag opens unless a gift offer follows. */
class LogAddToBag(val product: Product, private val openCart: Boolean = true) {
    fun shouldOpenCart() = openCart
}

/** The product added has a purchase-with-purchase offer: its free products (ids) to pick from. */
data class ShowPWP(
    val freeProducts: List<String>,
    val freeProductType: FreeProductType,
    val discountId: String,
    val isStrikeout: Boolean,
    val productId: String?,
    val screenName: String?,
    val screenSection: String?
)
