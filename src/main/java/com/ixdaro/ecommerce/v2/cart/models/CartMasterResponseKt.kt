package com.ixdaro.ecommerce.v2.cart.models

import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager

/**
 * A missing response or flag reads as true, unlike the other flag readers here, which default to
 * false.
 */
fun CartMasterResponse?.isCartFlagSet(): Boolean {
    return this?.getData()?.existingUserCart ?:true
}
fun CartMasterResponse?.hasPositiveAmount(): Boolean {
    // Strictly positive: 0.0 and a missing value both give false.
    return (this?.getData()?.applicableGlammPoints ?: 0.0) > 0.0
}

fun CartMasterResponse?.getCartAmountInt(): Int {
    // toInt truncates toward zero, e.g. 12.9 becomes 12.
    return this?.getData()?.appliedGlammPoints?.toInt() ?: 0
}

fun CartMasterResponse?.getCartItemCount(): Int? {
    return this?.getData()?.cart?.totalDutyChargesInPaisa
}

fun CartMasterResponse?.getFirstShippingAmount(): Double {
    return this?.getData()?.cart?.shippings?.firstOrNull()?.amount ?: 0.0
}

fun CartMasterResponse?.getFirstProductTitle(): String {
    // Returns the first non-blank instant discount text, or an empty string if none.
    return this?.getData()?.cart?.products
        ?.firstOrNull { it.instantDiscountText.isNotBlank() }
        ?.instantDiscountText ?: ""
}

fun CartMasterResponse?.compareCartCounts(mPrefs: SharedPreferencesManager): Triple<Boolean, Boolean, Int> {
    // A missing count on either side is treated as 0 before comparing.
    val userCartCount = (this?.getCartItemCount() ?: 0);
    val shoppingCartCount = (mPrefs.shoppingCartMaster?.getCartItemCount() ?: 0);
    // Returns (counts differ, user count below stored count, stored minus user); e.g. user 2 and
    // stored 5 give (true, true, 3).
    return Triple(
        (userCartCount != shoppingCartCount),
        (userCartCount < shoppingCartCount),
        shoppingCartCount - userCartCount
    )
}

fun CartMasterResponse?.hasCartFlag(): Boolean {
    return this?.getData()?.cart?.firstOrder ?: false
}

fun CartMasterResponse?.isCartPending(): Boolean {
    return this?.getData()?.isUserSpecificDiscountFlagSet() ?: false
}

/** The coupon the cart has applied (its user-specific discount's code), if any. */
fun getCartCouponCode(cartMaster: CartMasterResponse?): String? = cartMaster?.getData()?.userSpecificDiscount?.couponCode

/** The commission a cart earns, from the smallest currency unit the backend gives it in to the shown amount. */
fun calculateCommission(commission: Int): Int = (commission / App.getPriceDivisor()).toInt()

/** The code of the coupon that gave the cart its free products (its user-specific discount's, when that carries free products). */
fun getFreeProductCouponCode(cartMaster: CartMasterResponse?): String? =
    cartMaster?.getData()?.userSpecificDiscount?.takeIf { it.freeProducts != null }?.couponCode

/** Whether the shopper is new to the brand (the cart is not an existing user's); false when the response does not say. */
fun CartMasterResponse?.isNewToBrand(): Boolean = this?.getData()?.existingUserCart == false

/** A cart is empty when none of its four lists (products, pre-order, free, miscellaneous) holds an item. */
fun CartDataResponse.isCartEmpty(): Boolean =
    cart?.products.isNullOrEmpty()
            && cart?.preOrderProducts.isNullOrEmpty()
            && cart?.freeProducts.isNullOrEmpty()
            && cart?.miscellaneousProduct.isNullOrEmpty()
