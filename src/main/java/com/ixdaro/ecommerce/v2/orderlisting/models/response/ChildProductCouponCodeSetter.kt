/*
 * Invoking with a SKU sets product's gift card coupon codes to dataResponse's relational values
 * for that SKU; assign product first.
 */
package com.ixdaro.ecommerce.v2.orderlisting.models.response

class ChildProductCouponCodeSetter {

    lateinit var product:OrderListingProductResponse
    var dataResponse:OrderListingDataResponse? = null
    operator fun invoke(nnSku: String) {
        product.setGiftCardCouponCodes(dataResponse?.getRelationalValues(nnSku))
    }
}
