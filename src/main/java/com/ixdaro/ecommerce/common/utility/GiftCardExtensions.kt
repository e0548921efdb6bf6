package com.ixdaro.ecommerce.common.utility

import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardData

// Moved here from ExtensionsUtilsKt so that the cart's arithmetic compiles before the rest of it.

/** What the gift cards pay of the order: the sum of the amounts used from each card. */
fun List<GiftCardData>.sumGiftCardAmounts() = this.sumOf { it.used ?: 0.0 }
