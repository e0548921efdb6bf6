package com.ixdaro.ecommerce.product.cart2

/**
 * A user action on a cart row that an adapter hands to its screen (for example a bucket product to
 * add, or the gift box picked).
 */
abstract class CartInteraction
