/*
 * Invoking with the main product's SKU replaces product's gift card coupon codes with
 * dataResponse's relational values, or null while dataResponse is unset.
 */
package com.ixdaro.ecommerce.v2.orderlisting.models.response

class MainProductCouponCodeSetter {

    lateinit var product:OrderListingProductResponse
    var dataResponse:OrderListingDataResponse? = null
    operator fun invoke(nnMainProductSKU: String) {
        product.setGiftCardCouponCodes(dataResponse?.getRelationalValues(nnMainProductSKU))
    }
}
