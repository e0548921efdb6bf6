package com.ixdaro.ecommerce.product.cart2

/** Where a bucket's product list shows: in the cart (cart rows) or in a page widget (product cards). */
enum class ProductListFor {
    CART,
    WIDGET
}
