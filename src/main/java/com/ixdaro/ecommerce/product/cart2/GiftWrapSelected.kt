package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.common.response.ResponseOfferProduct

/** The gift box at [position] of the gift box list was picked. */
data class GiftWrapSelected(val position: Int, val giftBox: ResponseOfferProduct) : CartInteraction()
