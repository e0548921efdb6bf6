package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.v2.product.models.Product

/** The upsell row's add-to-bag, as CartUpsellAdapter's actions report it. */
data class AddToBag(val product: Product)

/** A tap on an upsell row: open the product. */
data class OpenProductDetails(val product: Product)
