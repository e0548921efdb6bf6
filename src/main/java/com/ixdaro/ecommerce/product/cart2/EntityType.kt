package com.ixdaro.ecommerce.product.cart2

/** Whose empty state the empty bag adapter shows: the bag's or the wishlist's. */
enum class EntityType {
    CART,
    WISHLIST
}
