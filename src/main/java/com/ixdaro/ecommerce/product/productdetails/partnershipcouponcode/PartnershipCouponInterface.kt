package com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode

import com.ixdaro.ecommerce.v2.cart.models.CouponList

/**
 * Told which coupon the user picked in the partnership coupon sheet, so the product page can apply
 * it.
 */
interface PartnershipCouponInterface {
    fun onCouponSelected(coupon: CouponList)
}
