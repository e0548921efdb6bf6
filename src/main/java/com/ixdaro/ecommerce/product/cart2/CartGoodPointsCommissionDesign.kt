package com.ixdaro.ecommerce.product.cart2

/** Where the cart shows the good points commission (the remote config's design): above the rows, or on its own row. */
enum class CartGoodPointsCommissionDesign(val type: String) {
    TOP("top"),
    BASELINE("baseline")
}
