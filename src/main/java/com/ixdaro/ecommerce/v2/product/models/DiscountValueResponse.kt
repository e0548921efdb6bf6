package com.ixdaro.ecommerce.v2.product.models

/** A product's discount value (cashback, free products): the cart's model of it, under the name the product page builds it by. */
typealias DiscountValueResponse = com.ixdaro.ecommerce.v2.cart.models.DiscountValueResponse

/** The free products of a product's discount: the cart's model, under the name the product page builds it by. */
typealias FreeProductsResponse = com.ixdaro.ecommerce.v2.cart.models.FreeProductsResponse
