package com.ixdaro.ecommerce.product.cart2

/**
 * Which bucket widget of the cart a product was shown in: the upsell strip or the personalised
 * picks; analytics report the two apart.
 */
enum class BucketUpsellViewTypeEnum {
    UPSELL,
    PERSONALISED_PICKS
}
